/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): the action a BindingCommand runs. */
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
