/*
 * First step of the reward-ad chain. The configuration returned for the reward request is stored
 * on the view, and its posId is used to request the ad list, which AdListLoadListener then
 * displays. Failures end the chain silently.
 */
package com.example.taodousdk.view;

import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.request.AdRequester;

import org.json.JSONObject;

class RewardAdLoadListener implements AdRequester.AdLoadListener {
    final TaoDouAdView owner;

    RewardAdLoadListener(TaoDouAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object... args) {
        JSONObject adJson = (JSONObject) args[0];
        this.owner.rewardAd = new AdConfig().fromJson(adJson);
        owner.loadAd(owner.rewardAd.posId);
    }

    @Override
    public void onFail(int errorCode, String msg) {

    }

    @Override
    public void onOtherAd(String adJson) {

    }
}
