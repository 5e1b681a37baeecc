/*
 * A splash ad container that requests an ad, inflates its layout and wires helper listeners and
 * handlers that share its package-private fields. requestAd asks TDSDK for ads, and
 * AdRequestCallback stores the array and calls initViews, which inflates the layout and parses the
 * first ad. The image loads through ImageLoadCallback and, for mp4 URLs, the video through
 * VideoPlayCallback; both post to handler, keyed by adType, to start the countdown or playback.
 * The countdown runs on a Timer through CountDownTask and CountDownHandler, and cancelTimer is the
 * shared stop used by click, skip and countdown end.
 */
package com.example.taodousdk.view.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.AppUtil;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.ImageLoader;
import com.example.taodousdk.util.Logger;
import com.example.taodousdk.util.ResourceUtils;
import com.example.taodousdk.util.VideoDownloader;
import com.example.taodousdk.util.VideoPlayerController;

import java.io.File;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAdView extends LinearLayout {

    TextView skipButton;
    int adId;

    /**
     * This tag is passed to Logger by VideoCacheCallback.
     */
    String logTag = "TaoDou_TDSpalashView";
    private String slotId;
    private int platId;
    private String orderNo;
    SplashAdCallBack adCallback;
    VideoPlayerController videoPlayer;

    Context context;
    TextureView videoView;

    /**
     * The full array from the ad request. Only entry 0 is shown; the whole array is handed to
     * TDService for caching after a video download.
     */
    JSONArray adArray;

    JSONObject adJson;
    AdInfo adInfo;

    String clickUrl;
    /**
     * Remaining seconds. It is set from countDownTime while parsing, may be replaced by the video
     * length in VideoPlayCallback, and is decremented once per tick by CountDownHandler.
     */
    int countDown;
    ImageView imageView;

    int imageType = 1;

    private int videoType = 2;
    /**
     * adType holds 1001 until parseAdData sets it to imageType or videoType. It is also sent as
     * the message what to handler, matching SplashHandler's cases 1 and 2.
     */
    int adType = 1001;
    String videoUrl;
    /**
     * Created with the view, so this Handler is bound to the looper of the thread that constructs
     * the view.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new SplashHandler(this);

    public SplashAdView(Context context, String slotId, int platId, String orderNo) {
        super(context);
        this.context = context;
        this.slotId = slotId;
        this.platId = platId;
        this.orderNo = orderNo;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Null when no countdown is running; startCountDown replaces it and cancelTimer clears it.
     */
    private Timer timer;

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Hides the skip button and fixes its width to 70 dp, then starts a new timer whose first tick
     * fires immediately, so countDown drops by one at once.
     */
    final void startCountDown() {
        Handler countDownHandler = new CountDownHandler(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.skipButton.getLayoutParams();
        layoutParams.width = AppUtil.dp2px(this.context, 70.0F);
        this.skipButton.setLayoutParams(layoutParams);
        this.skipButton.setVisibility(View.GONE);
        // Cancelling the old timer first keeps two timers from decrementing the shared countDown
        // twice per second when the countdown is restarted, as VideoPlayCallback and
        // VideoCacheCallback do.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();

        // Tick once per second
        this.timer.schedule(new CountDownTask(this, countDownHandler), 0L, 1000L);
    }

    /**
     * Requires adArray to be set, because parseAdData reads its entry 0. The video player is
     * created here because parseAdData may set it up right away.
     */
    final void initViews() {

        View layoutView = LayoutInflater.from(this.context).inflate(ResourceUtils.getLayoutId(this.context,"td_layout_splash"), null);
        addView(layoutView);

        this.imageView = layoutView.findViewById(ResourceUtils.getViewId(this.context,"img_splash"));
        this.videoView = layoutView.findViewById(ResourceUtils.getViewId(this.context,"textureview_splash"));
        this.skipButton = layoutView.findViewById(ResourceUtils.getViewId(this.context,"txt_skip"));
        this.skipButton.setOnClickListener(new SkipClickListener(this));

        AdClickListener adClickListener = new AdClickListener(this);
        this.imageView.setOnClickListener(adClickListener);
        this.videoView.setOnClickListener(adClickListener);

        this.videoPlayer = new VideoPlayerController(this.context);

        parseAdData();
    }

    private void parseAdData() {

        // getString and getInt throw when a key is absent, so an ad missing any of clickUrl, adID,
        // videoUrl, countDownTime or imgUrl ends in the catch block.
        try {
            this.adJson = this.adArray.optJSONObject(0);
            this.clickUrl = this.adJson.getString("clickUrl");
            this.adId = this.adJson.getInt("adID");
            this.videoUrl = this.adJson.getString("videoUrl");
            this.countDown = this.adJson.getInt("countDownTime");

            String imgUrl = this.adJson.getString("imgUrl");

            // Example: a videoUrl ending in "mp4" gives videoType (2); any other value gives
            // imageType (1).
            this.adType = ((this.videoUrl != null) && (this.videoUrl.endsWith("mp4")) ? this.videoType : this.imageType);

            new ImageLoader().load(this.context, this.adId, imgUrl, new ImageLoadCallback(this));

            final String videoPath = VideoDownloader.getCachePath(this.context, this.videoUrl);
            // Hide the image when a cached video is going to be played
            this.imageView.setVisibility(((new File(videoPath).exists()) && (this.adType == this.videoType) ? View.GONE : View.VISIBLE));

            // Setting up the player is what leads to VideoPlayCallback.onPlaybackReady, which
            // posts the video message to handler.
            if (this.videoUrl.endsWith("mp4")) {
                this.videoPlayer.setup(this.videoView, new VideoPlayCallback(this, videoPath));
            }


        } catch (Exception e) {
            // On a parse failure the host gets ERROR_202, but the countdown still starts, using
            // whatever countDown value was read before the failure.
            Logger.logException(e);

            if ((this.adCallback != null)) {
                this.adCallback.onAdFail(ErrorCode.ERROR_202, "数据解析出错");
            }

            startCountDown();
        }
    }

    /**
     * The entry point for the host. The result arrives in AdRequestCallback, which builds the
     * views.
     */
    public void requestAd() {
        TDSDK.getInstance().loadSplashAd(this.context, this.slotId, 1, new AdRequestCallback(this));
    }

    /**
     * Reports with this view's slot, platform and order number; adId stays 0 until parseAdData
     * reads adID.
     */
    void reportEvent(int eventType, String message) {
        TDSDK.getInstance().reportAdEvent(this.slotId, SdkEnums.OpenAdType.OPENSCREENTYPE.getValue(), this.adId, eventType, null, this.platId, this.orderNo, message);
    }

    /**
     * Plays the given local file with sound on.
     */
    void playVideo(String path) {
        this.videoPlayer.play(path);
        this.videoPlayer.unmute();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Every user of adCallback checks it for null, so it may be left unset.
     */
    public void setSplashAdCallBack(SplashAdCallBack splashAdCallBack) {
        this.adCallback = splashAdCallBack;
    }


}
