package com.example.taodousdk.download2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.example.taodousdk.R;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.okdownload.a.a.c_2;
import com.example.taodousdk.okdownload.a.b.a_2;
import com.example.taodousdk.okdownload.a.i.a.c_2.b_2;
import com.example.taodousdk.okdownload.a.i.g;
import com.example.taodousdk.okdownload.h;
import com.example.taodousdk.okdownload.l;

import java.util.List;
import java.util.Map;

public class NotificationDownloadProcessor extends g {

    private static final String TAG = "DownloadProcessor2";
    private String url;
    private String fileName;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    private h task;
    private String channelId;
    private Context appContext;


    private int totalLength;
    private AdInfo ad;

    NotificationDownloadProcessor(Context appContext, h task, String url, String channelId, AdInfo adInfo) {
        this.appContext = appContext.getApplicationContext();
        this.channelId = channelId;
        this.url = url;
        this.fileName = URLUtil.guessFileName(url, "apk下载", "application/vnd.android.package-archive");
        this.task = task;
        this.ad = adInfo;
    }

    @Override
    public void a(@NonNull h task) {
        notificationBuilder.setTicker("正在下载应用...");
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentText("正在下载应用...");
        //显示不确定样式
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.notify(task.getId(), notificationBuilder.build());
        Toast.makeText(appContext, "开始下载...", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(@NonNull h task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void a(@NonNull h task, int blockIndex, long currentOffset, @NonNull l responseProtocol) {

    }

    @Override
    public void a(@NonNull h task, int blockIndex, com.example.taodousdk.okdownload.a.a.a_2 blockInfo, @NonNull l responseProtocol) {

    }

    @Override
    public void a(@NonNull h task, long currentOffset, @NonNull l responseProtocol) {
        notificationBuilder.setContentText("速度: " + responseProtocol.n());
        notificationBuilder.setProgress(totalLength, (int) currentOffset, false);
        notificationManager.notify(task.getId(), notificationBuilder.build());
    }

    @Override
    public void b(@NonNull h task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void a(@NonNull h task, @NonNull c_2 info, boolean fromBreakpoint, @NonNull b_2 model) {
        totalLength = (int) info.h();
    }

    @Override
    public void a(@NonNull h task, @NonNull a_2 cause, @Nullable Exception realCause, @NonNull l responseProtocol) {
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        if (cause == a_2.COMPLETED) {
            ad.report(7,"");
            notificationBuilder.setProgress(1, 1, false);
            notificationBuilder.setTicker("下载完成");
            notificationBuilder.setContentText("点击安装");
        } else if (cause == a_2.SAME_TASK_BUSY || cause == a_2.FILE_BUSY) {
            // 同一个下载正在下载
            Toast.makeText(appContext, "该文件已经在下载中", Toast.LENGTH_LONG).show();
        } else {
            // 其它失败原因
            c_2 info = task.k();
            if (info != null) {
                long totalLength = info.h();
                long currentOffset = info.i();
                if (totalLength > 0) {
                    notificationBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                }
            }
            ad.report(9,"");
            notificationBuilder.setTicker("网络不稳定，下载已暂停，点击继续下载");
            notificationBuilder.setContentText("网络不稳定，下载已暂停，点击继续下载");
            Toast.makeText(appContext, "网络不稳定，下载已暂停，重试会继续下载", Toast.LENGTH_LONG).show();

        }
        notificationManager.notify(task.getId(), notificationBuilder.build());
        new Handler(Looper.getMainLooper()).postDelayed(new TaskEndRunnable(this,task),1000);
    }

    public void initNotification() {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = channelId;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MIN;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "taodouDownload", importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        notificationBuilder.setContentTitle("下载" + fileName);
        notificationBuilder.setContentText("下载中...");
        notificationBuilder.setSmallIcon(R.drawable.taodou_download_icon);

        Intent intent = NotificationReceiver.buildIntent(url,ad);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, task.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
    }
}
