package com.example.taodousdk.okdownload.core.cause;

/**
 * Stand-in for the SDK's bundled download library (readable form): why a task ended.
 */
public enum EndCause {
    COMPLETED, ERROR, CANCELED, FILE_BUSY, SAME_TASK_BUSY, PRE_ALLOCATE_FAILED
}
