/*
 * Sets the loaded splash image as the image view's background. For image ads it then posts a
 * message to SplashAdView's handler, so SplashHandler starts the countdown and reports the show.
 */
package com.example.taodousdk.view.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.example.taodousdk.util.ImageLoader;

class ImageLoadCallback implements ImageLoader.ImageLoadListener {
    final SplashAdView splashView;

    ImageLoadCallback(SplashAdView splashAdView) {
        this.splashView = splashAdView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            this.splashView.imageView.setBackground(new BitmapDrawable(this.splashView.context.getResources(), bitmap));
        }
        // This runs even when bitmap is null, so an image ad whose picture failed to load still
        // starts its countdown; video ads are started through VideoPlayCallback instead.
        if (this.splashView.adType == this.splashView.imageType) {
            Message message = this.splashView.handler.obtainMessage();
            message.what = this.splashView.adType;
            message.sendToTarget();
        }
    }
}
