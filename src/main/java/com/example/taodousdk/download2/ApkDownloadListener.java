package com.example.taodousdk.download2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.okdownload.a.a.c_2;
import com.example.taodousdk.okdownload.a.b.a_2;
import com.example.taodousdk.okdownload.a.i.a.c_2.b_2;
import com.example.taodousdk.okdownload.h;
import com.example.taodousdk.okdownload.l;
import com.example.taodousdk.util.ApkInstaller;

final class ApkDownloadListener extends NotificationDownloadProcessor {


    final AdInfo ad2;
    final Context context;
    final ApkDownloader.DownloadCallback callback;
    private int totalBytes;

    ApkDownloadListener(Context appContext, h task, String url, String channelId, AdInfo adInfo, AdInfo ad2, Context context, ApkDownloader.DownloadCallback callback) {
        super(appContext, task, url, channelId, adInfo);
        this.ad2 = ad2;
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void a(@NonNull h task, long currentOffset, @NonNull l info) {
        super.a(task, currentOffset, info);
        int progress = (int) (totalBytes == 0 ? 0 : ((double)currentOffset / (double) totalBytes) * 100);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }


    @Override
    public void a(@NonNull h task, @NonNull c_2 info, boolean fromBreakpoint, @NonNull b_2 model) {
        super.a(task, info, fromBreakpoint, model);
        totalBytes = (int) info.h();
    }

    @Override
    public void a(@NonNull h task, @NonNull a_2 cause, @Nullable Exception realCause, @NonNull l responseProtocol) {
        super.a(task, cause, realCause, responseProtocol);
        if (cause == a_2.COMPLETED){
            //安装apk
            TDSDK.getInstance().statisticsReporter = ad2;
            ApkInstaller.install(context, task.g());
            if (callback != null) {
                callback.onComplete(task.g());
            }
        }else {
            if (callback != null) {
                callback.onComplete(null);
            }
        }
    }

}
