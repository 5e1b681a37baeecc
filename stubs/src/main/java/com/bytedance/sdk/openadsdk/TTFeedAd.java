// Stand-in for the TT ad SDK's feed ad (com.bytedance.sdk.openadsdk): a plain ad made by TTAdNative,
// no network. Its media view is a text view with the title; a click on a registered view answers with
// the click callback, and for a download ad the stand-in reports a download (half, then done).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    private static final long APK_BYTES = 100;
    private final String title;
    private final String description;
    private final int interactionType;
    private final TextView adView;
    private TTAppDownloadListener downloadListener;

    TTFeedAd(Context context, String title, String description, int interactionType) {
        this.title = title;
        this.description = description;
        this.interactionType = interactionType;
        adView = new TextView(context);
        adView.setText(title);
        adView.setGravity(Gravity.CENTER);
        adView.setMinHeight(300);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(70, 110, 160));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getAdView() {
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(view, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(view -> {
                listener.onAdCreativeClick(view, this);
                download();
            });
        }
        listener.onAdShow(this);
    }

    /**
     * The activity is ignored here, whereas the TT SDK uses it for the download it starts from a
     * click.
     */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    private void download() {
        TTAppDownloadListener listener = downloadListener;
        if (interactionType != 4 || listener == null) return;
        String file = "ad.apk";
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onDownloadActive(APK_BYTES, APK_BYTES / 2, file, title));
        handler.postDelayed(() -> listener.onDownloadFinished(APK_BYTES, file, title), 1000);
    }
}
