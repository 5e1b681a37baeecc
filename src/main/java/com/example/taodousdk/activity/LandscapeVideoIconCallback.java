/*
 * Shows the app icon loaded for the landscape video screen in that activity's apkIcon view.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.util.ImageLoader;

class LandscapeVideoIconCallback implements ImageLoader.ImageLoadListener {
    final TDLandscapeVideoActivity activity;

    LandscapeVideoIconCallback(TDLandscapeVideoActivity activity) {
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
