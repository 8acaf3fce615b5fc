/*
 * Declares only the nested result callback and has no methods of its own.
 */
package com.b74c.c2a2.ads.reward;

/**
 * Reward ads tell their result through RewardCallback.
 */
public interface RewardProcessor {
    interface RewardCallback {
        void success();

        void error();
    }
}
