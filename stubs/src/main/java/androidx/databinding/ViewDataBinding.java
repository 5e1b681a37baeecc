/* Stand-in for androidx data binding's ViewDataBinding (its runtime is not served): the base of the
 * hand-written bindings; executePendingBindings runs the rebind callbacks before executeBindings. */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;
    private final List<OnRebindCallback> rebindCallbacks = new ArrayList<>();

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    @SuppressWarnings("unchecked")
    public void executePendingBindings() {
        for (OnRebindCallback c : rebindCallbacks) {
            // Here the first callback that refuses is the only one told onCanceled, and the
            // callbacks after it are never asked; androidx's ViewDataBinding asks every callback,
            // then tells all of them onCanceled if any refused.
            if (!c.onPreBind(this)) {
                c.onCanceled(this);
                return;
            }
        }
        executeBindings();
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        rebindCallbacks.add(listener);
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
