/*
 * Provides table-screen ads from a TableScreenAd view. load stores its arguments and builds a view
 * that starts loading at once, with a TableScreenAdForwarder relaying the view's events to
 * callback.
 */
package com.example.taodousdk.tablescreen;

import android.app.Activity;

import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.view.tablescreen.TableScreenAd;

public class TableScreenAdLoader implements TableScreenAdProvider {
    private Activity activity;
    private String placementId;
    private AdConfig config;
    TableScreenAdCallBack callback;
    private TableScreenAd adView;


    private void createAdView() {
        adView = new TableScreenAd(activity, placementId, config);
        adView.setAdCallBack(new TableScreenAdForwarder(this));
        adView.loadAd();
    }


    @Override
    public void showPopup() {
        if (null != adView) {
            adView.showAd(0f);
        }
    }

    @Override
    public void load(Activity activity, String placementId, AdConfig config, TableScreenAdCallBack callback) {
        this.activity = activity;
        this.placementId = placementId;
        this.config = config;
        this.callback = callback;
        createAdView();
    }

    /**
     * destroy resets the view but keeps the reference, so a later show still reaches the same
     * view.
     */
    @Override
    public void destroy() {
        if (adView != null) {
            adView.reset();
        }
    }

    @Override
    public void show() {
        // Both show paths do nothing before load has created a view; this one passes 0.5f to
        // showAd where showPopup passes 0f.
        if (null != adView) {
            adView.showAd(0.5f);
        }
    }
}
