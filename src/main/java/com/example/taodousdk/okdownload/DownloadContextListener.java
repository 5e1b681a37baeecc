package com.example.taodousdk.okdownload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.taodousdk.okdownload.core.cause.EndCause;

/**
 * Listener for the tasks run inside a {@link DownloadContext}.
 */
public interface DownloadContextListener {

    /**
     * Receives only the context. Per-task results come through onTaskEnd, where realCause may be
     * null but cause never is.
     */
    void onContextStart(@NonNull DownloadContext context);

    /**
     * Called when a task inside the context ends.
     */
    void onTaskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task,
                   @NonNull EndCause cause, @Nullable Exception realCause,
                   int remainCount);
}
