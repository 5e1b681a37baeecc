/*
 * The host callback is looked up on each call by videoType, 2 meaning full video and any other
 * value reward video, in static fields of the two loaders. On completion the order matters: reward
 * reporting and host callbacks come first, then report 1, and the end card starts before this
 * screen finishes.
 */
package com.example.taodousdk.activity;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.AdCallBack;
import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.VideoDownloader;
import com.example.taodousdk.util.VideoPlayerController;

/**
 * Playback events of the portrait video: show, countdown, reward and end card, or failure.
 */
class PortraitVideoListener implements VideoPlayerController.VideoPlayerListener {
    final TDPortraitVideoActivity activity;

    PortraitVideoListener(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Read at each use, so a callback set or cleared during playback is honoured.
     */
    private AdCallBack callBack() {
        if (activity.adData.videoType == 2) {
            return TDFullVideoLoader.mFullVideoADCallBack;
        }
        return TDRewardVideoLoader.mRewardVideoADCallBack;
    }

    @Override
    public void onPlaybackReady() {
        activity.player.play(VideoDownloader.resolvePath(activity, activity.adData.videoUrl));
        // Event 0, the show, is reported only once the player says it is ready.
        activity.adData.report(0, "");
        if (callBack() != null) {
            callBack().onAdShow();
        }
    }

    @Override
    public void onDurationReady(double duration) {
        // The duration is divided by 1000 and truncated, e.g. 15800.0 gives a countdown of 15.
        activity.remainingSeconds = (int) (duration / 1000.0D);
        activity.startTimer();
    }

    @Override
    public void onPlaybackComplete() {
        if (activity.adData.videoType == 2) {
            TDFullVideoLoader.isshown = true;
            if (TDFullVideoLoader.mFullVideoADCallBack != null) {
                TDFullVideoLoader.mFullVideoADCallBack.onVideoComplete();
            }
        } else {
            // The reward goes through TDSDK only when a reward property was set; the host hears of
            // completion either way.
            if (TDRewardVideoLoader.mTDRewardProperty != null) {
                TDSDK.getInstance().reportReward(activity, activity.adData.adId, activity.adData.rewardType,
                        TDRewardVideoLoader.mTDRewardProperty.userID, activity.adData.rewardToken,
                        TDRewardVideoLoader.mTDRewardProperty.rewardCount, TDRewardVideoLoader.mTDRewardProperty.rewardName,
                        TDRewardVideoLoader.mTDRewardProperty.mediaExtra);
            }
            if (TDRewardVideoLoader.mRewardVideoADCallBack != null) {
                TDRewardVideoLoader.mRewardVideoADCallBack.onVideoComplete();
            }
        }
        activity.adData.report(1, "");
        TDPortraitDetailActivity.start(activity, activity.adData);
        activity.finish();
    }

    @Override
    public void onPlaybackError(String errorMsg) {
        // An error is passed to the host as ERROR_503, and this screen stays open.
        if (callBack() != null) {
            callBack().onAdFail(ErrorCode.ERROR_503, errorMsg);
        }
    }
}
