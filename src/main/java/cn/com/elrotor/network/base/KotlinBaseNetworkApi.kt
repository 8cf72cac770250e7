/*
 * Configures the coroutine Retrofit stack. init stores an INetworkRequiredInfo in the companion.
 * getService builds a new Retrofit for each service over one shared OkHttpClient and one Moshi
 * instance, adding NetworkResponseAdapterFactory so that service methods return NetworkResponse.
 */
package cn.com.elrotor.network.base

import cn.com.elrotor.network.apiresponse.NetworkResponseAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Base of the Kotlin (coroutine) network stack: Retrofit services with Moshi and NetworkResponse.
 * Every request carries the UA key, app id and version read from the INetworkRequiredInfo on each call.
 */
abstract class KotlinBaseNetworkApi {

    /** The base URL is read on each call, so a test or the run may point it at its own server. */
    fun <T> getService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(service)

    companion object {
        /** System property holding the news server's base URL (ending in "/"). */
        const val BASE_URL_PROPERTY = "news.server.url"

        private var info: INetworkRequiredInfo? = null

        // Kept generated adapters (XxxJsonAdapter) are found by Moshi by name; other Kotlin beans by reflection.
        private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

        // The interceptor reads info on each request; before init it is null and requests go out
        // without these headers.
        private val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
            val builder = chain.request().newBuilder()
            info?.let {
                builder.header("User-Agent", it.getUserAgent())
                    .header("appid", it.getAppId())
                    .header("version", it.getAppVersionName())
            }
            chain.proceed(builder.build())
        }.build()

        // Calling init again replaces the info used by all later requests.
        fun init(info: INetworkRequiredInfo) {
            this.info = info
        }

        // JvmStatic lets the Java stack call KotlinBaseNetworkApi.baseUrl() directly. The default
        // applies when the property is unset, and Retrofit rejects a base URL whose path lacks a
        // trailing slash.
        @JvmStatic
        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/")
    }
}
