/*
 * Handles a tap on the table-screen image or download button, acting on adInfo.type. Type 0 opens
 * the click URL in TDWebViewActivity, and type 1 downloads the APK and installs it when done. Type
 * 2 opens the click URL only if the package is installed, then closes the ad. After the action it
 * always reports a click event and fires the click callback.
 */
package com.example.taodousdk.view.tablescreen;

import android.view.View;

import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.AppUtil;

class TableClickListener implements View.OnClickListener {

    final TableScreenAdView tableAd;

    TableClickListener(TableScreenAdView tableScreenAdView) {
        this.tableAd = tableScreenAdView;
    }

    @Override
    public void onClick(View view) {
        // type is a string, so parseInt throws on a non-numeric value. Any other number skips
        // every case but still reports the click.
        switch (Integer.parseInt(this.tableAd.adInfo.type)) {
            case 0:
                if ((this.tableAd.adInfo != null) && (this.tableAd.adInfo.clickUrl != null)) {
                    TDWebViewActivity.open(this.tableAd.getContext(), this.tableAd.adInfo.clickUrl,
                            this.tableAd.adInfo);
                }
                break;
            case 1:
                ApkDownloader.download(this.tableAd.context, this.tableAd.adInfo.clickUrl, this.tableAd.adInfo, new TableDownloadListener(this));
                break;
            case 2:
                if (AppUtil.isAppInstalled(this.tableAd.context, this.tableAd.adInfo.packageName)) {
                    AppUtil.openUri(this.tableAd.context, this.tableAd.adInfo.clickUrl);
                    if (this.tableAd.adCallback != null) {
                        this.tableAd.adCallback.onAdClose();
                    }
                }
                break;
        }


        // Reporting comes after the action, so in case 2 the close callback fires before
        // onAdClick.
        this.tableAd.reportEvent(2, "");
        if (this.tableAd.adCallback != null) {
            this.tableAd.adCallback.onAdClick();
        }
    }
}
