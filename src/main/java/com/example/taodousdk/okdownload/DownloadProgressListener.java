/*
 * Declares the progress callbacks a download task raises: task start, request and response
 * headers, per-block start, connection, progress and end, breakpoint info, resume and error.
 * DownloadBatchRunnable passes one instance to every task's execute call. A single listener
 * therefore hears all tasks of a batch and tells them apart by the task argument.
 */
package com.example.taodousdk.okdownload;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.taodousdk.okdownload.core.breakpoint.BreakpointInfo;
import com.example.taodousdk.okdownload.core.cause.EndCause;
import com.example.taodousdk.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

/**
 * Callbacks for the progress of a download task.
 */
public interface DownloadProgressListener {

    void onTaskStart(@NonNull DownloadTask task);

    void onHeaders(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields);

    void onBlockStart(@NonNull DownloadTask task, @IntRange(from = 0) int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields);

    void onBlockEnd(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields);


    void onConnected(@NonNull DownloadTask task,
                     @IntRange(from = 0) int blockIndex, int contentLength, @NonNull Map<String, List<String>> responseHeaderFields);

    /**
     * increaseBytes and the currentOffset values of the two block callbacks below are all
     * annotated as zero or more.
     */
    void onProgress(@NonNull DownloadTask task,
                    @IntRange(from = 0) int blockIndex, @IntRange(from = 0) long increaseBytes);

    void onBlockProgress(@NonNull DownloadTask task,
                    @IntRange(from = 0) int blockIndex, @IntRange(from = 0) long currentOffset);

    void onProgressBlock(@NonNull DownloadTask task,
                         @IntRange(from = 0) int blockIndex, @IntRange(from = 0) long currentOffset);

    /**
     * @param task        The task runs.
     * @param cause       The cause that the task execution end.
     * @param realCause   The exception that ended the task, if any.
     */
    void onTaskError(@NonNull DownloadTask task, @NonNull EndCause cause,
                    @Nullable Exception realCause);

    void onTaskInfo(@NonNull DownloadTask task, @NonNull BreakpointInfo info);

    /**
     * cause is declared non-null here, whereas DownloadListener.onResumed allows null.
     */
    void onTaskResume(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                      @NonNull ResumeFailedCause cause);
}
