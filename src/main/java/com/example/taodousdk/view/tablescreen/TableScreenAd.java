/*
 * The public entry point for a table-screen ad. loadAd requests ads from TDSDK, the request and
 * image callbacks fill the package fields here and build adView, and showAd hands that view to
 * AdViewRenderer. The loading flag stops a second request from starting while one is pending.
 * reset drops the host objects and detaches the view.
 */
package com.example.taodousdk.view.tablescreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.util.AdViewRenderer;
import com.example.taodousdk.util.ErrorCode;

import org.json.JSONArray;

public class TableScreenAd {

    JSONArray adArray;
    int adId;
    AdConfig adSlot;
    TableScreenAdView adView;
    Activity activity;
    TableScreenAdCallBack adCallback;
    /**
     * Set only by the int constructor; otherwise it stays 0, which makes showCount 0.
     */
    int requestCount;
    boolean loading = false;
    String slotId;

    private int adTypeId = 10001;
   private TDNativeAd nativeAd;
    private TDAdSlot slot;
    private int loadedCount;

    int showCount;

    protected TableScreenAd(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public TableScreenAd(Activity activity, String slotId, int requestCount) {
        this.activity = activity;
        this.slotId = slotId;
        this.requestCount = requestCount;
    }

    public TableScreenAd(Activity activity, String slotId, AdConfig adConfig) {
        this.activity = activity;
        this.slotId = slotId;
        this.adSlot = adConfig;
    }

    private TableScreenAd(Activity activity, String slotId, AdConfig adConfig, TableScreenAdCallBack callback) {
        this.activity = activity;
        this.slotId = slotId;
        this.adSlot = adConfig;
        this.adCallback = callback;
    }

    private void reportEvent(int eventType, String message) {
        // Passes adSlot.extraData where the splash view passes its order number.
        TDSDK.getInstance().reportAdEvent(this.slotId, SdkEnums.OpenAdType.TABLESCREENTYPE.getValue(), this.adId, eventType, null, SdkEnums.PlatformId.TDPLATID.getValue(), this.adSlot.extraData, message);
    }

    /**
     * Removing all views from adView's parent detaches adView, but also any siblings sharing that
     * parent.
     */
    public void reset() {
        this.slotId = "";
        this.adCallback = null;
        this.adArray = null;
        this.activity = null;
        this.loading = false;
        if ((this.adView != null) && (this.adView.getParent() != null)) {
            ((ViewGroup) this.adView.getParent()).removeAllViews();
        }
        this.adView = null;
    }

    /**
     * Fails with ERROR_416 when no view has been built yet. Otherwise it detaches the view from
     * any earlier parent, since a view can have only one, so the same view can be shown again at a
     * new scale.
     */
    public void showAd(float scale) {
        if (this.adView == null) {
            if (this.adCallback != null) {
                this.adCallback.onAdFail(ErrorCode.ERROR_416, "广告未缓存成功");

            }
            return;
        }

        if (this.adView.getParent() != null) {
            ((ViewGroup) this.adView.getParent()).removeAllViews();
        }
        AdViewRenderer.show(this.activity, this.adView, scale);
    }

    public void setAdCallBack(TableScreenAdCallBack callback) {
        this.adCallback = callback;
    }

    /**
     * Returns at once while a request is pending. The callbacks clear the flag on failure, or once
     * the image arrives.
     */
    public void loadAd() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        TDSDK.getInstance().loadTableScreenAd(this.activity, this.slotId, 0, new TableAdRequestCallback(this));
    }

}
