/*
 * Reacts to the landscape player's events. It starts playback once the player is ready, sets up
 * the countdown from the video length, and tells the ad callback on completion or error. The
 * callback comes from adData.videoType: 2 uses the static one held by TDFullVideoLoader, and any
 * other value uses the one held by TDRewardVideoLoader. A null callback skips the notification. On
 * completion it reports event 1 and moves on to the detail page.
 */
package com.example.taodousdk.activity;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.AdCallBack;
import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.VideoDownloader;
import com.example.taodousdk.util.VideoPlayerController;

class LandscapeVideoListener implements VideoPlayerController.VideoPlayerListener {
    final TDLandscapeVideoActivity activity;

    LandscapeVideoListener(TDLandscapeVideoActivity landscapeVideoActivity) {
        this.activity = landscapeVideoActivity;
    }

    @Override
    public void onPlaybackReady() {
        // Plays whatever path VideoDownloader.resolvePath returns for the ad's videoUrl, then
        // reports event 0 before notifying onAdShow.
        this.activity.player.play(VideoDownloader.resolvePath(this.activity, this.activity.adData.videoUrl));
        this.activity.adData.report(0, "");
        AdCallBack adCallBack;

        if (activity.adData.videoType == 2) {
            if (TDFullVideoLoader.mFullVideoADCallBack == null) {
                return;
            } else adCallBack = TDFullVideoLoader.mFullVideoADCallBack;

        } else {
            if (TDRewardVideoLoader.mRewardVideoADCallBack == null)
                return;
            else adCallBack = TDRewardVideoLoader.mRewardVideoADCallBack;
        }

        adCallBack.onAdShow();
    }

    @Override
    public void onDurationReady(double duration) {
        // The duration is divided by 1000 and truncated, so 15700 gives 15. startTimer replaces
        // any running timer, so the countdown restarts from here.
        this.activity.remainingSeconds = (int) (duration / 1000.0D);
        this.activity.startTimer();
    }

    @Override
    public void onPlaybackComplete() {
        if (activity.adData.videoType == 2) {
            // The isshown flag is set before the full-video completion callback runs.
            TDFullVideoLoader.isshown = true;
            if (TDFullVideoLoader.mFullVideoADCallBack != null) {
                TDFullVideoLoader.mFullVideoADCallBack.onVideoComplete();
            }
        } else {
            // The reward goes to TDSDK only when TDRewardVideoLoader holds reward properties; the
            // completion callback below fires either way.
            if (TDRewardVideoLoader.mTDRewardProperty != null) {
                TDSDK.getInstance().reportReward(activity, activity.adData.adId, activity.adData.rewardType,
                        TDRewardVideoLoader.mTDRewardProperty.userID, activity.adData.rewardToken,
                        TDRewardVideoLoader.mTDRewardProperty.rewardCount, TDRewardVideoLoader.mTDRewardProperty.rewardName,
                        TDRewardVideoLoader.mTDRewardProperty.mediaExtra);//上报奖励
            }
            if (TDRewardVideoLoader.mRewardVideoADCallBack != null) {
                TDRewardVideoLoader.mRewardVideoADCallBack.onVideoComplete();
            }
        }

        activity.adData.report(1, "");

//        跳转到详情页面
        TDLandscapeDetailActivity.start(this.activity, activity.adData);
        // Finishing after starting the detail page means the user leaves the video behind and
        // cannot return to it.
        activity.finish();
    }

    @Override
    public void onPlaybackError(String errorMsg) {
        AdCallBack adCallBack;
        if (activity.adData.videoType == 2) {
            if (TDFullVideoLoader.mFullVideoADCallBack == null) {
                return;
            } else {
                adCallBack = TDFullVideoLoader.mFullVideoADCallBack;
            }
        } else {
            if (TDRewardVideoLoader.mRewardVideoADCallBack == null) {
                return;
            } else {
                adCallBack = TDRewardVideoLoader.mRewardVideoADCallBack;
            }
        }

        // Any player error reaches the chosen callback as ERROR_503 together with the player's
        // message.
        adCallBack.onAdFail(ErrorCode.ERROR_503, errorMsg);
    }
}
