/*
 * The map's entries, such as BaseNetworkApi.commonParam, become query parameters next to the page
 * number, and all values are sent as strings.
 */
package com.evnedor.wxhn.newslist.api;

import cn.com.elrotor.mobile.common.beans.NewsListBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The older news server's endpoints (Rx). */
public interface QxrmtApiInterface {
    @GET("qxrmt/push")
    Observable<NewsListBean> getPushNews(@QueryMap Map<String, String> commonParam, @Query("page") String page);
}
