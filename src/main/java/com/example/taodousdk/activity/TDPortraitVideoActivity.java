/*
 * Plays a portrait ad video full screen with a countdown, a sound toggle, an optional close button
 * and an action button for the app or link. onCreate reads the ad, binds the views, and attaches a
 * VideoPlayerController that reports to PortraitVideoListener. A java.util.Timer owned here runs
 * PortraitCountdownTask each second, and the counters it relies on stay package-private for the
 * helpers in this package. onResume restarts the player and timer, onStop pauses and cancels them,
 * and the back key does nothing.
 */
package com.example.taodousdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * 竖版视频播放界面
 */
public class TDPortraitVideoActivity extends Activity {
    private static final String EXTRA_AD = "PARAMS_AD";
    ImageView closeButton;
    private ImageView soundButton;
    private TextView downloadButton;
    ImageView apkIcon;
    private TextView apkName;
    private TextView apkInfo;
    /**
     * Null when no countdown runs. Only startTimer creates it; cancelTimer and onStop clear it.
     */
    private Timer timer;
    AdInfo adData;
    TextView timeView;
    /**
     * Seconds left on the countdown; 0 until something in the package sets it from the video.
     */
    int remainingSeconds;
    /**
     * Starts true, so the first sound click mutes.
     */
    private boolean soundOn = true;
    /**
     * Starts at 0 for each activity instance; the helpers in this package advance it.
     */
    int playedSeconds = 0;
    VideoPlayerController player;

    /**
     * A repeat call finds timer null and does nothing.
     */
    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Any exception from startActivity is swallowed, so a failed launch is silent.
     */
    public static void start(Context context, AdInfo adInfo) {
        try {
            context.startActivity(new Intent(context, TDPortraitVideoActivity.class)
                    .putExtra(EXTRA_AD, adInfo));
        } catch (Exception ignored) {
        }
    }

    final void startTimer() {
        if (this.timer != null) {
            // The old timer is cancelled first so only one countdown ever ticks.
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        // First run after one second, then every second.
        this.timer.schedule(new PortraitCountdownTask(this), 1000L, 1000L);
    }

    /**
     * 处理返回事件，返回键不做处理
     */
    private void handleBackPress() {
    }

    /**
     * 绑定广告信息
     */
    private void bindData() {
        // adId must be an int string, or parseInt throws. PortraitVideoIconCallback fills apkIcon
        // when the icon loads.
        new ImageLoader().load(this, Integer.parseInt(adData.adId), adData.iconUrl, new PortraitVideoIconCallback(this));

        apkName.setText(adData.title);
        apkInfo.setText(adData.description);

//        1-应用 其他-链接
        if (adData.interactionType.equals("1")) {
            downloadButton.setText("下载");
            if (AppInstallUtils.isInstalled(this, adData.packageName)) {
                // An installed package gets the open label, in line with the download action.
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
        // Called after the lookups because it writes to these views.
        bindData();

        //下载数据
        downloadButton.setOnClickListener(new PortraitVideoDownloadClickListener(this));
        //关闭视频界面
        closeButton.setOnClickListener(new PortraitVideoCloseClickListener(this));
        //静音视频
        soundButton.setOnClickListener(new PortraitVideoSoundClickListener(this));
    }

    /**
     * 点击播放静音
     */
    final void toggleSound() {
        // Icon and player mute state change together, so they stay in step.
        this.soundOn = !this.soundOn;
        if (this.soundOn) {
            soundButton.setImageResource(R.drawable.ks_sound_open);
            player.unmute();
        } else {
            soundButton.setImageResource(R.drawable.ks_sound_close);
            player.mute();
        }
    }

    /**
     * The no-argument Handler constructor binds to the constructing thread's looper. That is the
     * main thread for an activity, so its messages may touch views.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new PortraitCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before initViews, which dereferences adData; a missing extra leaves it null.
        adData = (AdInfo) getIntent().getSerializableExtra(EXTRA_AD);
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reward_ad);

        initViews();

        TextureView textureView = findViewById(R.id.textureview);
        // Assigned before attach so the listener's callbacks find the player already set.
        player = new VideoPlayerController(this);
        player.attach(textureView, new PortraitVideoListener(this));
    }

    /**
     * 点击返回键时的逻辑
     *
     * @param keyCode 按下的键码
     * @param event   事件 具体的动作
     * @return 是否进行处理，否则默认系统处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // 4为监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Consuming the key with an empty handler keeps the user on the video.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
        // Also runs right after onCreate, so a timer exists from the first resume on; startTimer
        // replaces it on later resumes.
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pause();
        if (this.timer != null) {
            // A cancelled Timer cannot be reused, so it is dropped and onResume builds a new one.
            this.timer.cancel();
            this.timer = null;
        }
    }

}
