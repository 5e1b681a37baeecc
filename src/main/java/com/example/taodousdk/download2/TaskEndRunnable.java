/*
 * Reuses the processor's builder and the task's id, so this notify replaces the same notification
 * rather than adding a new one.
 */
package com.example.taodousdk.download2;

import com.liulishuo.okdownload.DownloadTask;

/**
 * Posts the final notification again, after any late progress update could have replaced it.
 */
final class TaskEndRunnable implements Runnable {
    private final NotificationDownloadProcessor processor;
    private final DownloadTask task;

    TaskEndRunnable(NotificationDownloadProcessor processor, DownloadTask task) {
        this.processor = processor;
        this.task = task;
    }

    @Override
    public void run() {
        // Builds from whatever state the builder holds when this runs.
        processor.notificationManager.notify(task.getId(), processor.notificationBuilder.build());
    }
}
