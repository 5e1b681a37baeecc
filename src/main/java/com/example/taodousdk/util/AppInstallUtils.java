/*
 * Checks whether a package is installed and launches it through its launcher intent.
 */
package com.example.taodousdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppInstallUtils {
    public static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package this app cannot see. The
        // RuntimeException branch also maps a null name or a package manager error to false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static void openInstalledApp(Context context, String packageName) {
        // Packages with no launcher activity give null, and nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
