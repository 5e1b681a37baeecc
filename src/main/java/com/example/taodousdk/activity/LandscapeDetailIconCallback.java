/*
 * Shows the app icon loaded for the landscape detail screen in that activity's apkIcon view.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.util.ImageLoader;

class LandscapeDetailIconCallback implements ImageLoader.ImageLoadListener {
    final TDLandscapeDetailActivity activity;

    LandscapeDetailIconCallback(TDLandscapeDetailActivity activity) {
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
