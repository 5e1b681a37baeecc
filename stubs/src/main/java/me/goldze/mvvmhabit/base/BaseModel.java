/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): the model base of a view model. */
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
