/*
 * Draws an animated Movie as a Drawable that loops for as long as it runs. Each draw picks the
 * frame from elapsed uptime modulo the movie duration and stretches it to the canvas size. While
 * running, each draw requests the next one with invalidateSelf.
 */
package com.example.taodousdk.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;

public class GifDrawable extends Drawable {
    private Movie movie;

    //缩放
    private float scaleX = 1;
    private float scaleY = 1;
    private float viewWidth;
    private float viewHeight;
    private float movieWidth;
    private float movieHeight;

    private Paint paint;
    private long startTime = 0;
    private int duration = 0;
    private boolean running = false;

    /**
     * A null movie leaves the drawable inert. Otherwise animation starts at once, and a zero
     * duration is replaced by 1000 ms so the modulo in draw never divides by zero.
     */
    public GifDrawable(Movie movie) {
        paint = new Paint();
        paint.setAntiAlias(true);

        this.movie = movie;
        if (movie != null) {
            duration = this.movie.duration();

            // movie异常处理
            if (duration == 0) {
                duration = 1000;
            }

            start();
        }
    }

    /**
     * Scales are recomputed only when the canvas size changes. Each axis is stretched on its own,
     * so a 200x100 movie on a 400x300 canvas gets scaleX 2 and scaleY 3.
     */
    private void updateScale(Canvas canvas, Movie movie) {
        if (canvas == null || movie == null) {
            return;
        }

        float vWidth = canvas.getWidth();
        float vHeight = canvas.getHeight();
        float mWidth = movie.width();
        float mHeight = movie.height();

        if (vWidth == viewWidth && vHeight == viewHeight) {  //画布大小相同
            return;
        }

        // 有变化,更新下
        viewWidth = vWidth;
        viewHeight = vHeight;
        movieWidth = mWidth;
        movieHeight = mHeight;

        // 重新计算缩放比例
        scaleX = viewWidth / movieWidth;
        scaleY = viewHeight / movieHeight;
    }

    public void start() {
        running = true;
        invalidateSelf();
    }

    /**
     * Clearing the flag ends the loop after the current draw, which no longer calls
     * invalidateSelf; start resumes it.
     */
    public void stop() {
        running = false;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (movie == null) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }

        // For an 800 ms movie, 1000 ms after startTime this gives frame time 200. Because the
        // elapsed time now exceeds the duration, startTime is cleared below, and the next draw
        // restarts the clock from zero.
        int time = (int) ((now - startTime) % duration);

        updateScale(canvas, movie);

        canvas.save();
        canvas.scale(scaleX, scaleY);

        movie.setTime(time);
        movie.draw(canvas, 0, 0, paint);

        // GIF播放结束
        if (now - startTime >= duration) {
            startTime = 0;
        }

        canvas.restore();

        // 循环
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
