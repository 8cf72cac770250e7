package cn.com.elrotor.mobile.base.beans

/** A server answer's message, also used to carry a load failure's message. */
open class BaseBean(var message: String? = null)
