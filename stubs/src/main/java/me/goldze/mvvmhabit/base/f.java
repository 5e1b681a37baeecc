/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): the item view model base (obfuscated name f). */
package me.goldze.mvvmhabit.base;

public class f<VM extends BaseViewModel> extends MultiItemViewModel<VM> {
    public f(VM viewModel) {
        super(viewModel);
    }
}
