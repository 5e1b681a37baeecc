/*
 * Installs a process-wide uncaught exception handler that logs each crash through Logger and then
 * passes it to the default handler that was in place before init.
 */
package com.example.taodousdk.util;

import android.content.Context;

import java.lang.Thread.UncaughtExceptionHandler;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 用来捕捉应用崩溃
 *
 */
public class CrashHandler implements UncaughtExceptionHandler {


    private static CrashHandler instance;

    private UncaughtExceptionHandler defaultHandler;

    private Context context;

    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {

    }

    /**
     * Lazily creates the single instance on the first call; the null check is not synchronized.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }


    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        Logger.log(ex);
        return true;
    }

    /**
     * Init handler context.
     *
     * @param context the context
     */
    public void init(Context context) {
        // Call init only once: on a second call getDefaultUncaughtExceptionHandler already returns
        // this instance, so the saved default would be this handler itself.
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // After logging, the default handler still runs, so the process ends as it would without
        // this handler.
        if (handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }

    }

}
