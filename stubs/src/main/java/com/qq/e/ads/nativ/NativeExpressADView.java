// Stand-in for the Tencent ad SDK (com.qq.e): one express ad, a plain view with its title. It is
// shown (exposed) when attached to a window; a tap on it is the click. It is never a video.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String title;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.title = title;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                // Fixed at 1, so it is never the video type 2; the SDK gives each ad's own pattern
                // type.
                return 1;
            }
        };
    }

    /**
     * Ignored here; the SDK sends the ad's video events to this listener.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        int w = size.width > 0 ? Math.round(size.width * density) : LayoutParams.MATCH_PARENT;
        int h = size.height > 0 ? Math.round(size.height * density) : LayoutParams.WRAP_CONTENT;
        addView(text, new LayoutParams(w, h));
        // Rendering always succeeds here; the SDK may call onRenderFail instead.
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
