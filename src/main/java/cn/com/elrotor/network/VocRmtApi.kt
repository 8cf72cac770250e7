package cn.com.elrotor.network

import cn.com.elrotor.network.base.KotlinBaseNetworkApi

/**
 * Creates the news server's Retrofit services: `VocRmtApi.getService(XxxApiInterface::class.java)`.
 */
object VocRmtApi : KotlinBaseNetworkApi()
