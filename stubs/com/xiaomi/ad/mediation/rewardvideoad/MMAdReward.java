/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): a granted reward.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
