/*
 * Wraps the Movie decoded for a GIF banner in a GifDrawable and shows it in the banner image;
 * keeping it in mTaoDouImageDrawable lets onStop halt the animation.
 */
package com.example.taodousdk.view;

import android.graphics.Movie;

import com.example.taodousdk.cache.ImageCacheManager;
import com.example.taodousdk.util.GifDrawable;

class BannerMovieCallback implements ImageCacheManager.ResultCallback<Movie> {
    final TDBannerAdView bannerView;

    BannerMovieCallback(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onResult(Movie result) {
        bannerView.mTaoDouImageDrawable = new GifDrawable(result);
        bannerView.mImageView.setImageDrawable(bannerView.mTaoDouImageDrawable);
    }
}
