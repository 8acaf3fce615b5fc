/*
 * Stand-in for the Xiaomi game center SDK (not served by any registry): the account of a login.
 */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Empty here, unlike the SDK's account, which carries a uid and a session.
 */
public class MiAccountInfo {
}
