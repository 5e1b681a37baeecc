/*
 * Relays player events from VideoPlayerController to the feed view and host callback;
 * onPlaybackReady, fired after prepare in startPlayback, starts loadVideo, and completion reports
 * event 1 then resets the view.
 */
package com.example.taodousdk.view.feed;

import android.view.View;

import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.VideoPlayerController;

class VideoPlayListener implements VideoPlayerController.VideoPlayerListener {

    final FeedNativeView feedView;

    VideoPlayListener(FeedNativeView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onPlaybackComplete() {
        if (this.feedView.adCallBack != null) {
            this.feedView.adCallBack.onVideoPlayComplete();
        }

        this.feedView.reportEvent(1, "");
        // reset releases the player and restores the cover and play icon, so the ad returns to its
        // pre-play look.
        this.feedView.reset();
    }

    @Override
    public void onDurationReady(double duration) {
        if (this.feedView.adCallBack != null) {
            this.feedView.adCallBack.onVideoStartPlay();
        }

        // The spinner hides once the duration is known.
        this.feedView.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackError(String error) {
        if (this.feedView.adCallBack != null) {
            this.feedView.adCallBack.onAdFail(ErrorCode.VIDEO_PLAY_FAILED, error);
        }

    }

    @Override
    public void onPlaybackReady() {
        this.feedView.loadVideo();
    }
}
