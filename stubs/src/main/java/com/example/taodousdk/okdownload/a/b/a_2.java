package com.example.taodousdk.okdownload.a.b;

/**
 * Stand-in for the SDK's bundled download library: why a download task ended.
 */
public enum a_2 {
    COMPLETED, ERROR, CANCELED, FILE_BUSY, SAME_TASK_BUSY, PRE_ALLOCATE_FAILED
}
