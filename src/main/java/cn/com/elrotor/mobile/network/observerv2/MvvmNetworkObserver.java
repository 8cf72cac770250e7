/*
 * Callback pair that BaseObserver calls on the main thread: data with a cache flag (always false
 * from BaseObserver), or a failure.
 */
package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;

/**
 * Receives what a BaseObserver gets from the network (MvvmBaseModel implements it). Declared in
 * Java so implementations may take the data as nullable or not.
 */
public interface MvvmNetworkObserver<T> {
    void onTransformNetworkData(T t, boolean isFromCache);

    void onFailure(ResponseThrowable e);
}
