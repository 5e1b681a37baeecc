/*
 * Decides how an ad link is handled. Links whose path ends in .apk are downloaded through
 * ApkDownloader with an InstallApkListener. Links starting with http are left to the caller by
 * returning false, and any other link is handed to the system with an ACTION_VIEW intent.
 */
package com.example.taodousdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.model.AdInfo;

public class UrlOpener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; if no app handles the
     * link, the exception is swallowed.
     */
    private static void openInBrowser(Context context, String targetUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(targetUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 删除WebView
     */
    public static void destroyWebView(WebView webView) {

        if (webView == null) {
            return;
        }
        try {
            // The view is detached from its parent before teardown; any failure during teardown is
            // ignored.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * 根据url打开（下载）
     */
    public static boolean openUrl(Context context, String url, AdInfo adInfo) {
        if (url == null) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri == null) {
            return false;
        }

        // An opaque link such as tel: or mailto: has no path.
        if (uri.getPath() != null && uri.getPath().endsWith(".apk")) {
            downloadApk(context, url, adInfo);
            return true;
        }

        if (url.startsWith("http")) {
            return false;
        }

        openInBrowser(context, url);
        return true;

    }

    /**
     * 下载应用
     */
    private static void downloadApk(Context context, String url, AdInfo adInfo) {
        ApkDownloader.download(context, url, adInfo, new InstallApkListener(context));
    }
}
