/*
 * A process-wide event bus built on a serialized PublishSubject. post always delivers on the main
 * thread. register reflects over a subscriber's public methods and subscribes each annotated
 * one-argument method to events of its argument type. It keeps the disposables keyed by object
 * identity, so unregister can dispose all of them.
 */
package cn.com.elrotor.composebase.rxbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post hands each event, on the main thread (at once when posted there), to the
 * @Subscribe methods of every registered object whose parameter type the event is. A failing
 * subscriber is logged and stays registered.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets onNext be called from more than one thread.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * IdentityHashMap compares subscribers by reference, so objects with their own equals stay
     * separate registrations.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new IdentityHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.onNext(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> bus.onNext(event));
        }
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object does nothing, so no method is subscribed twice.
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // getMethods returns only public methods, inherited ones included, so a non-public
        // annotated method is never called.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                // ofType also matches subclasses, so a method taking Object receives every event.
                disposables.add(bus.ofType(method.getParameterTypes()[0]).subscribe(event -> {
                    try {
                        // Catching here keeps the subscription alive; an exception reaching RxJava
                        // would end it.
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        Log.e("RxBus", "subscriber " + method + " failed", e);
                    }
                }));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
