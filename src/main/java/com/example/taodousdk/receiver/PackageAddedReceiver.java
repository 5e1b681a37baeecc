/*
 * Handles the package-added broadcast like the other install receiver. It first drops a null
 * intent, any other action and an intent without data, then reports event 8 when the package name
 * equals the statistics reporter's slot.
 */
package com.example.taodousdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.util.Logger;

/**
 * 广播接收器，手机安装app的广播
 */
final class PackageAddedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals is null-safe, so an intent with no action simply fails this test.
        if (intent != null && TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
            if (intent.getData() == null) {
                return;
            }
            String pkg = intent.getData().getSchemeSpecificPart();
            if (TDSDK.getInstance().statisticsReporter!=null&& TDSDK.getInstance().statisticsReporter.slot.equals(pkg)){
                TDSDK.getInstance().statisticsReporter.reportEvent(8,"");
            }
            Logger.debug("Constraints","安装的app的包名是-------->"+pkg);
        }
    }

}
