/*
 * Holds size, view, platform, provider and showing state for a table-screen ad as a TDTSAd; only
 * width and height have getters, and both are private.
 */
package com.example.taodousdk.manager.tablescreen;

import android.view.View;

import com.example.taodousdk.manager.TDTSAd;
import com.example.taodousdk.tablescreen.TableScreenAdProvider;

public class TDTableScreenAdManager implements TDTSAd {
    private  int width,height;
    private View viewGroup;
    private int plat;
    private TableScreenAdProvider callback;
    private boolean isShowing=false;

    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }
}
