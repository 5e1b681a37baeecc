/*
 * Relays each custom splash event to the callback held by the CustomSplashAd, and drops the event
 * when that callback is null. The wrapper keeps the controller rather than the callback, so each
 * event goes to whatever callback the controller holds at that moment, including one set by a
 * later showSplash call.
 */
package com.example.taodousdk.splash;

import com.example.taodousdk.callback.SplashAdCallBack;

//广告回调wrapper
class SplashCallbackWrapper implements SplashAdCallBack {
    //控制器
    final CustomSplashAd controller;

    /**
     * The controller must be non-null because every method reads its callback field without
     * checking it first.
     */
    SplashCallbackWrapper(CustomSplashAd controller) {
        this.controller = controller;
    }

    @Override
    public void onAdCached() {
        if(controller.callback != null) {
            controller.callback.onAdCached();
        }
    }

    @Override
    public void onAdComplete() {
        if(controller.callback != null) {
            controller.callback.onAdComplete();
        }
    }

    @Override
    public void onAdFail(int errCode, String errMsg) {
        if(controller.callback != null) {
            controller.callback.onAdFail(errCode, errMsg);
        }
    }

    @Override
    public void onAdSkipped() {
        if(controller.callback != null) {
            controller.callback.onAdSkipped();
        }
    }

    @Override
    public void onAdClick() {
        if(controller.callback != null) {
            controller.callback.onAdClick();
        }
    }

    @Override
    public void onAdShow() {
        if(controller.callback != null) {
            controller.callback.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        if(controller.callback != null) {
            controller.callback.onAdClose();
        }
    }
}
