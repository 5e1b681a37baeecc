/*
 * Two lifecycle callbacks that an ad view implements so that its host can forward resume and stop.
 */
package com.example.taodousdk.lifecycle;

public interface AdViewInterface {
    void onResume();

    void onStop();
}
