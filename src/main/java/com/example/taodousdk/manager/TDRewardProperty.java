/*
 * A plain holder for reward details; every field is public and starts out null or zero.
 */
package com.example.taodousdk.manager;

/**
 * What the host rewards for a completed reward video; reported with the reward.
 */
public class TDRewardProperty {
    public String userID;
    public int rewardCount;
    public String rewardName;
    public String mediaExtra;
}
