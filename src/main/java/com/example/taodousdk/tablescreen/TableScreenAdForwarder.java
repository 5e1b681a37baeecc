/*
 * Passes events from a TableScreenAd view on to the loader's callback, looked up when each event
 * arrives, and does nothing while that callback is null.
 */
package com.example.taodousdk.tablescreen;

import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.TDTSAd;

class TableScreenAdForwarder implements TableScreenAdCallBack {

    final TableScreenAdLoader loader;

    TableScreenAdForwarder(TableScreenAdLoader parent) {
        this.loader = parent;
    }

    @Override
    public void onAdCached(TDTSAd adManager) {
        if (loader.callback != null) {
            loader.callback.onAdCached(adManager);
        }
    }

    @Override
    public void onAdClick() {
        if (loader.callback != null) {
            loader.callback.onAdClick();
        }
    }

    /**
     * After the close is reported the loader resets its view; this reset happens only when a
     * callback is present.
     */
    @Override
    public void onAdClose() {
        if (loader.callback != null) {
            loader.callback.onAdClose();
            loader.destroy();
        }
    }

    @Override
    public void onAdFail(int errorCode, String errorMessage) {
        if (loader.callback != null) {
            loader.callback.onAdFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onAdShow() {
        if (loader.callback != null) {
            loader.callback.onAdShow();
        }
    }
}
