/*
 * Sound button of the landscape video screen; each click calls the activity's toggleSound and
 * keeps no state of its own.
 */
package com.example.taodousdk.activity;

import android.view.View;

class LandscapeVideoSoundClickListener implements View.OnClickListener {
    final TDLandscapeVideoActivity activity;

    LandscapeVideoSoundClickListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSound();
    }
}
