/*
 * Receives the notification-tap broadcast and restarts the download for the URL and AdInfo carried
 * in its extras, installing the result through InstallDownloadCallback.
 */
package com.example.taodousdk.download2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.model.AdInfo;

public class NotificationReceiver extends BroadcastReceiver {

    private static String TAG = "NotificationReceiver";

    private static String ACTION_HANDLE_NOTIFICATION = "com.taodou.action.HANDLE_NOTIFICATION";
    private static String EXTRA_DOWNLOAD_URL = "PARAM_DOWNLOAD_URL";
    private static String EXTRA_AD = "PARAM_AD";


    static public Intent buildIntent(String url, AdInfo adInfo) {
        Intent intent = new Intent(ACTION_HANDLE_NOTIFICATION);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        // AdInfo travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(EXTRA_AD, adInfo);
        // Limiting the intent to the SDK's host package keeps the broadcast inside that app.
        intent.setPackage(TDSDK.getInstance().packageName);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Application application = (Application) context.getApplicationContext();
            String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            AdInfo adInfo = (AdInfo) intent.getSerializableExtra(EXTRA_AD);
            if (downloadUrl == null){
                return;
            }
            // Passing true lets okdownload pass a file it has already completed instead of
            // fetching it again; any exception here is only printed.
            ApkDownloader.startDownload(context, downloadUrl, adInfo, true,new InstallDownloadCallback(this,application));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
