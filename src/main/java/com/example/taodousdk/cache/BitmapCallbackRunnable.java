/*
 * Pairs a load task with its bitmap so that whoever runs this, such as a Handler, invokes the
 * callback later.
 */
package com.example.taodousdk.cache;

import android.graphics.Bitmap;

final class BitmapCallbackRunnable implements Runnable {
    private final BitmapLoadTask task;
    private final Bitmap bitmap;

    BitmapCallbackRunnable(BitmapLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.callback.onResult(bitmap);
    }
}
