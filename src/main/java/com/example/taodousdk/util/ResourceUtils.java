/*
 * Looks up resource ids by name in the context's own package, for drawables, ids, layouts and
 * strings.
 */
package com.example.taodousdk.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    /**
     * The id getters return 0 when no resource of that name and type exists, so callers must check
     * for 0.
     */
    public static int getDrawableId(Context context, String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "drawable",
                context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "id", context.getPackageName());
    }


    public static int getLayoutId(Context context, String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "layout", context.getPackageName());
    }

    public static String getStringResource(Context context, String name) {
        Resources resources = context.getResources();
        // For a missing name the id is 0, and getString then throws Resources.NotFoundException.
        int resId = resources.getIdentifier(name, "string", context.getPackageName());
        return context.getString(resId);
    }

}
