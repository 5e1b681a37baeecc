/*
 * Close button of the landscape detail screen; a click just finishes the activity, with no report
 * and no host callback.
 */
package com.example.taodousdk.activity;

import android.view.View;

class LandscapeDetailCloseClickListener implements View.OnClickListener {
    final TDLandscapeDetailActivity activity;

    LandscapeDetailCloseClickListener(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
