/*
 * Plays a video URL with MediaPlayer for a TextureView. bindView registers a PlayerSurfaceListener
 * on the view. play builds a MediaSource, whose prepare creates and asynchronously prepares a
 * player with this class as its listener. The player's callbacks start playback and report
 * duration, completion and errors to the VideoPlayerListener. The control methods do nothing while
 * no player exists.
 */
package com.example.taodousdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

public class VideoPlayerController implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {

    Context context;

    String tag = "TaoDou_MediaPlayerControl";

    MediaPlayer mediaPlayer;
    Surface surface;


    /**
     * 状态标志位
     */
    boolean prepared = false;

    /**
     * Position in milliseconds that onPrepared seeks to before starting.
     */
    int seekPosition = 0;

    private MediaSource source;
    VideoPlayerListener listener;

    public VideoPlayerController(Context context) {
        this.context = context;
    }


    /**
     * 静音
     */
    public void mute() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setVolume(0, 0);
    }

    public void bindView(TextureView textureView, VideoPlayerListener listener) {
        this.listener = listener;
        textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this, listener));
    }

    /**
     * setup, prepare and attach are aliases for bindView.
     */
    public void setup(TextureView textureView, VideoPlayerListener listener) {
        bindView(textureView, listener);
    }

    public void prepare(TextureView textureView, VideoPlayerListener listener) {
        bindView(textureView, listener);
    }

    public void attach(TextureView textureView, VideoPlayerListener listener) {
        bindView(textureView, listener);
    }

    /**
     * Each call replaces the source and restarts preparation, so only the latest URL plays.
     */
    public void play(String url) {
        source = new MediaSource();
        source.url = url;
        source.prepare();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
        if (mediaPlayer == null || surface == null) {
            return;
        }
        mediaPlayer.pause();
    }

    public void resume() {
        if (mediaPlayer == null || surface == null || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
    }

    /**
     * The player is stopped and released only while both a player and a surface exist; otherwise
     * the call does nothing.
     */
    public void release() {
        if (mediaPlayer == null || surface == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * 不静音
     */
    public void unmute() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setVolume(1, 1);
    }


    /**
     * The player is released when playback ends, so pause, resume and mute do nothing afterwards
     * until play is called again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) {
            listener.onPlaybackComplete();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onPlaybackError("视频播放出错");
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation finishes, so no separate start call is needed;
        // the duration is reported in milliseconds.
        mediaPlayer.seekTo(seekPosition);
        mediaPlayer.start();
        if (listener != null) {
            listener.onDurationReady(mediaPlayer.getDuration());
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }


    private class MediaSource {
        String url = "";
        String uri = "";

        public void prepare() {
            try {
                // release runs first, so a previous player is stopped and freed before a new one
                // is created.
                release();
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setSurface(surface);
                // A non-empty url is used directly; otherwise uri is parsed and opened through the
                // context.
                if (!TextUtils.isEmpty(url)) {
                    mediaPlayer.setDataSource(url);
                } else {
                    mediaPlayer.setDataSource(context, Uri.parse(uri));
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(VideoPlayerController.this);
                mediaPlayer.setOnErrorListener(VideoPlayerController.this);
                mediaPlayer.setOnCompletionListener(VideoPlayerController.this);
                mediaPlayer.setOnSeekCompleteListener(VideoPlayerController.this);
            } catch (Exception e) {
                // Setup failures are only logged; the listener is not told.
                Logger.log(e);
            }
        }
    }


    public interface VideoPlayerListener {
        public void onPlaybackComplete();

        public void onDurationReady(double duration);

        public void onPlaybackError(String errormesage);

        public void onPlaybackReady();
    }
}
