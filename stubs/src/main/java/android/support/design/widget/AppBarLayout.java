/* Stand-in for the support design library's AppBarLayout, which the served SmartRefreshLayout kernel looks for
 * (it was built before androidx); the app has no app bar, so none is ever found. */
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * The listener is dropped and never called in this stub, unlike the support library's
     * AppBarLayout, which calls it whenever the bar's vertical offset changes.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
