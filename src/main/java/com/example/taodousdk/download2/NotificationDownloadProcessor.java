/*
 * Mirrors one okdownload task in a system notification. initNotification creates the channel,
 * builder and tap intent, and must run before the task is enqueued, because every callback writes
 * through notificationBuilder and notificationManager. taskStart shows an indeterminate bar,
 * infoReady records the total length, and progress fills the bar and shows the average speed.
 * taskEnd then sets a completed, busy or paused state, reports to the AdInfo and schedules
 * TaskEndRunnable.
 */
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
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel;

import java.util.List;
import java.util.Map;

public class NotificationDownloadProcessor extends DownloadListener4WithSpeed {

    private static final String TAG = "DownloadProcessor2";
    private String url;
    private String fileName;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    private DownloadTask task;
    /**
     * Also used as the notification channel id; ApkDownloader passes the APK file name here, so
     * each URL gets its own channel.
     */
    private String channelId;
    private Context appContext;


    private int totalLength;
    private AdInfo ad;

    NotificationDownloadProcessor(Context appContext, DownloadTask task, String url, String channelId, AdInfo adInfo) {
        this.appContext = appContext.getApplicationContext();
        this.channelId = channelId;
        this.url = url;
        // This is a display name only, guessed from the URL with an APK MIME type and a fallback
        // title; the file on disk is named by ApkDownloader.
        this.fileName = URLUtil.guessFileName(url, "apk下载", "application/vnd.android.package-archive");
        this.task = task;
        this.ad = adInfo;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        notificationBuilder.setTicker("正在下载应用...");
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentText("正在下载应用...");
        //显示不确定样式
        notificationBuilder.setProgress(0, 0, true);
        // The task id is the notification id, so every later notify for this task replaces the
        // same entry.
        notificationManager.notify(task.getId(), notificationBuilder.build());
        Toast.makeText(appContext, "开始下载...", Toast.LENGTH_LONG).show();
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo blockInfo, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        notificationBuilder.setContentText("速度: " + taskSpeed.averageSpeed());
        notificationBuilder.setProgress(totalLength, (int) currentOffset, false);
        notificationManager.notify(task.getId(), notificationBuilder.build());
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedModel model) {
        totalLength = (int) info.getTotalLength();
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        // Every end cause leaves the notification no longer ongoing but not auto-cancelled, so it
        // stays until the user acts on it.
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(false);
        if (cause == EndCause.COMPLETED) {
            // Completion reports 7 to the AdInfo and shows the bar full, as 1 of 1.
            ad.report(7,"");
            notificationBuilder.setProgress(1, 1, false);
            notificationBuilder.setTicker("下载完成");
            notificationBuilder.setContentText("点击安装");
        } else if (cause == EndCause.SAME_TASK_BUSY || cause == EndCause.FILE_BUSY) {
            // 同一个下载正在下载
            Toast.makeText(appContext, "该文件已经在下载中", Toast.LENGTH_LONG).show();
        } else {
            // 其它失败原因
            BreakpointInfo info = task.getInfo();
            // getInfo can be null; only a known positive length redraws the bar with the bytes
            // saved so far.
            if (info != null) {
                long totalLength = info.getTotalLength();
                long currentOffset = info.getTotalOffset();
                if (totalLength > 0) {
                    notificationBuilder.setProgress((int) totalLength, (int) currentOffset, false);
                }
            }
            // Any other cause, whether an error or a cancel, reports 9 and labels the download
            // paused; tapping the notification restarts the same URL through NotificationReceiver.
            ad.report(9,"");
            notificationBuilder.setTicker("网络不稳定，下载已暂停，点击继续下载");
            notificationBuilder.setContentText("网络不稳定，下载已暂停，点击继续下载");
            Toast.makeText(appContext, "网络不稳定，下载已暂停，重试会继续下载", Toast.LENGTH_LONG).show();

        }
        notificationManager.notify(task.getId(), notificationBuilder.build());
        // The final notify happens right away, and TaskEndRunnable, built from this processor and
        // the task, is posted to the main looper to run one second later.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskEndRunnable(this,task),1000);
    }

    public void initNotification() {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Minimum importance on Android O and later keeps the download channel quiet.
            int importance = NotificationManager.IMPORTANCE_MIN;

            NotificationChannel mChannel = new NotificationChannel(channelId, "taodouDownload", importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(appContext, channelId);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        notificationBuilder.setOngoing(true);
        // Alerts only on the first notify, so frequent progress updates do not repeat sound or
        // vibration.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        notificationBuilder.setContentTitle("下载" + fileName);
        notificationBuilder.setContentText("下载中...");
        notificationBuilder.setSmallIcon(R.drawable.taodou_download_icon);

        Intent intent = NotificationReceiver.buildIntent(url,ad);
        // Using the task id as the request code with FLAG_CANCEL_CURRENT gives each task its own
        // PendingIntent and replaces an older one for the same id with this URL and AdInfo.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, task.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
    }
}
