package com.ironsource.mediationsdk.model;

/**
 * Stand-in for IronSource's placement of a rewarded video: what watching it grants.
 */
public class Placement {

    private final int rewardAmount;

    public Placement(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
