/*
 * View that shows one image ad, loaded through a two-step chain each time its window becomes
 * visible. getRewardAd requests the reward configuration for placement "40". RewardAdLoadListener
 * stores it and calls loadAd with its posId, and AdListLoadListener stores the first returned
 * AdInfo and calls showAd. showAd fetches the image as GIF or bitmap, and a click opens
 * TDPortraitVideoActivity with that ad. displayMode and adPosition come from XML attributes.
 */
package com.example.taodousdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.taodousdk.R;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.cache.ImageCacheManager;
import com.example.taodousdk.lifecycle.AdViewInterface;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.GifDrawable;

public class TaoDouAdView extends RelativeLayout implements AdViewInterface, View.OnClickListener {
    ImageView adImage;
    /**
     * 广告展示位置
     */
    private int displayMode = 1;
    private int adPosition = 1;

    public TaoDouAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TaoDouAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        RelativeLayout.inflate(context, R.layout.view_taodou_ad, this);
        adImage = findViewById(R.id.mTaoDouAdImageView);
        // Attributes are read only when both context and attrs exist; otherwise displayMode and
        // adPosition keep their default of 1. The TypedArray is recycled after use.
        if (context != null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TaoDouAdView);
            displayMode = a.getInt(R.styleable.TaoDouAdView_displayMode, 1);
            adPosition = a.getInt(R.styleable.TaoDouAdView_adPosition, 1);
            a.recycle();
        }


        setOnClickListener(this);
    }

    GifDrawable drawable;

    AdInfo ad;
    AdConfig rewardAd;

    /**
     * A null ad leaves the view unchanged. A ".gif" URL arrives via AdMovieCallback and any other
     * URL via AdBitmapCallback; an empty URL shows nothing but still makes the view clickable.
     */
    void showAd(AdInfo ad) {
        if (ad == null) {
            return;
        }
        this.ad = ad;
        adImage.setVisibility(VISIBLE);
        String url = ad.imageUrl;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".gif")) {
                ImageCacheManager.loadGif(url, new AdMovieCallback(this));
            } else {
                ImageCacheManager.loadBitmap(url, new AdBitmapCallback(this));
            }
        }
        setClickable(true);
    }

    /**
     * 获取广告
     *
     * @param posId 广告位id
     */
    public void loadAd(String posId) {
        TDSDK.getInstance().requestAdList(getContext(), posId, 1, new AdListLoadListener(this));
    }

    /**
     * 获取激励视频的信息
     */
    public void getRewardAd() {
        TDSDK.getInstance().requestRewardAd(getContext(), "40", 1, new RewardAdLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        Log.i("fffffff", "广告被点击了");
        // Clicks before an ad has loaded are ignored.
        if (ad == null) {
            return;
        }
        TDPortraitVideoActivity.start(getContext(), ad);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window turns visible while the view itself is visible, the whole request
        // chain runs again.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            getRewardAd();
        }
    }

}
