/*
 * Loads a table-screen ad for one placement. loadAd asks TDSDK for platform info and parses the
 * first result into an AdConfig. initView then picks a provider, and that provider loads the ad
 * while its events are wrapped. Wrapped events go on to the callback from
 * setTableScreenAdCallBack; show, click and failure are also reported through adState, and a close
 * destroys the provider. show and showAsPopWindow only delegate to the provider, so they do
 * nothing until initView has set one.
 */
package com.example.taodousdk.manager.tablescreen;

import android.app.Activity;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.TDTSAd;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.tablescreen.GdtTableScreenAd;
import com.example.taodousdk.tablescreen.TableScreenAdLoader;
import com.example.taodousdk.tablescreen.TableScreenAdProvider;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.ErrorCode;

import org.json.JSONObject;

/**
 * @function :广告拉取逻辑
 */
public class TDTableScreenLoader {
    private Activity activity;
    private TableScreenAdProvider object=null;

    private String adPlcId;

    private int platId;

    /**
     * Set by each successful platform-info response. adState reads its adId and orderNo, so it
     * must be set before any event is reported.
     */
    private AdConfig kuaiShuaAd;

    private TableScreenAdCallBack tableScreenAdCallBack;


    public TDTableScreenLoader(Activity mActivity, String adPlcId){
        activity=mActivity;
        this.adPlcId=adPlcId;
    }

    public void loadAd(){
        getPlatInfo();
    }

    /**
     * @function 获取平台信息
     */
    private void getPlatInfo(){
        TDSDK.getInstance().requestPlatInfo(activity, adPlcId, 1, new AdRequester.AdLoadListener() {
            @Override
            public void onSuccess(Object... objs) {
                JSONObject adObj = (JSONObject)objs[0];
                kuaiShuaAd = new AdConfig();
                // parse fills the platform read just below and the adId and orderNo that adState
                // reads.
                kuaiShuaAd.parse(adObj);
                // initView runs before load, so platId and object are set before any event can
                // reach adState or show. An unlisted platform on the first load leaves no provider:
                // the load fails.
                TableScreenAdProvider provider = initView(kuaiShuaAd.platform);
                if (provider == null) {
                    if (tableScreenAdCallBack!=null){
                        tableScreenAdCallBack.onAdFail(ErrorCode.ERROR_202,"数据解析出错");
                    }
                    return;
                }
                provider.load(activity, adPlcId, kuaiShuaAd, new TableScreenAdCallBack() {

                    @Override
                    public void onAdShow() {
                        // Events are reported whether or not a callback is set.
                        if (tableScreenAdCallBack!=null){
                            tableScreenAdCallBack.onAdShow();
                        }
                        adState(0,"");
                    }

                    @Override
                    public void onAdClick() {
                        if (tableScreenAdCallBack!=null){
                            tableScreenAdCallBack.onAdClick();
                        }
                        adState(2,"");
                    }

                    @Override
                    public void onAdClose() {
                        if (tableScreenAdCallBack!=null){
                            tableScreenAdCallBack.onAdClose();
                        }
                        // Closing tears the provider down; no close event is reported.
                        destroy();
                    }

                    @Override
                    public void onAdCached(TDTSAd tdtsAd) {
                        if (tableScreenAdCallBack!=null){
                            tableScreenAdCallBack.onAdCached(tdtsAd);
                        }

                    }

                    @Override
                    public void onAdFail(int errorCode, String errorMsg) {
                        if (tableScreenAdCallBack!=null){
                            tableScreenAdCallBack.onAdFail(errorCode,errorMsg);
                        }
                        // The report message joins code and text with a dash, so 3001 and
                        // "timeout" give "3001-timeout".
                        adState(4,errorCode+"-"+errorMsg);
                    }
                });
            }

            @Override
            public void onOtherAd(String otherJson) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (tableScreenAdCallBack!=null){
                    tableScreenAdCallBack.onAdFail(errorCode,errorMsg);
                }
            }
        });
    }

    //平台初始化
    private TableScreenAdProvider initView(String platform){
        // Matching "jw" or "gdt" sets platId to 0 or 2 and replaces the provider. Any other value
        // changes neither, so the returned field is the one from an earlier load, or null if there
        // is none.
        switch (platform){
            case "jw":
                platId=0;
                object = new TableScreenAdLoader();
                break;
            case "gdt":
                platId=2;
                object = new GdtTableScreenAd();
                break;
        }
        return object;
    }

    /**
     * Reports an event as a table-screen ad. With platId 0 only failures (type 4) are sent, so a
     * "jw" show is dropped while a "gdt" show is sent.
     */
    void adState(int eventType, String msg){
        if (platId!=0 || eventType==4){
            // adId is parsed from the stored string, so a value that is not a decimal int makes
            // parseInt throw NumberFormatException.
            TDSDK.getInstance().reportAdState(adPlcId, SdkEnums.OpenAdType.TABLESCREENTYPE.getValue(), Integer.parseInt(kuaiShuaAd.adId), eventType, null,platId, kuaiShuaAd.orderNo, msg);
        }
    }

    public void show(){
        if(object!=null){
            object.show();
        }
    }

    public void showAsPopWindow(){
        if(object!=null){
            object.showPopup();
        }

    }
    public void setTableScreenAdCallBack(TableScreenAdCallBack mTableScreenAdCallBack){
        tableScreenAdCallBack=mTableScreenAdCallBack;
    }

    /**
     * This also runs when the provider reports a close.
     */
    public void destroy(){
        if(object!=null){
            object.destroy();
        }
    }
}
