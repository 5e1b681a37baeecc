/*
 * Registers the install receiver on the SDK's Application, at most once per Application instance,
 * using a static field to remember it.
 */
package com.example.taodousdk.receiver;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.taodousdk.TDSDK;

/**
 * Registers the install receiver at run time: Android 8+ does not hand ACTION_PACKAGE_ADDED to
 * receivers that only the manifest declares.
 */
public class ReceiverRegistry {
    /**
     * The Application registered last; compared by identity.
     */
    private static Application registeredWith;

    public static void register() {
        Application application = TDSDK.getInstance().application;
        // The field starts null, so if TDSDK's application is still null this returns without
        // registering anything.
        if (registeredWith == application) {
            return;
        }
        registeredWith = application;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI. A filter without this scheme would match
        // none of them.
        filter.addDataScheme("package");
        application.registerReceiver(new PackageAddedReceiver(), filter);
    }
}
