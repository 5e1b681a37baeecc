/*
 * Shows the portrait landing page for an ad. It has a background from the ad image, the app icon,
 * the title and description, and a shaking action button whose label depends on the ad's
 * interaction type and whether the app is installed. start() passes the ad as a serializable
 * extra, and onCreate reads it before initViews binds views and listeners. The helper callbacks
 * write back into the package-private fields apkIcon, background and adData. onDestroy cancels the
 * animation started in bindData.
 */
package com.example.taodousdk.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.AppInstallUtils;
import com.example.taodousdk.util.ImageLoader;

/**
 * 竖版的落地页
 */
public class TDPortraitDetailActivity extends Activity {
    /**
     * Must match the key used by start() when packing the ad.
     */
    private static final String EXTRA_AD = "PARAMS_AD";
    ImageView apkIcon;
    ImageView background;

    private ImageView closeButton;
    private TextView apkName;
    private TextView apkInfo;
    private TextView downloadButton;


    /**
     * Set in onCreate before any view binding; the click and image helpers in this package read it
     * directly.
     */
    AdInfo adData;
    /**
     * The download button's endless shake; cancelled when the page is destroyed.
     */
    private ObjectAnimator objectAnimator;

    /**
     * 绑定数据
     */
    private void bindData() {

        // parseInt throws NumberFormatException unless adId is an int string. Both loads use the
        // same id, and each callback fills its own view.
        new ImageLoader().load(this, Integer.parseInt(adData.adId), adData.imageUrl, new PortraitDetailBackgroundCallback(this));

        new ImageLoader().load(this, Integer.parseInt(adData.adId), adData.iconUrl, new PortraitDetailIconCallback(this));


        apkName.setText(adData.title);
        apkInfo.setText(adData.description);

//        1-应用 其他-链接
        if (adData.interactionType.equals("1")) {
            downloadButton.setText("立即下载");
            if (AppInstallUtils.isInstalled(this, adData.packageName)) {
                // An installed package turns the label into the open text, matching the download
                // listener, which then opens the app.
                downloadButton.setText("立即打开");
            }
        } else {
            downloadButton.setText("查看详情");
        }
        // Rotation keyframes 0, 12, -12, 0 degrees over 1100 ms, repeated until onDestroy.
        objectAnimator = ObjectAnimator.ofFloat(downloadButton, "rotation", 0, 12, -12, 0);
        objectAnimator.setDuration(1100);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();


    }


    /**
     * Exceptions from the launch are swallowed, so a failure leaves no trace for the caller.
     */
    public static void start(Context context, AdInfo adInfo) {
        try {
            Intent intent = new Intent(context, TDPortraitDetailActivity.class)
                    .putExtra(EXTRA_AD, adInfo);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        apkIcon = findViewById(R.id.iv_apk_icon);
        apkName = findViewById(R.id.tv_apk_name);
        apkInfo = findViewById(R.id.tv_apk_info);
        downloadButton = findViewById(R.id.tv_apk_download);
        background = findViewById(R.id.bg);

        // bindData needs every view found first, since it sets their text and images.
        bindData();

        closeButton.setOnClickListener(new PortraitDetailCloseClickListener(this));


        downloadButton.setOnClickListener(new PortraitDetailDownloadClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A missing extra leaves adData null, and initViews dereferences it.
        adData = (AdInfo) getIntent().getSerializableExtra(EXTRA_AD);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_landing_page);
        initViews();

    }

    @Override
    protected void onDestroy() {
        if (objectAnimator != null) {
            // Cancelling here stops the endless animator from outliving the page.
            objectAnimator.cancel();
        }
        super.onDestroy();
    }
}
