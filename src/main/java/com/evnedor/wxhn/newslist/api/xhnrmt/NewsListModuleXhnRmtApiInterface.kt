/*
 * Retrofit service for KotlinBaseNetworkApi.getService, whose adapter factory makes these return
 * types work. Each suspend method returns a NetworkResponse whose success type is the parsed bean
 * and whose error type is Any, so Moshi parses an error body into generic maps, lists or values.
 * Nullable query and field arguments are left out of the request when they are null, and page
 * numbers are sent as strings.
 */
package com.evnedor.wxhn.newslist.api.xhnrmt

import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.airefreshnewslist.AiRefreshBean
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtCollectionVideoData
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtPageNewsListBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The news server's list endpoints; every page number is 1-based. */
interface NewsListModuleXhnRmtApiInterface {
    /**
     * Returns AiRefreshBean rather than a list bean, so the local leaders' news arrives in its own
     * list; a null device id, district code or tab list is simply not sent.
     */
    @GET("news/ai_refresh")
    suspend fun getAiRefreshNewsList(
        @Query("device_id") deviceId: String?, @Query("page") pageNo: String,
        @Query("district_code") districtCode: String?, @Query("class_id") classId: String,
        @Query("local_leader_tabs") localLeaderTabs: String?
    ): NetworkResponse<AiRefreshBean, Any>

    /**
     * The editor, juhe and push endpoints share the page, timestamp and v parameters, and all
     * three are required strings.
     */
    @GET("news/editor")
    suspend fun getEditorNewsList(
        @Query("page") page: String, @Query("timestamp") timestamp: String, @Query("v") v: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * fast_zhuanti and leader_related take the same three query parameters, with appid optional.
     */
    @GET("news/fast_zhuanti")
    suspend fun getFastZhuantiNewsList(
        @Query("appid") appid: String?, @Query("class_id") classId: String, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    @GET("news/juhe")
    suspend fun getJuheNewsList(
        @Query("class_id") classId: String, @Query("page") page: String,
        @Query("timestamp") timestamp: String, @Query("v") v: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    @GET("news/leader_related")
    suspend fun getLeaderRelatedNewsList(
        @Query("appid") appid: String?, @Query("class_id") classId: String, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * A null token leaves the token parameter out of the URL.
     */
    @GET("user/favorite")
    suspend fun getFavoriteNewsList(
        @Query("appid") appid: String?, @Query("token") token: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * Both cursor and page are sent when cursor is set; class_id and class_ids are separate
     * parameters, and either may be left out.
     */
    @GET("news/with_banner")
    suspend fun getNewsListWithBanner(
        @Query("cursor") cursor: String?, @Query("class_id") classId: String?, @Query("appid") appid: String?,
        @Query("page") page: String, @Query("class_ids") classIds: String?
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    @GET("user/read_history")
    suspend fun getReadHistory(
        @Query("token") token: String?, @Query("appid") appid: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * The only endpoint here typed to XhnRmtCollectionVideoData; class_id, choice_id and page are
     * all required.
     */
    @GET("news/video_collection")
    suspend fun getVideoCollection(
        @Query("appid") appid: String?, @Query("class_id") classId: String,
        @Query("choice_id") choiceId: String, @Query("page") page: String
    ): NetworkResponse<XhnRmtCollectionVideoData, Any>

    /**
     * FormUrlEncoded is required for Field parameters: the same names that with_banner sends in
     * the query string go in a POST body instead.
     */
    @FormUrlEncoded
    @POST("news/column_tabs")
    suspend fun loadColumnTabsPost(
        @Field("cursor") cursor: String?, @Field("class_id") classId: String?,
        @Field("appid") appid: String?, @Field("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    @GET("news/push")
    suspend fun getPushNewsList(
        @Query("page") page: String, @Query("timestamp") timestamp: String, @Query("v") v: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * Parsed as XhnRmtPageNewsListBean; type is required, while city_column and last_id are
     * optional.
     */
    @GET("news/page")
    suspend fun getPageNewsList(
        @Query("class_id") classId: String, @Query("appid") appid: String?, @Query("page") page: String,
        @Query("type") type: String, @Query("city_column") cityColumn: String?, @Query("last_id") lastId: String?
    ): NetworkResponse<XhnRmtPageNewsListBean, Any>

    @GET("news/hot24")
    suspend fun getHot24NewsList(
        @Query("keyword") keyword: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * The only call here without a page parameter.
     */
    @GET("news/banner")
    suspend fun getBannerList(
        @Query("class_id") classId: String?, @Query("from") from: String?
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * Both class_id and class_ids are optional; when both are null, only from (if set) and page
     * are sent.
     */
    @GET("news/list")
    suspend fun getNewsList(
        @Query("class_id") classId: String?, @Query("class_ids") classIds: String?,
        @Query("from") from: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    @GET("news/leader")
    suspend fun getLeaderNewsList(
        @Query("class_id") classId: String?, @Query("from") from: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    /**
     * huati, xiangxiang_leader and ben_video_live all take an optional class_id and a required
     * page.
     */
    @GET("news/huati")
    suspend fun getHuatiNewsList(
        @Query("class_id") classId: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    @GET("news/xiangxiang_leader")
    suspend fun getXiangxiangLeaderNewsList(
        @Query("class_id") classId: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>

    @GET("news/ben_video_live")
    suspend fun getBenVideoLiveHomeList(
        @Query("class_id") classId: String?, @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean, Any>
}
