/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): view model base; l() shows and e() dismisses the loading dialog. */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleEventObserver {
    final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void l() {
        loading.setValue(true);
    }

    public void e() {
        loading.setValue(false);
    }

    public void onCreate() {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_CREATE is forwarded; MVVMHabit's BaseViewModel also has hooks for the other
        // lifecycle events.
        if (event == Lifecycle.Event.ON_CREATE) onCreate();
    }
}
