/*
 * Finishes a video splash after its download. If the file exists it plays it, reveals the video
 * view and fires the cached and show callbacks; otherwise it reports ERROR_502 to the host.
 */
package com.example.taodousdk.view.splash;

import android.view.View;

import com.example.taodousdk.service.TDService;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.Logger;
import com.example.taodousdk.util.VideoDownloader;

import java.io.File;

class VideoCacheCallback implements VideoDownloader.CacheCallback {
    final SplashHandler handler;

    VideoCacheCallback(SplashHandler splashHandler) {
        this.handler = splashHandler;
    }

    @Override
    public void onComplete(String path) {
        if (new File(path).exists()) {
            Logger.log(this.handler.splashView.logTag, "path文件存在 = " + path);
            this.handler.splashView.playVideo(path);
            this.handler.splashView.videoView.setVisibility(View.VISIBLE);
            if (this.handler.splashView.adCallback != null) {
                this.handler.splashView.adCallback.onAdCached();
                this.handler.splashView.adCallback.onAdShow();
            }
        } else if (this.handler.splashView.adCallback != null) {
            this.handler.splashView.adCallback.onAdFail(ErrorCode.ERROR_502, "视频加载失败");
        }
        // The countdown starts either way, so the skip button still appears and ticking stops at
        // zero. Then the whole ad array is handed to TDService for caching.
        this.handler.splashView.startCountDown();
        TDService.startCaching(this.handler.splashView.context, this.handler.splashView.adArray);
    }
}
