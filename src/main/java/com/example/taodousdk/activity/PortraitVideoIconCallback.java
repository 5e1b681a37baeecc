/*
 * Shows the app icon loaded for the portrait video screen in that activity's apkIcon view.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.util.ImageLoader;

class PortraitVideoIconCallback implements ImageLoader.ImageLoadListener {
    final TDPortraitVideoActivity activity;

    PortraitVideoIconCallback(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap from a failed load is ignored, so the view keeps its earlier image.
        if (bitmap != null) {
            activity.apkIcon.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}
