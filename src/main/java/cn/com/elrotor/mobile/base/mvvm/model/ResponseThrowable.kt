/*
 * An exception with a numeric code. The one-argument form takes the cause's message and uses code
 * 0.
 */
package cn.com.elrotor.mobile.base.mvvm.model

/** A failed request or load, with its error code. */
class ResponseThrowable(message: String?, cause: Throwable?, val code: Int) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause, 0)
}
