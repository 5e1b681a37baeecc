package com.example.taodousdk.okdownload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.taodousdk.okdownload.core.breakpoint.BreakpointInfo;
import com.example.taodousdk.okdownload.core.cause.EndCause;
import com.example.taodousdk.okdownload.core.cause.ResumeFailedCause;

/**
 * Callbacks for the state of a single download task.
 */
public interface DownloadListener {

    /**
     * Called when the task starts.
     */
    void onListenerStart(DownloadTask task);

    /**
     * BreakpointInfo is always non-null here, while onListenerStart and onFinished carry no
     * nullness annotations on task or cause.
     */
    void onInfo(@NonNull DownloadTask task, @NonNull BreakpointInfo info);

    /**
     * Unlike DownloadProgressListener.onTaskResume, the cause here may be null.
     */
    void onResumed(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                   @Nullable ResumeFailedCause cause);

    /**
     * Called when the task ends.
     *
     * @param task        The download task.
     * @param cause       The cause the task ended with.
     * @param realCause   The exception that ended the task, if any.
     */
    void onFinished(DownloadTask task, EndCause cause, @Nullable Exception realCause);
}
