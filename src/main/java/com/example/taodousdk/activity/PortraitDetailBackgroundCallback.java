/*
 * Receives the loaded background image of the portrait detail screen, blurs it with BlurUtils and
 * shows the result in the background view.
 */
package com.example.taodousdk.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.util.BlurUtils;
import com.example.taodousdk.util.ImageLoader;

class PortraitDetailBackgroundCallback implements ImageLoader.ImageLoadListener {
    final TDPortraitDetailActivity activity;

    PortraitDetailBackgroundCallback(TDPortraitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap from a failed load skips the blur and leaves the background unchanged.
        if (bitmap != null) {
            Bitmap blurredImage = BlurUtils.blur(activity, bitmap, 16f);
            activity.background.setImageDrawable(new BitmapDrawable(activity.getResources(), blurredImage));
        }
    }
}
