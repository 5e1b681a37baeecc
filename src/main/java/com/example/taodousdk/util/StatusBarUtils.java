/*
 * Colors the status bar and switches its icons to dark, using vendor-specific window flags reached
 * by reflection. setStatusBarColor2 tries the two vendor methods first. It falls back to the
 * standard light-status-bar flag on Build.VERSION_CODES.M and later only when both vendor methods
 * fail.
 */
package com.example.taodousdk.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Nothing happens below KitKat. Because of the short-circuit OR, the second vendor method runs
     * only if the first fails; on success the color is applied only from Lollipop on.
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setStatusBarDarkMode(activity, true) || setMeizuStatusBarDarkMode(activity.getWindow(), true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(statusBarColor);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // setSystemUiVisibility replaces all visibility flags with the
                    // light-status-bar flag alone, after the window background is made
                    // transparent.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    activity.getWindow().setStatusBarColor(statusBarColor);
                    ViewGroup mContentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                    //这是取巧的办法，将ContentView的fitsSystemWindows属性设为true
                    // 就会在头部预留个statusBar的空间，类似Android4.4手动写了 android:fitsSystemWindows="true"
                    View mChildView = mContentView.getChildAt(0);
                    // Making the first content child fit system windows and then requesting insets
                    // pads that child below the status bar instead of letting it draw underneath.
                    if (mChildView != null) {
                        ViewCompat.setFitsSystemWindows(mChildView, true);
                        ViewCompat.requestApplyInsets(mChildView);
                    }
                }
            }
        }
    }

    /**
     * Returns false when the window is null or any reflective step fails, so the caller can try
     * another method.
     */
    public static boolean setStatusBarDarkMode(Activity context, boolean enable) {
        Window window = context.getWindow();
        if (null != window) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag is a static field, so the object passed to getInt is not used.
                // setExtraFlags(value, mask) writes only the masked bits: enabling passes the mask
                // as the value, and disabling passes 0.
                int mask = field.getInt(layoutParams);
                Method method = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (enable) {
                    method.invoke(window, mask, mask);
                } else {
                    method.invoke(window, 0, mask);
                }
            } catch (Exception e) {
                return false;
            }
            // Once the vendor flag is set, the standard flag is also applied from M on; failures
            // here are ignored, and the result stays true.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (enable) {
                        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

    /**
     * Toggles a hidden bit in the flag field of the window attributes and writes the attributes
     * back; any reflection failure leaves result false.
     */
    public static boolean setMeizuStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (null != window) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(layoutParams);
                // With value 0b0100 and bit 0b0010, enabling gives 0b0110, and disabling clears
                // that bit, giving 0b0100.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(layoutParams, value);
                window.setAttributes(layoutParams);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

}
