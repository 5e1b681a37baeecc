/*
 * Decides what a tap does from interactionType. "1" is an app, opened if installed and otherwise
 * downloaded and installed; any other value opens clickUrl in the web screen.
 */
package com.example.taodousdk.activity;

import android.app.Activity;
import android.view.View;

import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.ApkInstaller;
import com.example.taodousdk.util.AppInstallUtils;

import java.io.File;

/**
 * The download or open button of the portrait end card; the video screens' buttons act the same.
 */
class PortraitDetailDownloadClickListener implements View.OnClickListener {
    final TDPortraitDetailActivity activity;

    PortraitDetailDownloadClickListener(TDPortraitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        open(activity, activity.adData);
    }

    static void open(final Activity activity, AdInfo adData) {
        // Event 2 is reported before any branch, so opening an installed app also counts as a
        // click.
        adData.report(2, "");
        // interactionType must be non-null, since equals is called on it.
        if (adData.interactionType.equals("1")) {
            if (AppInstallUtils.isInstalled(activity, adData.packageName)) {
                AppInstallUtils.openInstalledApp(activity, adData.packageName);
                return;
            }
            // Install starts only in onComplete, and progress updates are ignored.
            ApkDownloader.download(activity, adData.clickUrl, adData, new ApkDownloader.DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onComplete(File file) {
                    ApkInstaller.install(activity, file);
                }
            });
        } else if (adData.clickUrl != null) {
            TDWebViewActivity.open(activity, adData.clickUrl, adData);
        }
    }
}
