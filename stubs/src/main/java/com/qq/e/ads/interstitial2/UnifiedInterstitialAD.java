// Stand-in for the Tencent ad SDK (com.qq.e): an interstitial or full-screen ad that loads nothing
// from the network; it answers a load at once and shows a plain titled dialog. A tap on the title
// is the click, dismissing the dialog is the close. The full-screen form has no video to play, so
// it reports the video as complete right after it starts.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Never fails here: onNoAD is never called, whereas the Tencent SDK calls it when no ad can be
     * loaded.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Ignored in this stub, which plays no video, whereas the Tencent SDK applies these options to
     * the ad's video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show(Activity activity) {
        close();
        TextView title = new TextView(activity);
        title.setText("gdt interstitial " + posId);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(title);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClosed();
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showAsPopupWindow(Activity activity) {
        show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
    }

    public void close() {
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }

    public void destroy() {
        close();
    }
}
