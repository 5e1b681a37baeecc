/*
 * Numeric error codes reported by the SDK. Some named aliases share values with the numbered
 * codes; for example, ERROR_PARAMS and ERROR_401 are both 401.
 */
package com.example.taodousdk.util;

public class ErrorCode {

    /**
     * The fields are static but not final, so they are not compile-time constants and cannot be
     * used as switch case labels.
     */
    public static int ERROR_201 = 201;
    public static int ERROR_202 = 202;
    public static int ERROR_203 = 203;
    public static int ERROR_301 = 301;
    public static int ERROR_401 = 401;
    public static int ERROR_402 = 402;
    public static int ERROR_403 = 403;
    public static int ERROR_404 = 404;
    public static int ERROR_411 = 411;
    public static int ERROR_413 = 413;
    public static int ERROR_414 = 414;
    public static int ERROR_415 = 415;
    public static int ERROR_416 = 416;
    public static int ERROR_502 = 502;
    public static int ERROR_503 = 503;
    public static int ERROR_601 = 601;
    public static int ERROR_PARAMS = 401;
    public static int CONTAINER_SIZE_MISMATCH = 404;
    public static int VIDEO_DOWNLOAD_FAILED = 502;
    public static int VIDEO_PLAY_FAILED = 503;
    public static int IMAGE_DOWNLOAD_FAILED = 601;
}
