/*
 * The view for one table-screen ad. The constructor inflates the layout into itself, and setupAd
 * binds the views to the given bitmap and AdInfo, starts the icon load and installs the click
 * listener. Attaching it to a window fires onAdShow and reports the show; detaching fires
 * onAdClose, so removing it from its parent acts as closing the ad.
 */
package com.example.taodousdk.view.tablescreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.AppUtil;
import com.example.taodousdk.util.DensityUtils;
import com.example.taodousdk.util.ImageLoader;
import com.example.taodousdk.util.Logger;
import com.example.taodousdk.util.ResourceUtils;
import com.example.taodousdk.util.VideoDownloader;

import org.json.JSONArray;

public class TableScreenAdView extends LinearLayout {

    Context context;
    private ImageView adImage;
    ImageView appIcon;
    private TextView appName;
    private TextView appInfo;
    private TextView downloadButton;

    private JSONArray adArray;

    private AdConfig adSlot;
    TableScreenAdCallBack adCallback;

    AdInfo adInfo;

    private String adSlotId;
    private VideoDownloader cacheManager;

    private boolean tooSmall;

    public TableScreenAdView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(this.context,"td_layout_ts"), this);
    }

    /**
     * Must run after setupAd has found downloadButton and adImage.
     */
    private void bindClickListener() {
        TableClickListener clickListener = new TableClickListener(this);

        this.downloadButton.setOnClickListener(clickListener);
        this.adImage.setOnClickListener(clickListener);
    }

    /**
     * adInfo.adId is a string parsed here, and the order argument comes from adSlot.extraData, so
     * setupAd must have run first.
     */
    void reportEvent(int eventType, String message) {
        TDSDK.getInstance().reportAdEvent(this.adSlotId, SdkEnums.OpenAdType.TABLESCREENTYPE.getValue(),
                Integer.parseInt(this.adInfo.adId), eventType, null, SdkEnums.PlatformId.TDPLATID.getValue(), this.adSlot.extraData, message);
    }

    /**
     * Changes the passed AdInfo in place, stamping platform, ad type and slot so later click
     * handling and reports see them.
     */
    public void setupAd(Bitmap bitmap, String slotId, JSONArray adArray, TableScreenAdCallBack callback, AdConfig adConfig, AdInfo adInfo) {
        this.adSlotId = slotId;
        this.adArray = adArray;
        this.adCallback = callback;

        this.adInfo = adInfo;
        this.adInfo.platformId = SdkEnums.PlatformId.TDPLATID.getValue();
        this.adInfo.adType = SdkEnums.OpenAdType.TABLESCREENTYPE.getValue();
        this.adInfo.slotId = slotId;
        this.adSlot = adConfig;

        // A failed lookup or parse is only logged, and bindClickListener still runs afterwards.
        try {
            this.adImage = findViewById(ResourceUtils.getViewId(this.context, "ts_ad_img"));
            this.adImage.setBackground(new BitmapDrawable(this.context.getResources(), bitmap));

            this.appIcon = findViewById(ResourceUtils.getViewId(this.context,"ts_apk_icon"));
            new ImageLoader().load(this.context, Integer.parseInt(adInfo.adId), adInfo.iconUrl, new TableImageCallback(this));

            this.appName = findViewById(ResourceUtils.getViewId(this.context,"ts_apk_name"));
            this.appName.setText(adInfo.appName);
            this.appInfo = findViewById(ResourceUtils.getViewId(this.context,"ts_apk_info"));
            this.downloadButton = findViewById(ResourceUtils.getViewId(this.context,"ts_apk_download"));

            // Example: type "0" or "2" labels the button 打开, and any other number labels it 下载.
            this.downloadButton.setText(Integer.parseInt(adInfo.type) == 0 || Integer.parseInt(adInfo.type) == 2  ? "打开" : "下载");
            // Resizes the image to 260 by 160 dp, converted to pixels.
            AppUtil.resizeView(this.context, this.adImage, DensityUtils.dp2px(this.context, 260.0F), DensityUtils.dp2px(this.context, 160.0F));

        } catch (Exception e) {
            Logger.logException(e);
        }
        bindClickListener();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The show is reported on every attach, but only when a callback is set, so showing the
        // view again reports again.
        if (this.adCallback != null) {
            this.adCallback.onAdShow();
            reportEvent(0, "");
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.adCallback != null) {
            this.adCallback.onAdClose();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The 700 threshold is compared in raw pixels, and the flag is never cleared by a later,
        // larger layout.
        if ((getWidth() < 700) || (getHeight() < 700)) {
            this.tooSmall = true;
        }
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
