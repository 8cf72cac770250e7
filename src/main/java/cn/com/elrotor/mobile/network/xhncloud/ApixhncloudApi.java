/*
 * getService builds a fresh Retrofit through BaseNetworkApi on every call and creates the
 * requested service interface from it.
 */
package cn.com.elrotor.mobile.network.xhncloud;

import cn.com.elrotor.mobile.network.base.BaseNetworkApi;

/**
 * Creates the xhncloud Retrofit services (RxJava 2 + Gson) of the Java network stack.
 */
public class ApixhncloudApi extends BaseNetworkApi {

    public static <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }
}
