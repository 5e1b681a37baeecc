/* Stand-in for androidx data binding's OnRebindCallback (its runtime is not served). */
package androidx.databinding;

/**
 * Has no onBound here, unlike androidx's OnRebindCallback, which is told after each rebind.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }
}
