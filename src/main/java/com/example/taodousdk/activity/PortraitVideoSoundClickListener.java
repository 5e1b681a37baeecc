/*
 * Sound button of the portrait video screen; each click calls the activity's toggleSound and keeps
 * no state of its own.
 */
package com.example.taodousdk.activity;

import android.view.View;

class PortraitVideoSoundClickListener implements View.OnClickListener {
    final TDPortraitVideoActivity activity;

    PortraitVideoSoundClickListener(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSound();
    }
}
