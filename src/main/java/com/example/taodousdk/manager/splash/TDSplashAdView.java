/*
 * Shows a splash ad inside this layout. loadAd asks TDSDK for an ad for the placement and reads
 * the platform, app, position, order and ad ids from the first result object. It then hands this
 * view to the controller that initView picks for that platform. Controller events are passed on to
 * the callback given to setSplashAdCallBack, which is read afresh at each event; show, click and
 * failure are also reported through adState. A load writes platId, orderNo and adID, and adState
 * reads them, so reports carry the values of the latest load.
 */
package com.example.taodousdk.manager.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.splash.CustomSplashAd;
import com.example.taodousdk.splash.SplashAdController;
import com.example.taodousdk.splash.TencentSplashAd;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDSplashAdView extends LinearLayout {

    private Activity activity;

    /**
     * platId stays 0 until initView matches a platform, and adState uses it to decide whether an
     * event is reported.
     */
    private int adID,platId;

    private String adPlcID,orderNo,platform;
    private ViewGroup viewGroup;
    private JSONArray adData=null;

    private SplashAdCallBack splashAdCallBack;

    public TDSplashAdView(Activity mActivity, String adPlcId, ViewGroup adViewGroup){
        super(mActivity);
        activity=mActivity;
        adPlcID=adPlcId;
        viewGroup=adViewGroup;
        // adViewGroup must be non-null, because its layout parameters are copied so this view
        // takes the size the host gave.
        this.setLayoutParams(adViewGroup.getLayoutParams());
    }

    public void loadAd(){
        TDSDK.getInstance().requestSplashAd(activity, adPlcID, 1, new AdRequester.AdLoadListener() {
            @Override
            public void onSuccess(Object... objs) {
                try {
                    // Only the first result is read. getString and getInt throw JSONException when
                    // a key is missing, and the catch below turns that into ERROR_202.
                    JSONObject adObj = (JSONObject)objs[0];

                    platform = adObj.getString("platform");
                    String appID = adObj.getString("appID");
                    String posID = adObj.getString("posID");
                    orderNo = adObj.getString("orderNo");
                    adID = adObj.getInt("adID");
                    SplashAdController splashAdController = initView(platform);
                    // This view is the container the controller shows into, and the platId passed
                    // here was just set by initView.
                    splashAdController.showSplash(activity, TDSplashAdView.this, appID, posID, platId, orderNo,new SplashAdCallBack(){
                        @Override
                        public void onAdCached() {
                            if (splashAdCallBack!=null){
                                splashAdCallBack.onAdCached();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (splashAdCallBack!=null){
                                splashAdCallBack.onAdShow();
                            }
                            adState(0,"");
                        }

                        @Override
                        public void onAdClick() {
                            if (splashAdCallBack!=null){
                                splashAdCallBack.onAdClick();
                            }
                            adState(2,"");
                        }

                        @Override
                        public void onAdClose() {
                            if (splashAdCallBack!=null){
                                splashAdCallBack.onAdClose();
                            }
                        }

                        @Override
                        public void onAdComplete() {
                            if (splashAdCallBack!=null){
                                splashAdCallBack.onAdComplete();
                            }
                        }

                        @Override
                        public void onAdSkipped() {
                            if (splashAdCallBack!=null){
                                splashAdCallBack.onAdSkipped();
                            }
                        }

                        @Override
                        public void onAdFail(int errorCode, String errorMsg) {
                            if (splashAdCallBack!=null){
                                splashAdCallBack.onAdFail(errorCode,errorMsg);
                            }
                            // The failure report joins code and message with a dash, so 5004 and
                            // "no fill" give "5004-no fill".
                            adState(4,errorCode+"-"+errorMsg);
                        }
                    });
                } catch (Exception e) {
                    // A result that can't be parsed, or names a platform with no controller, fails
                    // the load.
                    Logger.logError(e);
                    if (splashAdCallBack!=null){
                        splashAdCallBack.onAdFail(ErrorCode.ERROR_202,"数据解析出错");
                    }
                }


            }

            @Override
            public void onOtherAd(String otherJson) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Request failures go to the callback but are not reported through adState.
                if (splashAdCallBack!=null){
                    splashAdCallBack.onAdFail(errorCode,errorMsg);
                }
            }
        });
    }

    /**
     * Maps "jw" to CustomSplashAd with platId 0 and "gdt" to TencentSplashAd with platId 2. Any
     * other value returns null and leaves platId as it was.
     */
    private SplashAdController initView(String platform){
        SplashAdController controller=null;
        switch (platform){
            case "jw":
                platId=0;
                controller=new CustomSplashAd();
                break;
            case "gdt":
                platId=2;
                controller = new TencentSplashAd();
                break;
        }
        return controller;
    }

    /**
     * Reports an event as an open-screen ad. With platId 0 only failures (type 4) are sent, so a
     * "jw" click (0, 2) is dropped while a "gdt" click (2, 2) is sent with adID and orderNo from
     * the last load.
     */
    void adState(int eventType,String msg){
        if(platId!=0 || eventType==4){
            TDSDK.getInstance().reportAdState(adPlcID, SdkEnums.OpenAdType.OPENSCREENTYPE.getValue(),adID,eventType,null,platId,orderNo,msg);
        }
    }

    public void setSplashAdCallBack(SplashAdCallBack mSplashAdCallBack){
        splashAdCallBack=mSplashAdCallBack;
    }

    /**
     * Drops the callback so later controller events are no longer forwarded, though their adState
     * reports still run.
     */
    public void destroy(){
        removeAllViews();
        splashAdCallBack=null;
    }
}
