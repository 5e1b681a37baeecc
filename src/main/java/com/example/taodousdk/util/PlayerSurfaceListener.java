/*
 * Keeps the controller's surface and prepared flag in step with the TextureView's life: both are
 * set when the texture appears and cleared when it is destroyed. The listener hears
 * onPlaybackReady only after both are set.
 */
package com.example.taodousdk.util;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Gives the controller its surface once the TextureView has one, and takes it back when it goes.
 */
class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    private final VideoPlayerController controller;
    private final VideoPlayerController.VideoPlayerListener listener;

    PlayerSurfaceListener(VideoPlayerController controller, VideoPlayerController.VideoPlayerListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        controller.surface = new Surface(texture);
        controller.prepared = true;
        if (listener != null) {
            listener.onPlaybackReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The controller is released first, then the Surface it was given.
        controller.release();
        controller.surface.release();
        controller.surface = null;
        controller.prepared = false;
        // Returning true lets the TextureView release the SurfaceTexture itself; nothing is drawn
        // into it after this.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
