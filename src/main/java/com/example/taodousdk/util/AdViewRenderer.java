/*
 * Moves an ad view into a new, untitled, wrap-sized dialog with a transparent window background.
 * The window's dim amount sets how dark the activity behind it appears.
 */
package com.example.taodousdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows an interstitial ad view over the activity in a dialog; scale is how much the screen
 * behind dims (0 for a popup).
 */
public class AdViewRenderer {
    public static void show(Activity activity, View adView, float scale) {
        // A view can have only one parent. Without this detach, setContentView would throw for a
        // view that is already attached.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // A new dialog on every call, and no reference is kept. It must be created on the main
        // thread.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background shows only the ad view, not a dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dim amount runs from 0 to 1: 0.5 darkens the activity by half, and 0 leaves it
            // undimmed.
            window.setDimAmount(scale);
        }
        dialog.show();
    }
}
