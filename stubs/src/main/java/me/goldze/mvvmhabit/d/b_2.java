/* Stand-in for the app's MVVM library fork (me.goldze.mvvmhabit): the event bus (obfuscated name b_2).
 * b_2.a().d(event) and b_2.d().a(event) post to the same bus; toObservable(type) receives. */
package me.goldze.mvvmhabit.d;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class b_2 {
    private static final b_2 BUS = new b_2();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static b_2 a() {
        return BUS;
    }

    public static b_2 d() {
        return BUS;
    }

    public void d(Object event) {
        bus.onNext(event);
    }

    public void a(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
