/*
 * Starts APK downloads through okdownload. download guards against an empty URL and any startup
 * exception, turning both into onComplete(null). startDownload builds the task, attaches an
 * ApkDownloadListener that drives both the notification and the callback, and enqueues it.
 */
package com.example.taodousdk.download2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.CryptoUtils;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

public class ApkDownloader {


    public interface DownloadCallback{
        void onProgress(int percent);
        void onComplete(File file);
    }

    public static void download(Context context, String url, AdInfo adInfo, DownloadCallback callback) {
        if (TextUtils.isEmpty(url)){
            if (callback != null){
                callback.onComplete(null);
            }
            return;
        }

        try {
            startDownload(context,url, adInfo,true, callback);
        } catch (Exception e) {
            if (callback != null){
                callback.onComplete(null);
            }
        }
    }




    public static void startDownload(Context appContext, String url, AdInfo adInfo, boolean skipIfExist, DownloadCallback callback) {
        // Naming the file after CryptoUtils.md5 of the URL sends repeats of one URL to the same
        // file, which setPassIfAlreadyCompleted can skip once it is finished; the same name also
        // serves as the notification channel id.
        String fileName = CryptoUtils.md5(url) + ".apk";
        File parentFile = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable.
        if (parentFile == null){
            if (callback != null){
                callback.onComplete(null);
            }
            return;
        }
        DownloadTask task = new DownloadTask.Builder(url, parentFile)
                .setConnectionCount(4)
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(100)
                .setPreAllocateLength(true)
                .setAutoCallbackToUIThread(true)
                .setPassIfAlreadyCompleted(skipIfExist)
                .build();
        NotificationDownloadProcessor processor = new ApkDownloadListener(appContext,task,url,fileName,adInfo,adInfo,appContext,callback);
        // initNotification must run before enqueue, because taskStart uses the builder it creates.
        processor.initNotification();
        task.enqueue(processor);
    }

}
