/*
 * A card view for one draw-style native ad. bindAd fills in the title, description, logo, image
 * and action button, and wires the button to ActionClickListener. Attaching to a window calls
 * showAd and plays a slide-in animation. An image-only ad reports its show at once, while a video
 * ad sets up VideoPlayerController with a VideoPlayCallback that reports show, completion and
 * errors. Detaching releases the player, unregisters the download listener and reports onAdClose.
 * bindAd must run before the view is attached, because showAd and the animation read the fields it
 * sets.
 */
package com.example.taodousdk.view.drawnative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.anim.AnimationUtils;
import com.example.taodousdk.cache.DownloadProgressListener;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.AppUtil;
import com.example.taodousdk.util.Logger;
import com.example.taodousdk.util.ResourceUtils;
import com.example.taodousdk.util.VideoDownloader;
import com.example.taodousdk.util.VideoPlayerController;

import org.json.JSONArray;

public class DrawNativeView extends LinearLayout {
    Context context;
    private ImageView iconView;
    private TextView describeView;
    private TextView titleView;
    private ImageView imageView;
    Button checkButton;
    private JSONArray jsonArray;
    private AdConfig kuaiShuaAd;
    AdInfo adItem;
    private RelativeLayout videoLayout;
    private RelativeLayout topLayout;
    private VideoDownloader mediaInfo;
    private TextureView textureView;
    VideoPlayerController videoPlayer;
    /**
     * Set by onLayout when the view is under 300px wide or tall, and read by VideoPlayCallback
     * before playback starts.
     */
    boolean sizeMismatch;
    private String adPlcId;
    String TAG = "AdKit_TDDrawNativeView";
    DrawNativeAdCallBack adCallback;
    /**
     * A single instance per view, so the listener registered for the video URL is the same one
     * unregistered on detach.
     */
    DownloadProgressListener downloadListener = new DownloadProgressCallback(this);

    public DrawNativeView(Context context) {
        super(context);
        this.context = context;
        // Inflates with this view as the root, so the findViewById calls in bindAd find the
        // layout's children.
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "td_layout_draw_native"), this);
    }

    private void bindClickListener() {
        this.checkButton.setOnClickListener(new ActionClickListener(this));
    }

    public void showAd() {
        // A null or empty videoUrl marks an image-only ad, and its show is reported here with
        // event type 0. For a video ad the show waits for VideoPlayCallback.onDurationReady.
        if (TextUtils.isEmpty(this.adItem.videoUrl)) {
            if (this.adCallback != null) {
                this.adCallback.onAdShow();
            }
            reportStat(0, "");
            return;
        }
        this.textureView.setVisibility(VISIBLE);
        // Setup runs only while isPrepared() returns false.
        if (!this.videoPlayer.isPrepared()) {
            this.videoPlayer.setup(this.textureView, new VideoPlayCallback(this));
        }
    }

    void reportStat(int eventType, String message) {
        // Parses the ad's string ID as an int and reads kuaiShuaAd.extraInfo, so bindAd must have
        // run first.
        TDSDK.getInstance().reportAdStat(this.adPlcId, SdkEnums.OpenAdType.DRAWNATURALTYPE.getValue(), Integer.parseInt(this.adItem.adId), eventType, null, SdkEnums.PlatformId.TDPLATID.getValue(), this.kuaiShuaAd.extraInfo, message);
    }

    public void bindAd(Bitmap bitmap, String adPlcId, JSONArray jsonArray, DrawNativeAdCallBack adCallback, AdConfig adConfig, AdInfo adInfo) {
        this.adPlcId = adPlcId;
        this.jsonArray = jsonArray;
        this.adCallback = adCallback;
        this.adItem = adInfo;
        // Writes the platform, ad type and placement into the passed AdInfo object itself.
        this.adItem.platformId = SdkEnums.PlatformId.TDPLATID.getValue();
        this.adItem.openAdType = SdkEnums.OpenAdType.DRAWNATURALTYPE.getValue();
        this.adItem.adPlcId = adPlcId;
        this.kuaiShuaAd = adConfig;
        // A lookup or setup error is logged and ends binding at that step, but the click listener
        // below is still attached.
        try {
            this.titleView = findViewById(ResourceUtils.getViewId(this.context, "draw_native_title"));
            this.titleView.setText(this.adItem.title);
            this.describeView = findViewById(ResourceUtils.getViewId(this.context, "draw_native_describe"));
            this.describeView.setText(this.adItem.description);
            this.iconView = findViewById(ResourceUtils.getViewId(this.context, "draw_native_icon"));
            this.iconView.setImageResource(ResourceUtils.getDrawableId(this.context, "td_logo"));
            this.imageView = findViewById(ResourceUtils.getViewId(this.context, "draw_native_img"));
            this.imageView.setBackground(new BitmapDrawable(this.context.getResources(), bitmap));
            this.checkButton = findViewById(ResourceUtils.getViewId(this.context, "draw_native_check"));
            this.topLayout = findViewById(ResourceUtils.getViewId(this.context, "draw_native_top_view"));
            // A missing or non-numeric action type counts as a download, and binding goes on.
            if ("0".equals(this.adItem.actionType) || "2".equals(this.adItem.actionType)) {
                this.checkButton.setText("打开");
            } else {
                this.checkButton.setText("下载");
            }
            this.textureView = findViewById(ResourceUtils.getViewId(this.context, "draw_native_textureview"));
            this.videoPlayer = new VideoPlayerController(this.context);
            this.videoLayout = findViewById(ResourceUtils.getViewId(this.context, "draw_native_layout_video"));
            // Sizes the video container from the ad's video width and height.
            AppUtil.adjustLayout(this.context, this.videoLayout, adInfo.videoWidth, adInfo.videoHeight);
        } catch (Exception e) {
            Logger.logError(e);
        }
        bindClickListener();
    }

    /**
     * Called on detach, when playback completes, and by the loader when a newer view replaces this
     * one or the loader is destroyed.
     */
    public void releasePlayer() {
        this.videoPlayer.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showAd();
        AnimationUtils.playSlideInAnimation(this.context, 1000L, 300L, 0L, 0L, 1050L, 0L, this.topLayout, this.checkButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
        this.checkButton.setVisibility(GONE);
        this.checkButton.setAlpha(0.0f);
        if (this.downloadListener != null) {
            TDSDK.getClient(this.context).unregisterListener(this.downloadListener);
        }
        // onAdClose fires on every detach, whatever state the ad is in.
        if (this.adCallback != null) {
            this.adCallback.onAdClose();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Containers below 300px in either dimension are flagged as too small for the video
        if (getWidth() < 300 || getHeight() < 300) {
            // Once set, the flag is not cleared here by a later, larger layout.
            this.sizeMismatch = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Playback follows window focus: gaining focus resumes the video and losing it pauses the
        // video.
        if (hasWindowFocus) {
            this.videoPlayer.resume();
        } else {
            this.videoPlayer.pause();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
