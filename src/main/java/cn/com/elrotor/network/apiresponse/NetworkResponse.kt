package cn.com.elrotor.network.apiresponse

import java.io.IOException

/**
 * Result of a suspending Retrofit call: never thrown, always returned (see NetworkResponseAdapterFactory).
 */
sealed class NetworkResponse<out T : Any, out E : Any> {
    /** 2xx with a body. */
    data class Success<T : Any>(val body: T) : NetworkResponse<T, Nothing>()

    /** Non-2xx answer; body is the parsed error body, null when empty. */
    data class ApiError<E : Any>(val body: E?) : NetworkResponse<Nothing, E>()

    /** The server could not be reached or the connection broke. */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /** Anything else (unparsable body, empty 2xx body...). */
    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}
