/*
 * Of these values, the Kotlin stack's interceptor reads only the user agent, the app id and the
 * version name.
 */
package cn.com.elrotor.network.base

import android.app.Application

/**
 * What the app hands the Kotlin network stack at start-up (see KotlinBaseNetworkApi.init).
 */
interface INetworkRequiredInfo {
    fun getUserAgent(): String
    fun getAppVersionCode(): String
    fun getApplication(): Application
    fun isDebug(): Boolean
    fun getAppId(): String
    fun getAppVersionName(): String
}
