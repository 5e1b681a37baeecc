/*
 * Handles taps on the ad card's action button: it chooses an action from the bound ad's action
 * type, then reports the click. Case 0 opens the landing URL in TDWebViewActivity, case 1 starts
 * an APK download whose progress and finished file go to FileDownloadCallback, and case 2 launches
 * an app that is already installed.
 */
package com.example.taodousdk.view.drawnative;

import android.view.View;

import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.AppUtil;

class ActionClickListener implements View.OnClickListener {
    final DrawNativeView owner;

    ActionClickListener(DrawNativeView drawNativeView) {
        this.owner = drawNativeView;
    }

    @Override
    public void onClick(View view) {
        // 0: open landing page, 1: download apk, 2: launch installed app
        switch (Integer.parseInt(this.owner.adItem.actionType)) {
            case 0:
                if (this.owner.adItem != null && this.owner.adItem.landingUrl != null) {
                    TDWebViewActivity.open(this.owner.getContext(), this.owner.adItem.landingUrl, this.owner.adItem);
                }
                break;
            case 1:
                ApkDownloader.download(this.owner.context, this.owner.adItem.landingUrl, this.owner.adItem, new FileDownloadCallback(this));
                break;
            case 2:
                if (AppUtil.isInstalled(this.owner.context, this.owner.adItem.packageName)) {
                    AppUtil.launchApp(this.owner.context, this.owner.adItem.landingUrl);
                    if (this.owner.adCallback != null) {
                        this.owner.adCallback.onAdClose();
                        break;
                    }
                }
                break;
        }
        // Every branch breaks out of the switch instead of returning, so the click stat (event
        // type 2) and onAdClick always follow, even when case 2 finds the app not installed and
        // does nothing else.
        this.owner.reportStat(2, "");
        if (this.owner.adCallback != null) {
            this.owner.adCallback.onAdClick();
        }
    }
}
