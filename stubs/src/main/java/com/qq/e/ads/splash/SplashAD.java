// Stand-in for the Tencent ad SDK (com.qq.e): a splash that loads nothing from the network; it
// shows a plain titled view in the container, ticks each second and is dismissed after five.
// A tap on it is the click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private static final int SECONDS = 5;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final TextView title = new TextView(activity);
                title.setText("gdt splash " + posId);
                title.setGravity(Gravity.CENTER);
                title.setBackgroundColor(Color.WHITE);
                title.setTextColor(Color.BLACK);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                // The expiry is always half an hour from now; the SDK passes the loaded ad's own
                // expiry.
                listener.onADLoaded(System.currentTimeMillis() + 1800000);
                container.addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                // There is no skip control and these ticks are never cancelled, so the splash
                // always lasts five seconds, unlike the SDK's skippable splash.
                for (int i = 1; i <= SECONDS; i++) {
                    final long left = (SECONDS - i) * 1000L;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onADTick(left);
                            if (left == 0) {
                                container.removeView(title);
                                listener.onADDismissed();
                            }
                        }
                    }, i * 1000L);
                }
            }
        });
    }
}
