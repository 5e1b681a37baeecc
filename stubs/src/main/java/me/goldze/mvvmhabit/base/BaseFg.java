/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): fragment base that inflates the binding (b),
 * creates the view model (c) from its second type argument, binds it under h(), then calls i(). */
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFg<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V b;
    protected VM c;
    private ProgressDialog dialog;

    public abstract int f(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int h();

    public void i() {
    }

    public Drawable e(int id) {
        return ContextCompat.getDrawable(requireContext(), id);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, f(inflater, container, savedInstanceState), container, false);
        return b.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            // This builds the view model directly by reflection each time onViewCreated runs.
            // MVVMHabit's fragment base gets it from a ViewModelProvider instead, so there it
            // outlives a configuration change.
            c = type.getConstructor(Application.class).newInstance(requireActivity().getApplication());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        b.setVariable(h(), c);
        b.setLifecycleOwner(this);
        getLifecycle().addObserver(c);
        ((BaseViewModel<?>) c).loading.observe(getViewLifecycleOwner(), show -> {
            if (dialog != null) dialog.dismiss();
            dialog = show ? ProgressDialog.show(requireContext(), null, "加载中...") : null;
        });
        i();
    }
}
