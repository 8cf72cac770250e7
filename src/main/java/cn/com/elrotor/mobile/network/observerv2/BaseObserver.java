/*
 * Bridges an RxJava 2 Observer to an MvvmNetworkObserver. Each item and each error is reposted to
 * the Android main thread before it reaches the wrapped observer, so callers may touch views
 * there. Subscription and completion are not forwarded.
 */
package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Hands an Rx request's result to its observer on the main thread: data as onTransformNetworkData
 * (never from cache), any error as onFailure with a ResponseThrowable.
 */
public class BaseObserver<T> implements Observer<T> {

    private final MvvmNetworkObserver<T> mObserver;

    public BaseObserver(MvvmBaseModel<?, ?> baseModel, MvvmNetworkObserver<T> observer) {
        mObserver = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // scheduleDirect posts the call rather than running it, so it runs after this method
        // returns, in posting order on the main looper.
        AndroidSchedulers.mainThread().scheduleDirect(() -> mObserver.onTransformNetworkData(t, false));
    }

    @Override
    public void onError(Throwable e) {
        // An error that is already a ResponseThrowable passes through unchanged; any other
        // throwable is wrapped, so onFailure always receives one type.
        ResponseThrowable failure = e instanceof ResponseThrowable ? (ResponseThrowable) e : new ResponseThrowable(e);
        AndroidSchedulers.mainThread().scheduleDirect(() -> mObserver.onFailure(failure));
    }

    @Override
    public void onComplete() {
    }
}
