/*
 * Subclasses implement load to fetch a page, then report through notifyResultToListeners or
 * loadFail. startLoad runs load in a main-thread scope and turns any exception other than
 * cancellation into onFailure. pageNumber advances only after a non-empty network page of a paging
 * model, and refresh resets it to 1. The loading flag is set by startLoad and cleared by both
 * report methods, so loadNextPage ignores calls while a page is in flight.
 */
package cn.com.elrotor.mobile.base.mvvm.model

import android.content.Context
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.beans.BaseBean
import cn.com.elrotor.mobile.base.util.MoshiUtils
import cn.com.elrotor.mobile.network.observerv2.MvvmNetworkObserver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/**
 * Loads data of type F page by page (pageNumber starts at 1) and hands the converted result T to
 * its listener. With cacheable set, the first network page is kept as (Moshi) JSON under cacheId and is
 * shown first by getCachedDataAndLoad; apkPredefinedData is the JSON shown when nothing is cached.
 * Data and failures arrive through MvvmNetworkObserver, whose Java declaration lets each model take
 * the data as nullable or not.
 */
abstract class MvvmBaseModel<F, T>(
    showLoadingView: Boolean = true,
    private val cacheId: String? = null,
    private val apkPredefinedData: String? = null,
    private val cacheable: Boolean = false,
    private val listener: IBaseModelListener<in T>?,
    private val isPaging: Boolean = true
) : MvvmNetworkObserver<F> {
    private val scope = MainScope()
    private var loading = false
    var pageNumber = 1
        private set

    abstract suspend fun load()

    fun isPaging() = isPaging

    fun isLoading() = loading

    /** True while the first page is being loaded. */
    fun isRefresh() = pageNumber == 1

    open fun refresh() {
        // Unlike loadNextPage, refresh starts a load even while another one is running.
        pageNumber = 1
        startLoad()
    }

    fun loadNextPage() {
        if (!loading) startLoad()
    }

    /** Shows the cached (or predefined) data at once, then loads the first page. */
    fun getCachedDataAndLoad() {
        // The cache is read only when cacheable is set and cacheId is not null.
        val json = if (cacheable && cacheId != null) preferences().getString(cacheId, null) else null
        // Cached JSON wins over the predefined JSON, and a null parse result skips the early
        // display.
        val data = (json ?: apkPredefinedData)?.let { dataAdapter().fromJson(it) }
        if (data != null) onTransformNetworkData(data, true)
        // The network load starts whether or not anything was shown.
        refresh()
    }

    private fun startLoad() {
        loading = true
        scope.launch {
            try {
                load()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it ends the coroutine instead of being reported as a
                // failure.
                throw e
            } catch (e: Exception) {
                // Any other exception is reported with code 0.
                onFailure(ResponseThrowable(e.message, e, 0))
            }
        }
    }

    protected fun notifyResultToListeners(networkData: F?, resultData: T?, isFromCache: Boolean) {
        // A null result or an empty collection counts as empty; any value that is not a collection
        // counts as non-empty.
        val isEmpty = resultData == null || (resultData as? Collection<*>)?.isEmpty() == true
        // Cached data always counts as the first page, since it replaces the list before the
        // network answer arrives.
        val isFirstPage = isFromCache || pageNumber == 1
        if (!isFromCache) {
            // Cached results leave loading and pageNumber alone, because the real load is still
            // running.
            loading = false
            // Only the first network page is stored, as JSON of F before it is converted.
            if (cacheable && cacheId != null && pageNumber == 1 && networkData != null) {
                preferences().edit().putString(cacheId, dataAdapter().toJson(networkData)).apply()
            }
            // Example: page 1 with 20 rows moves pageNumber to 2. An empty page keeps it, so the
            // next loadNextPage asks for the same page again.
            if (isPaging && !isEmpty) pageNumber++
        }
        if (isPaging) {
            listener?.onLoadFinish(this, resultData, PagingResult(isEmpty, isFirstPage))
        } else {
            listener?.onLoadFinish(this, resultData)
        }
    }

    protected fun loadFail(message: String?) {
        loading = false
        if (isPaging) {
            // A failure is reported as an empty page. isFirstPage follows pageNumber, so a failed
            // refresh reports true.
            listener?.onLoadFail(this, BaseBean(message), PagingResult(true, pageNumber == 1))
        } else {
            listener?.onLoadFail(this, BaseBean(message))
        }
    }

    /**
     * All models share this one file, so cacheIds must differ between models. dataAdapter below
     * needs the concrete class to extend MvvmBaseModel directly with concrete type arguments.
     */
    private fun preferences() =
        BaseApplication.INSTANCE.getSharedPreferences("mvvm_base_model_cache", Context.MODE_PRIVATE)

    /** The adapter of F, the first type argument the model class gives MvvmBaseModel. */
    private fun dataAdapter() = MoshiUtils.getMoshiBuild()
        .adapter<F>((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
}
