/*
 * Handles the table-screen ad request. It stores the returned array on TableScreenAd, caps the
 * show count, parses the first ad into AdInfo and loads its image, passing control to
 * TableBitmapCallback. Any failure clears the loading flag, so loadAd can run again, and tells the
 * host.
 */
package com.example.taodousdk.view.tablescreen;

import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.ImageLoader;
import com.example.taodousdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class TableAdRequestCallback implements AdRequester.AdLoadListener {

    final TableScreenAd tableAd;

    TableAdRequestCallback(TableScreenAd tableScreenAd) {
        this.tableAd = tableScreenAd;
    }

    @Override
    public void onSuccess(Object... params) {
        try {
            this.tableAd.adArray = ((JSONArray) params[0]);
            // showCount is the smaller of requestCount and the array length; for example,
            // requestCount 3 with 2 ads gives 2.
            this.tableAd.showCount = this.tableAd.requestCount > this.tableAd.adArray.length() ? this.tableAd.adArray.length() : this.tableAd.requestCount;
            JSONObject adJson = this.tableAd.adArray.optJSONObject(0);
            AdInfo adInfo = new AdInfo().fromJson(adJson);
            // getString throws if imgUrl is missing, which lands in the catch block and reports
            // ERROR_601.
            String imgUrl = adJson.getString("imgUrl");

            this.tableAd.adId = adJson.getInt("adID");
            new ImageLoader().load(this.tableAd.activity, this.tableAd.adId, imgUrl, new TableBitmapCallback(this, adInfo));
        } catch (Exception e) {
            // On success, loading stays true until TableBitmapCallback clears it when the image
            // arrives.
            this.tableAd.loading = false;
            Logger.logException(e);
            if (this.tableAd.adCallback != null) {
                this.tableAd.adCallback.onAdFail(ErrorCode.ERROR_601, "图片资源加载失败");
            }
        }
    }

    @Override
    public void onFail(int code, String message) {
        this.tableAd.loading = false;
        if (this.tableAd.adCallback != null) {
            this.tableAd.adCallback.onAdFail(code, message);
        }
    }

    @Override
    public void onOtherAd(String ad) {
    }

}
