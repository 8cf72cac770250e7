/*
 * Plugs into Retrofit so that a service method returning NetworkResponse never throws for HTTP or
 * transport failures. The factory recognises Call<NetworkResponse<T, E>>, lets Retrofit parse
 * success bodies as T, and keeps a converter for E. NetworkResponseCall wraps the real call and
 * turns every outcome into a successful Retrofit Response whose body is the matching
 * NetworkResponse case.
 */
package cn.com.elrotor.network.apiresponse

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets `suspend fun x(): NetworkResponse<T, E>` work: Retrofit asks for an adapter of
 * `Call<NetworkResponse<T, E>>`; the call always completes with a NetworkResponse.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // tries the next call adapter factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java || responseType !is ParameterizedType) return null
        // The error converter is looked up once per method, for the second type argument; in the
        // news services that argument is Any.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, getParameterUpperBound(1, responseType), annotations)
        return object : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
            override fun responseType(): Type = getParameterUpperBound(0, responseType)
            override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, errorConverter)
        }
    }
}

private class NetworkResponseCall<T : Any, E : Any>(
    private val delegate: Call<T>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<T, E>> {

    /**
     * The callback always receives onResponse, so a suspending caller resumes with a value instead
     * of an exception.
     */
    override fun enqueue(callback: Callback<NetworkResponse<T, E>>) = delegate.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) =
            callback.onResponse(this@NetworkResponseCall, Response.success(convert(response)))

        override fun onFailure(call: Call<T>, t: Throwable) = callback.onResponse(
            this@NetworkResponseCall,
            Response.success(if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t))
        )
    })

    private fun convert(response: Response<T>): NetworkResponse<T, E> {
        if (response.isSuccessful) {
            // A 2xx answer with no body, such as a 204, has nothing to put in Success, so it
            // becomes UnknownError.
            val body = response.body() ?: return NetworkResponse.UnknownError(IllegalStateException("Empty body, HTTP ${response.code()}"))
            return NetworkResponse.Success(body)
        }
        return try {
            // A contentLength of 0 gives ApiError(null). An unknown length (-1) is still handed to
            // the converter, and a parse failure becomes UnknownError.
            NetworkResponse.ApiError(response.errorBody()?.takeIf { it.contentLength() != 0L }?.let { errorConverter.convert(it) })
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }

    override fun execute(): Response<NetworkResponse<T, E>> = Response.success(convert(delegate.execute()))
    /**
     * The clone keeps the wrapping and the same error converter.
     */
    override fun clone(): Call<NetworkResponse<T, E>> = NetworkResponseCall(delegate.clone(), errorConverter)
    override fun isExecuted() = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled() = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
