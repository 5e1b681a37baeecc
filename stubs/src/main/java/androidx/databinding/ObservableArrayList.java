/* Stand-in for androidx data binding's ObservableArrayList (its runtime is not served): an ArrayList that
 * tells its ObservableList callbacks of what is added and removed. */
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Only addAll and clear tell the callbacks here; add, remove and set change the list silently,
 * whereas androidx's ObservableArrayList reports each of them.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final List<OnListChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        int start = size();
        boolean changed = super.addAll(items);
        if (changed) for (OnListChangedCallback c : new ArrayList<>(callbacks)) c.onItemRangeInserted(this, start, items.size());
        return changed;
    }

    @Override
    public void clear() {
        int count = size();
        super.clear();
        if (count != 0) for (OnListChangedCallback c : new ArrayList<>(callbacks)) c.onItemRangeRemoved(this, 0, count);
    }
}
