// Stand-in for the TT ad SDK's ad loader (com.bytedance.sdk.openadsdk): no network. A feed load
// answers at once with the asked number of plain ads, their interaction types taking turns
// (2 browser, 3 landing page, 4 download, 5 dial).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static int served;
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Takes a count rather than an AdSlot and calls the listener before returning, whereas the TT
     * SDK's loadFeedAd takes an AdSlot and answers later, possibly through onError, which this
     * listener lacks.
     */
    public void loadFeedAd(int count, FeedAdListener listener) {
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int n = ++served;
            ads.add(new TTFeedAd(context, "示例广告 " + n, "示例广告的说明 " + n, 2 + n % 4));
        }
        listener.onFeedAdLoad(ads);
    }

    public interface FeedAdListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
