/*
 * Receives the ad request result for a FeedAdController, stores the ad list and the first ad's id
 * on it, and starts the cover image download whose result FeedImageCallback handles.
 */
package com.example.taodousdk.view.feed;

import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.ImageLoader;
import com.example.taodousdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedLoadCallback implements AdRequester.AdLoadListener {

    final FeedAdController adController;

    FeedLoadCallback(FeedAdController adController) {
        this.adController = adController;
    }

    @Override
    public void onFail(int errorCode, String error) {
        // Clearing the flag lets the host call load again after a failed request.
        this.adController.loading = false;
        if (this.adController.callback != null) {
            this.adController.callback.onAdFail(errorCode, error);
        }

    }

    @Override
    public void onOtherAd(String url) {
    }

    @Override
    public void onSuccess(Object... data) {
        // data[0] must be a JSONArray whose first item has imgUrl and adID; a wrong type, an empty
        // list or a missing key lands in the catch and is reported as an image download failure.
        try {
            this.adController.adList = (JSONArray) data[0];
            JSONObject item = this.adController.adList.optJSONObject(0);
            String imgUrl = item.getString("imgUrl");
            this.adController.adId = item.getInt("adID");
            (new ImageLoader()).loadImage(this.adController.activity, this.adController.adId, imgUrl, new FeedImageCallback(this));
        } catch (Exception e) {
            this.adController.loading = false;
            Logger.logException(e);
            if (this.adController.callback != null) {
                this.adController.callback.onAdFail(ErrorCode.IMAGE_DOWNLOAD_FAILED, "图片下载失败");
            }
        }

    }
}
