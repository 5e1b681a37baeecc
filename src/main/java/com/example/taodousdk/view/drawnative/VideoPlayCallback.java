/*
 * Reacts to VideoPlayerController events for one DrawNativeView. A ready duration counts as the ad
 * being shown, completion reports and releases the player, and readiness checks the container size
 * before playing the cached file.
 */
package com.example.taodousdk.view.drawnative;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.cache.AdClient;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.VideoPlayerController;

class VideoPlayCallback implements VideoPlayerController.VideoPlayerListener {
    final DrawNativeView owner;

    VideoPlayCallback(DrawNativeView drawNativeView) {
        this.owner = drawNativeView;
    }

    @Override
    public void onDurationReady(double duration) {
        // Show and video start are reported together, once the duration is known.
        if (this.owner.adCallback != null) {
            this.owner.adCallback.onAdShow();
            this.owner.adCallback.onVideoStartPlay();
        }
        this.owner.reportStat(6, "");
    }

    @Override
    public void onPlaybackComplete() {
        if (this.owner.adCallback != null) {
            this.owner.adCallback.onVideoPlayComplete();
        }
        this.owner.reportStat(1, "");
        this.owner.releasePlayer();
    }

    @Override
    public void onPlaybackError(String error) {
        // The failure callback and the error stat are both sent only when a callback is set.
        if (this.owner.adCallback != null) {
            this.owner.adCallback.onAdFail(ErrorCode.ERROR_503, error);
            this.owner.reportStat(4, ErrorCode.ERROR_503 + "-" + error);
        }
    }

    @Override
    public void onPlaybackReady() {
        // A size mismatch stops playback only when a callback is set; without one, the video plays
        // anyway.
        if (this.owner.sizeMismatch && this.owner.adCallback != null) {
            this.owner.adCallback.onAdFail(ErrorCode.ERROR_404, "容器尺寸不匹配");
            this.owner.reportStat(4, ErrorCode.ERROR_404 + "-容器尺寸不匹配");
            return;
        }
        AdClient client = TDSDK.getClient(this.owner.context);
        // The download listener is registered before play, and playback uses the local path that
        // AdClient gives for the video URL.
        client.registerListener(this.owner.downloadListener, this.owner.adItem.videoUrl);
        this.owner.videoPlayer.play(client.getLocalPath(this.owner.adItem.videoUrl));
    }
}
