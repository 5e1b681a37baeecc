package com.example.taodousdk.okdownload;

/**
 * Stand-in for the SDK's bundled download library (readable form): a batch of tasks that runs
 * while started; its queue end stops it.
 */
public class DownloadContext {
    private volatile boolean started = true;

    public boolean isStarted() {
        return started;
    }

    public void callbackQueueEnd(boolean onUiThread) {
        started = false;
    }
}
