/*
 * Common contract for table-screen ad sources: load with an activity, placement and config and
 * report through the callback, then show inline or as a popup, and destroy.
 */
package com.example.taodousdk.tablescreen;

import android.app.Activity;

import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.model.AdConfig;

public interface TableScreenAdProvider {


    void load(Activity activity, String placementId, AdConfig adConfig, TableScreenAdCallBack adCallBack);


    void destroy();

    /**
     * 展示广告
     */
    void show();

    /**
     * 弹窗展示广告
     */
    void showPopup();
}
