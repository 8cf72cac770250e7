/*
 * Configures the Java Retrofit stack. init stores the identity values in static fields and in
 * commonParam. A shared OkHttpClient's interceptor copies them into headers on every request, and
 * getRetrofit builds a fresh Retrofit over that client, taking the base URL from
 * KotlinBaseNetworkApi. init must run before any request for the headers and common query values
 * to be present.
 */
package cn.com.elrotor.mobile.network.base;

import java.util.HashMap;
import java.util.Map;

import cn.com.elrotor.network.base.KotlinBaseNetworkApi;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the older Java network stack: Retrofit with Gson and RxJava 2 (requests run on the io
 * scheduler). Every request carries the UA key, app id and version given to init.
 */
public abstract class BaseNetworkApi {

    public static String appId;

    /** Query parameters every request of this stack sends. */
    public static Map<String, String> commonParam = new HashMap<>();

    private static String sUaKey;
    private static String sVersion;

    /**
     * One client serves every Retrofit instance built here; the interceptor reads the static
     * fields at request time, so values set by a later init apply to later requests.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder().addInterceptor(chain -> {
        okhttp3.Request.Builder builder = chain.request().newBuilder();
        // Before init, sUaKey is null and requests go out without these headers.
        if (sUaKey != null) {
            builder.header("User-Agent", sUaKey).header("appid", appId).header("version", sVersion);
        }
        return chain.proceed(builder.build());
    }).build();

    public static void init(String uaKey, String appId, String version) {
        sUaKey = uaKey;
        BaseNetworkApi.appId = appId;
        sVersion = version;
        commonParam.put("appid", appId);
        commonParam.put("version", version);
    }

    /** The base URL is the same setting the Kotlin stack reads, read on each call. */
    protected static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(KotlinBaseNetworkApi.baseUrl())
                .client(sClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
