/*
 * Takes the Movie decoded for a GIF ad, wraps it in a GifDrawable and shows it; the drawable is
 * kept on the view so its onStop can halt the animation.
 */
package com.example.taodousdk.view;

import android.graphics.Movie;

import com.example.taodousdk.cache.ImageCacheManager;
import com.example.taodousdk.util.GifDrawable;

class AdMovieCallback implements ImageCacheManager.ResultCallback<Movie> {
    final TaoDouAdView owner;

    AdMovieCallback(TaoDouAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Movie result) {
        owner.drawable = new GifDrawable(result);
        owner.adImage.setImageDrawable(owner.drawable);
    }
}
