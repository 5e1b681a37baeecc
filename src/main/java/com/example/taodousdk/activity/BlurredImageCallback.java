/*
 * Receives the ad's main image from ImageLoader and shows a blurred copy of it as the landscape
 * detail page's background.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.util.BlurUtils;
import com.example.taodousdk.util.ImageLoader;

class BlurredImageCallback implements ImageLoader.ImageLoadListener {
    final TDLandscapeDetailActivity activity;

    BlurredImageCallback(TDLandscapeDetailActivity landscapeDetailActivity) {
        this.activity = landscapeDetailActivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap leaves the background as the layout set it.
        if (bitmap != null) {
            Bitmap blurredImage = BlurUtils.blur(activity, bitmap, 16f);
            // Wrapping the bitmap with the activity's resources gives the drawable the screen
            // density.
            activity.background.setImageDrawable(new BitmapDrawable(activity.getResources(), blurredImage));
        }
    }
}
