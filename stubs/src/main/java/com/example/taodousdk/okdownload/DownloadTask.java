package com.example.taodousdk.okdownload;

/**
 * Stand-in for the SDK's bundled download library (readable form): a download task, run in place
 * by execute; h is the one kind there is.
 */
public abstract class DownloadTask {
    public abstract boolean isAutoCallbackToUIThread();

    public abstract void execute(DownloadProgressListener listener);
}
