/*
 * Reads and writes values in the private SharedPreferences file local_data. Writes pick the typed
 * editor method from the value's runtime class, and they are saved through apply when that method
 * exists, otherwise through commit.
 */
package com.example.taodousdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {


    /**
     * Reads only strings. A key written here as Integer, Boolean, Float or Long must be read with
     * the matching typed getter, because getString on such a key throws ClassCastException.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "local_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Null values are ignored, leaving any stored value in place; any type other than the five
     * handled is stored as its toString text.
     */
    public static void putPreference(Context context, String key, Object value) {
        if (null == value) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "local_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        ApplyHelper.applyEditor(editor);
    }

    /**
     * apply is looked up once by reflection when the class loads. If the lookup or the call fails,
     * the blocking commit is used instead.
     */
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
