/*
 * Plays a landscape ad video full screen with a countdown, a sound toggle, an optional close
 * button and an action button for the app or link. onCreate reads the ad and binds the views. It
 * also resizes the TextureView for tall videos and attaches a VideoPlayerController, whose
 * LandscapeVideoListener starts playback, sets remainingSeconds and opens the detail page at the
 * end. A java.util.Timer owned here runs LandscapeCountdownTask every second, and CountdownHandler
 * changes the countdown fields and text. onResume restarts the player and timer, onStop pauses and
 * cancels them, and the back key is swallowed.
 */
package com.example.taodousdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.AppInstallUtils;
import com.example.taodousdk.util.ImageLoader;
import com.example.taodousdk.util.VideoPlayerController;

import java.util.Timer;

/**
 * 横版视频播放界面
 */
public class TDLandscapeVideoActivity extends Activity {
    private static final String EXTRA_AD = "PARAMS_AD";
    private ImageView closeButton;
    private TextView downloadButton;
    private ImageView soundButton;
    ImageView apkIcon;
    private TextView apkName;
    private TextView apkInfo;
    /**
     * Null whenever no countdown runs. Only startTimer creates it; cancelTimer and onStop clear
     * it.
     */
    private Timer timer;
    TextView timeView;
    /**
     * Package-private so the helper classes in this package can read the ad; it is null if the
     * start extra was missing.
     */
    AdInfo adData;
    /**
     * Seconds left. It is set from the video duration and decremented by CountdownHandler, and
     * stays 0 until the duration is known.
     */
    int remainingSeconds;
    /**
     * Starts true and flips on each sound button click, so the first click mutes.
     */
    private boolean soundOn = true;
    /**
     * Counts handled ticks; the countdown text appears once this reaches 4.
     */
    int playedSeconds = 0;
    VideoPlayerController player;

    /**
     * Called by CountdownHandler when remainingSeconds reaches 0. A repeat call finds timer null
     * and does nothing.
     */
    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public static void start(Context context, AdInfo adInfo) {
        try {
            Intent intent = new Intent(context, TDLandscapeVideoActivity.class)
                    .putExtra(EXTRA_AD, adInfo);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    final void startTimer() {
        if (this.timer != null) {
            // Cancelling the old timer first prevents two timers ticking together, which would
            // count down twice per second.
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        // First run after one second, then once every second.
        this.timer.schedule(new LandscapeCountdownTask(this), 1000L, 1000L);
    }

    /**
     * 处理返回事件，返回键不做处理
     */
    private void handleBackPress() {
    }

    /**
     * 绑定广告数据
     */
    private void bindData() {
        // adId must be an int string. LandscapeVideoIconCallback fills apkIcon when the icon
        // arrives.
        new ImageLoader().load(this, Integer.parseInt(adData.adId), adData.iconUrl, new LandscapeVideoIconCallback(this));

        apkName.setText(adData.title);
        apkInfo.setText(adData.description);

//        1-应用 其他-链接
        if (adData.interactionType.equals("1")) {
            downloadButton.setText("下载");
            // The label mirrors the download click action: open for an installed package, download
            // otherwise.
            if (AppInstallUtils.isInstalled(this, adData.packageName)) {
                downloadButton.setText("打开");
            }
        } else {
            downloadButton.setText("查看详情");
        }


    }

    private void initViews() {
        apkIcon = findViewById(R.id.iv_apk_icon);
        apkName = findViewById(R.id.tv_apk_name);
        apkInfo = findViewById(R.id.tv_apk_info);
        timeView = findViewById(R.id.tv_time);
        closeButton = findViewById(R.id.iv_close);
        soundButton = findViewById(R.id.iv_sound);
        downloadButton = findViewById(R.id.tv_apk_download);

        // Only type 2 shows the close button here; other types keep the visibility the layout
        // gives it.
        if (adData.videoType == 2) {
            closeButton.setVisibility(View.VISIBLE);
        }

        // bindData follows the lookups because it writes to these views.
        bindData();

        downloadButton.setOnClickListener(new LandscapeVideoDownloadClickListener(this));
        closeButton.setOnClickListener(new LandscapeVideoCloseClickListener(this));
        soundButton.setOnClickListener(new LandscapeVideoSoundClickListener(this));
    }

    final void toggleSound() {
        // The icon and the player are changed together, so the button always shows the current
        // mute state.
        soundOn = !this.soundOn;
        if (soundOn) {
            soundButton.setImageResource(R.drawable.ks_sound_open);
            player.unmute();
        } else {
            soundButton.setImageResource(R.drawable.ks_sound_close);
            player.mute();
        }
    }

    /**
     * Handler's no-argument constructor binds to the looper of the constructing thread. Activities
     * are built on the main thread, so messages are handled where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before initViews, which dereferences adData; a missing extra leaves it null.
        adData = (AdInfo) getIntent().getSerializableExtra(EXTRA_AD);

        // Must precede setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ks_landscape_video);

        initViews();
        TextureView textureView = findViewById(R.id.textureview);


//        竖向视频按屏幕高度等比缩放宽度
        if (adData.videoHeight > adData.videoWidth) {
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.height = displayMetrics.heightPixels;
            // The width follows the screen height. Example: a 720x1280 video on a screen 1080
            // pixels high gets 1080*720/1280 = 607 pixels. Multiplying first keeps integer
            // precision.
            layoutParams.width = displayMetrics.heightPixels * adData.videoWidth / adData.videoHeight;
            textureView.setLayoutParams(layoutParams);
        }


        // Assigned before attach because LandscapeVideoListener uses activity.player once playback
        // is ready.
        player = new VideoPlayerController(this);

        player.attach(textureView, new LandscapeVideoListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Returning true with an empty handler keeps the user on the video; other keys get
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the timer may start before the duration is
        // known. CountdownHandler then cancels it at remainingSeconds 0, and onDurationReady
        // starts it again.
        this.player.resume();
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.player.pause();
        if (this.timer != null) {
            // A cancelled java.util.Timer cannot be rescheduled, so it is dropped here and
            // onResume creates a fresh one.
            this.timer.cancel();
            this.timer = null;
        }
    }


}
