/*
 * Close button of the portrait detail screen; a click just finishes the activity, with no report
 * and no host callback.
 */
package com.example.taodousdk.activity;

import android.view.View;

class PortraitDetailCloseClickListener implements View.OnClickListener {
    final TDPortraitDetailActivity activity;

    PortraitDetailCloseClickListener(TDPortraitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
