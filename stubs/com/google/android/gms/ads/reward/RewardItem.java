package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ads SDK's reward.
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
