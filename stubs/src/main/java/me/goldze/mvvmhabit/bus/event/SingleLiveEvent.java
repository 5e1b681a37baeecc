/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): a live event (observeForever sees every value). */
package me.goldze.mvvmhabit.bus.event;

import androidx.lifecycle.MutableLiveData;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
}
