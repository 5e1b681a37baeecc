/*
 * Download button of the portrait video; a click runs the shared landscape click path, including
 * the host callback.
 */
package com.example.taodousdk.activity;

import android.view.View;

class PortraitVideoDownloadClickListener implements View.OnClickListener {
    final TDPortraitVideoActivity activity;

    PortraitVideoDownloadClickListener(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LandscapeVideoDownloadClickListener.click(activity, activity.adData);
    }
}
