// Stand-in for the Tencent ad SDK (com.qq.e): a banner that loads no network ad but shows a plain
// titled view, so the host's success path runs; a tap on it is the click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UnifiedBannerView.this.listener.onADClicked();
            }
        });
    }

    /** The stand-in never refreshes on its own. */
    public void setRefresh(int seconds) {
    }

    /**
     * Always succeeds here: onNoAD is never called, whereas the Tencent SDK calls it when no ad
     * can be loaded.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView title = new TextView(getContext());
                title.setText("gdt banner " + posId);
                title.setGravity(Gravity.CENTER);
                title.setBackgroundColor(Color.LTGRAY);
                addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
