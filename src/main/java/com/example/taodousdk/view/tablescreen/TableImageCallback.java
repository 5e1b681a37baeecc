/*
 * Sets the loaded app icon on TableScreenAdView's icon view; a null bitmap leaves the icon
 * unchanged. The load starts only after setupAd has looked up appIcon.
 */
package com.example.taodousdk.view.tablescreen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.example.taodousdk.util.ImageLoader;

class TableImageCallback implements ImageLoader.ImageLoadListener {

    final TableScreenAdView tableAd;
    TableImageCallback(TableScreenAdView tableScreenAdView) {
        this.tableAd = tableScreenAdView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            this.tableAd.appIcon.setImageDrawable(new BitmapDrawable(this.tableAd.getResources(), bitmap));
        }
    }
}
