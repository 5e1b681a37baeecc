/*
 * Handles the detail page's action button. It first reports event 2 for the ad, then opens or
 * downloads the advertised app, or hands the click URL to TDWebViewActivity.open.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.AppInstallUtils;

/**
 * 详情界面下载点击事件
 */
class DetailDownloadClickListener implements View.OnClickListener {
    final TDLandscapeDetailActivity activity;

    DetailDownloadClickListener(TDLandscapeDetailActivity landscapeDetailActivity) {
        this.activity = landscapeDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.adData.report(2, "");
        if (this.activity.adData.interactionType.equals("1")) {
            // An installed package is launched rather than downloaded again, which matches the
            // open label set by the detail page.
            if (AppInstallUtils.isInstalled(activity, activity.adData.packageName)) {
                AppInstallUtils.openInstalledApp(activity, activity.adData.packageName);
                return;
            }
            // ApkInstallListener installs the file once the download completes.
            ApkDownloader.download(activity, activity.adData.clickUrl, activity.adData, new ApkInstallListener(this));
        } else if (this.activity.adData == null || this.activity.adData.clickUrl == null) {
        } else {
            // With no click URL, the click ends after the report.
            TDWebViewActivity.open(activity, this.activity.adData.clickUrl, this.activity.adData);
        }
    }
}
