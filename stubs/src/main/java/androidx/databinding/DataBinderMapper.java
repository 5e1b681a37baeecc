/* Stand-in for androidx data binding's DataBinderMapper (its runtime is not served): the app's
 * androidx.databinding.DataBinderMapperImpl extends it and makes the binding of each layout. */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * Takes no DataBindingComponent here, unlike androidx's DataBinderMapper, whose getDataBinder
     * takes one ahead of the view.
     */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract String convertBrIdToString(int id);
}
