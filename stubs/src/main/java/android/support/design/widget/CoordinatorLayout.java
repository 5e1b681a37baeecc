// Stand-in for the old support design library's CoordinatorLayout (not served on Maven Central):
// SmartRefreshLayout only checks whether its content is one.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
