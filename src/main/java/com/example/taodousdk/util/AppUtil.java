/*
 * Gathers app helpers: install checks, opening URIs, sizing layouts to a video's aspect ratio, dp
 * conversion, and a one-time install receiver registration. Most methods are aliases that forward
 * to another helper in the same group.
 */
package com.example.taodousdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.taodousdk.receiver.ApplicationStatus7Receiver;

public class AppUtil {
    /**
     * The application context the receiver was registered with; used to skip repeat registrations.
     */
    private static Context registeredWith;

    public static boolean isInstalled(Context context, String packageName) {
        return AppInstallUtils.isInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppInstallUtils.isInstalled(context, packageName);
    }

    /**
     * Opens a deep link (or any URI) in the app that handles it.
     */
    public static void openUri(Context context, String url) {
        // A null or unresolvable url, or a URI no app handles, is logged instead of thrown.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void openLink(Context context, String url) {
        openUri(context, url);
    }

    public static void launchApp(Context context, String url) {
        openUri(context, url);
    }

    /**
     * Gives the layout the video's aspect ratio at its width (the screen width before layout).
     */
    public static void adjustLayout(Context context, RelativeLayout layout, int videoWidth, int videoHeight) {
        // Skipping non-positive sizes also avoids dividing by zero below.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // getWidth is 0 before the first layout pass, so the screen width is used instead.
        int width = layout.getWidth() > 0 ? layout.getWidth() : DisplayUtils.getScreenWidth(context);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Integer math truncates: a width of 1080 with a 1920x1080 video gives 1080*1080/1920 =
        // 607.
        params.height = width * videoHeight / videoWidth;
        layout.setLayoutParams(params);
    }

    public static void resizeLayout(Context context, RelativeLayout layout, int videoWidth, int videoHeight) {
        adjustLayout(context, layout, videoWidth, videoHeight);
    }

    /**
     * width and height are pixels or LayoutParams constants. Existing params are reused, keeping
     * their subclass and margins.
     */
    public static void resizeView(Context context, View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * Listens for app installs, so an installed ad app is reported.
     */
    public static void register(Context context) {
        // The application context outlives any activity, so the receiver stays registered for the
        // whole app.
        Context application = context.getApplicationContext();
        // Identity check: a later call with the same application does nothing.
        if (registeredWith == application) {
            return;
        }
        registeredWith = application;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Package broadcasts need the package scheme to match, as in ReceiverRegistry.
        application.registerReceiver(new ApplicationStatus7Receiver(), filter);
    }
}
