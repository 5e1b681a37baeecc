/*
 * Builds a JSON-like array string of the labels of non-system installed packages, such as
 * ["AppA","AppB"]. It returns an empty string if anything throws.
 */
package com.example.taodousdk.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.taodousdk.TDSDK;

import java.util.List;

/**
 * 应用列表收集
 */
public class InstalledAppsCollector {

    public static String getInstalledAppNames() {
        String installedAppNames = "";
        PackageManager pManager = TDSDK.getInstance().application
                .getPackageManager();

        try {
            String s = "[";
            // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data;
            // packages flagged FLAG_SYSTEM are skipped.
            List<PackageInfo> packages = pManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo packageInfo : packages) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                String name = packageInfo.applicationInfo.loadLabel(TDSDK.getInstance().application.getPackageManager()).toString();
                s = s + "\"" + name + "\",";
            }
            // All spaces are removed, including those inside labels; then the trailing comma is
            // cut before the closing bracket is added.
            s = s.replace(" ", "");
            s = s.substring(0, s.length() - 1);
            s = s + "]";
            installedAppNames = s;
        } catch (Exception ignored) {
        }
        return installedAppNames;
    }


}
