/* Stand-in for androidx data binding's ObservableField (its runtime is not served): a value holder. */
package androidx.databinding;

public class ObservableField<T> {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * Notifies no one in this stub, whereas androidx's ObservableField calls its property-changed
     * callbacks when the value changes.
     */
    public void set(T value) {
        this.value = value;
    }
}
