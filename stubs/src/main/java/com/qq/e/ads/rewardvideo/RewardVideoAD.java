// Stand-in for the Tencent ad SDK (com.qq.e): a reward video that loads nothing from the network;
// it answers a load at once and shows a plain titled dialog in place of the video, which counts as
// played to the end. A tap on the title is the click, dismissing the dialog is the close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class RewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A load never fails, so onError is never called, unlike the SDK.
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        TextView title = new TextView(activity);
        title.setText("gdt reward video " + posId);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(title);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        dialog.show();
        // These four fire together as the dialog opens; the SDK sends the reward and the
        // completion only as playback reaches them.
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
    }
}
