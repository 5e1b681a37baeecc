/* Stand-in for the support design library's CoordinatorLayout, which the served SmartRefreshLayout kernel looks for
 * (it was built before androidx); the app has none, so none is ever found. */
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout in this stub, whereas the support library's CoordinatorLayout extends
 * ViewGroup.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
