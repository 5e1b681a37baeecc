/*
 * Pairs a GIF load task with its Movie so that whoever runs this invokes the callback later.
 */
package com.example.taodousdk.cache;

import android.graphics.Movie;

final class MovieCallbackRunnable implements Runnable {
    private final GifLoadTask task;
    private final Movie movie;

    MovieCallbackRunnable(GifLoadTask task, Movie movie) {
        this.task = task;
        this.movie = movie;
    }

    @Override
    public void run() {
        task.callback.onResult(movie);
    }
}
