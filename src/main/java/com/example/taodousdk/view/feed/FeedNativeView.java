/*
 * Shows one feed ad as a cover image, title and summary, and plays its video in place when the ad
 * carries an mp4 url. bind fills the inflated layout from the first ad in the list and must run
 * before playback or reset, since they use the views and player it sets. Playback goes
 * startPlayback, then prepare with a VideoPlayListener, then loadVideo, which plays the client's
 * cached url. reset undoes playback and is called on pause, detach, click and playback end. Clicks
 * and visibility changes report events and notify the host callback.
 */
package com.example.taodousdk.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.taodousdk.ApiConfig;
import com.example.taodousdk.R;
import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDPortraitDetailActivity;
import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.cache.AdClient;
import com.example.taodousdk.cache.DownloadProgressCallback;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.AppUtil;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.Logger;
import com.example.taodousdk.util.ResourceUtils;
import com.example.taodousdk.util.VideoDownloader;
import com.example.taodousdk.util.VideoPlayerController;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedNativeView extends LinearLayout implements View.OnClickListener {

    String logTag = "TaoDou_TDFeedNativeView";
    private RelativeLayout videoLayout;
    private ImageView closeButton;
    private ImageView coverImage;
    private ImageView playIcon;
    private TextView summaryText;
    private TextView nameText;
    private TextureView videoView;
    private Context context;
    private String videoUrl;
    private String posId;
    private AdInfo adItem;
    VideoPlayerController videoPlayer;
    private AdConfig adConfig;
    private JSONArray adArray;
    private JSONObject adJson;
    /**
     * mediaType starts at 1001, neither TYPE_IMAGE nor TYPE_VIDEO, until bind sets it from the
     * video url.
     */
    private int TYPE_IMAGE = 1;
    private int TYPE_VIDEO = 2;
    private int mediaType = 1001;
    TextView timeText;
    ProgressBar loadingBar;
    /**
     * Remaining seconds, written by startCountdown and decremented by CountdownHandler; shown
     * through formatTime.
     */
    int countDownSeconds;
    Timer countDownTimer;
    private VideoDownloader videoDownloader;
    FeedNativeAdCallBack adCallBack;
    /**
     * Set in onLayout when the view is under 300 pixels wide or high; loadVideo then fails instead
     * of playing.
     */
    private boolean sizeInvalid;
    /**
     * Registered with the ad client for the video url in loadVideo and unregistered in reset.
     */
    private DownloadProgressCallback videoListener = new DownloadProgressListener(this);

    public FeedNativeView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "td_layout_feed_native"), this);
    }

    /**
     * Builds a zero-padded mm:ss string: 125 gives minute 2 and second 5, so "02:05"; 600 gives
     * "10:00"; minutes are not capped, so 6000 gives "100:00".
     */
    final String formatTime(int seconds) {
        StringBuilder builder = new StringBuilder();
        int minute = seconds / 60;
        if (minute > 0) {
            if (minute >= 10) {
                builder.append(minute);
            } else {
                builder.append("0" + minute);
            }
        } else {
            builder.append("00");
        }

        builder.append(":");
        int second = seconds % 60;
        if (second > 0) {
            if (second >= 10) {
                builder.append(second);
            } else {
                builder.append("0" + second);
            }
        } else {
            builder.append("00");
        }

        return builder.toString();
    }

    /**
     * Starts the visible countdown from the ad's countDownTime. The handler is created here, on
     * the calling thread, so messages it receives run on that thread's looper rather than on the
     * timer thread.
     */
    private void startCountdown() {
        CountdownHandler handler = new CountdownHandler(this);

        try {
            this.countDownSeconds = this.adJson.getInt("countDownTime");
        } catch (Exception e) {
            Logger.logException(e);
        }

        this.timeText.setText(this.formatTime(this.countDownSeconds));
        this.timeText.setVisibility(VISIBLE);
        // Any earlier timer is cancelled first so that only one timer ticks countDownSeconds.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        this.countDownTimer = new Timer();
        // First tick after one second, then every second.
        this.countDownTimer.schedule(new CountdownTask(this, handler), 1000L, 1000L);
    }

    /**
     * Gets the downloader for videoUrl from ApiConfig and attaches a VideoDownloadListener, which
     * plays the cached file once the download completes.
     */
    private void downloadVideo() {
        this.videoDownloader = ApiConfig.getOrCreate(this.videoUrl);
        this.videoDownloader.setCallback(new VideoDownloadListener(this));
    }

    /**
     * Runs for any mediaType other than TYPE_IMAGE. The first call prepares the player on the
     * texture view and waits for onPlaybackReady to call loadVideo; once the player is prepared,
     * later calls go straight to loadVideo.
     */
    public void startPlayback() {
        if (this.mediaType != this.TYPE_IMAGE) {
            this.coverImage.setVisibility(GONE);
            this.playIcon.setVisibility(GONE);
            this.videoView.setVisibility(VISIBLE);
            this.loadingBar.setVisibility(VISIBLE);
            if (!this.videoPlayer.isPrepared()) {
                this.videoPlayer.prepare(this.videoView, new VideoPlayListener(this));
            } else {
                this.loadVideo();
            }
        }

    }

    void reportEvent(int eventType, String message) {
        // adItem.adId must be a numeric string, or parseInt throws. A controller built without a
        // config reports no report id.
        TDSDK.getInstance().reportAdEvent(this.posId, SdkEnums.OpenAdType.FEEDNATURALTYPE.getValue(), Integer.parseInt(this.adItem.adId), eventType, null, SdkEnums.PlatformId.TDPLATID.getValue(), this.adConfig == null ? null : this.adConfig.reportId, message);
    }

    /**
     * Only the first ad in adList is used. summary, name, videoWidth and videoHeight are required.
     * A missing one throws inside the try, every field assigned after it stays unset, and bind
     * returns false.
     */
    public boolean bind(Bitmap bitmap, String posId, JSONArray adList, FeedNativeAdCallBack callBack, AdConfig adConfig) {
        this.posId = posId;
        this.adArray = adList;
        this.adJson = adList.optJSONObject(0);
        this.adCallBack = callBack;
        this.adItem = (new AdInfo()).parse(adList.optJSONObject(0));
        this.adItem.platformId = SdkEnums.PlatformId.TDPLATID.getValue();
        this.adItem.adType = SdkEnums.OpenAdType.FEEDNATURALTYPE.getValue();
        this.adItem.posId = posId;
        this.adConfig = adConfig;

        try {
            this.videoUrl = this.adItem.videoUrl;
            this.coverImage = this.findViewById(ResourceUtils.getViewId(this.context, "img_native"));
            this.coverImage.setBackground(new BitmapDrawable(this.context.getResources(), bitmap));
            this.playIcon = this.findViewById(ResourceUtils.getViewId(this.context, "img_ico_play"));
            // A videoUrl ending in mp4 gives TYPE_VIDEO; a null url or any other ending gives
            // TYPE_IMAGE and hides the play icon.
            this.mediaType = this.videoUrl != null && this.videoUrl.endsWith("mp4") ? this.TYPE_VIDEO : this.TYPE_IMAGE;
            if (this.mediaType == this.TYPE_IMAGE) {
                this.playIcon.setVisibility(GONE);
            }

            this.summaryText = this.findViewById(ResourceUtils.getViewId(this.context, "txt_native_summary"));
            this.summaryText.setText(this.adJson.getString("summary"));
            this.nameText = this.findViewById(ResourceUtils.getViewId(this.context, "txt_native_name"));
            this.nameText.setText(this.adJson.getString("name"));
            this.videoView = this.findViewById(ResourceUtils.getViewId(this.context, "textureview_video"));
            this.videoPlayer = new VideoPlayerController(this.context);
            this.timeText = this.findViewById(ResourceUtils.getViewId(this.context, "txt_native_time"));
            this.videoLayout = this.findViewById(ResourceUtils.getViewId(this.context, "layout_video"));
            this.closeButton = this.findViewById(ResourceUtils.getViewId(this.context, "img_native_close"));
            int width = this.adJson.getInt("videoWidth");
            int height = this.adJson.getInt("videoHeight");
            // Sizes the video container from the ad's reported video dimensions.
            AppUtil.resizeLayout(this.context, this.videoLayout, width, height);
            this.loadingBar = this.findViewById(ResourceUtils.getViewId(this.context, "img_ico_wait"));
            // The whole view and the close button share onClick, which tells them apart by view
            // id.
            this.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Only a video ad swaps the cover and play icon back in; for every ad it unregisters the
     * progress listener, releases the player and stops the countdown timer. It uses views and the
     * player set by bind.
     */
    public void reset() {
        if (this.mediaType == this.TYPE_VIDEO) {
            this.coverImage.setVisibility(VISIBLE);
            this.playIcon.setVisibility(VISIBLE);
            this.timeText.setVisibility(GONE);
            this.videoView.setVisibility(GONE);
            this.loadingBar.setVisibility(GONE);
        }

        if (this.videoListener != null) {
            TDSDK.getClient(this.context).unregisterListener(videoListener);
        }

        this.videoPlayer.release();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }

    /**
     * Plays from the client's cached url for the video, registering the progress listener first;
     * when sizeInvalid is set it only reports a container size mismatch.
     */
    public void loadVideo() {
        if (this.sizeInvalid) {
            if (this.adCallBack != null) {
                this.adCallBack.onAdFail(ErrorCode.CONTAINER_SIZE_MISMATCH, "容器尺寸不匹配");
            }
        } else {
            AdClient client = TDSDK.getClient(this.context);
            client.registerListener(this.videoListener, this.adItem.videoUrl);
            this.videoPlayer.play(client.getCachedUrl(this.adItem.videoUrl));
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Playback and countdown are stopped before handling either click.
        this.reset();
        if (v.getId() == R.id.img_native_close) {
            if (this.adCallBack != null) {
                this.adCallBack.onAdClose();
            }

        } else {
            // clickType selects the action: 0 opens clickUrl in the web view activity, 1 opens the
            // portrait detail activity, 2 opens clickUrl through AppUtil only when packageName is
            // installed and then calls onAdClose. Other values do nothing here.
            switch (Integer.parseInt(this.adItem.clickType)) {
                case 0:
                    if (this.adItem != null && this.adItem.clickUrl != null) {
                        TDWebViewActivity.open(this.getContext(), this.adItem.clickUrl, this.adItem);
                    }
                    break;
                case 1:
                    if (this.adItem != null) {
                        TDPortraitDetailActivity.start(this.getContext(), this.adItem);
                    }
                    break;
                case 2:
                    if (AppUtil.isAppInstalled(this.context, this.adItem.packageName)) {
                        AppUtil.openLink(this.context, this.adItem.clickUrl);
                        if (this.adCallBack != null) {
                            this.adCallBack.onAdClose();
                        }
                    }
            }

            // Every click other than close reports event type 2 and notifies the host, whatever
            // clickType did.
            this.reportEvent(2, "");
            if (this.adCallBack != null) {
                this.adCallBack.onAdClick();
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window stops playback and the timer.
        this.reset();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Containers smaller than 300 pixels in either direction refuse video playback
        if (this.getWidth() < 300 || this.getHeight() < 300) {
            this.sizeInvalid = true;
        }

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs each time the view is reported VISIBLE, so the host may get onAdShow and the show
        // report more than once; image ads report event 0, video ads event 6.
        if (this.adCallBack != null && visibility == VISIBLE) {
            this.adCallBack.onAdShow();
            if (this.mediaType == this.TYPE_IMAGE) {
                this.reportEvent(0, "");
            }

            if (this.mediaType == this.TYPE_VIDEO) {
                this.reportEvent(6, "");
            }
        }

    }
}
