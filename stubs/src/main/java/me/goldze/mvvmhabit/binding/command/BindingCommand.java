/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): a command that bindings run with a value. */
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {
    private final BindingConsumer<T> consumer;

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute(T parameter) {
        if (consumer != null) consumer.call(parameter);
    }
}
