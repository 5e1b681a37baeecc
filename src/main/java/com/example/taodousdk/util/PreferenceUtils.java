package com.example.taodousdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {


    public static String getPreference(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "local_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putPreference(Context context, String key, Object value) {
        if (null == value) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "local_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor each = sharedPreferences.edit();
        if (value instanceof String) {
            each.putString(key, (String) value);
        } else if (value instanceof Integer) {
            each.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            each.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            each.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            each.putLong(key, (Long) value);
        } else {
            each.putString(key, value.toString());
        }
        ApplyHelper.applyEditor(each);
    }

    private static class ApplyHelper {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
