package com.example.taodousdk.okdownload;

import java.util.List;

/**
 * Runs the tasks of a context one after another until the context is no longer started.
 */
class DownloadBatchRunnable implements Runnable {

    final DownloadContext context;
    final List<DownloadTask> tasks;
    final DownloadProgressListener listener;

    DownloadBatchRunnable(DownloadContext context, List<DownloadTask> tasks,
                          DownloadProgressListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Tasks run in list order on the calling thread. Once the context stops, the current task
        // and all later ones are skipped, and the queue end fires once.
        for (DownloadTask task : tasks) {
            if (!context.isStarted()) {
                context.callbackQueueEnd(task.isAutoCallbackToUIThread());
                break;
            }
            task.execute(listener);
        }
    }
}
