/*
 * Back button of the in-app web screen; a click calls the activity's close rather than finish.
 */
package com.example.taodousdk.activity;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final TDWebViewActivity activity;

    WebViewBackClickListener(TDWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
