/*
 * Listens for package broadcasts. When an installed app's package name equals the statistics
 * reporter's slot, it reports event 8 through that reporter. Only ACTION_PACKAGE_ADDED is handled,
 * other actions do nothing, and each added package is logged.
 */
package com.example.taodousdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.util.Logger;

/**
 * 广播接收器，手机安装app的广播
 */
public class ApplicationStatus7Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The package name without the "package:" scheme, as the reporter slot holds it.
        String packageName = intent.getData().getSchemeSpecificPart();
        switch (action){
            case Intent.ACTION_PACKAGE_ADDED:
                //添加了应用程序
                if (TDSDK.getInstance().statisticsReporter!=null&& TDSDK.getInstance().statisticsReporter.slot.equals(packageName)){
                    TDSDK.getInstance().statisticsReporter.reportEvent(8,"");
                }
                Logger.debug("Constraints","安装的app的包名是-------->"+packageName);
                break;
        }

    }
}
