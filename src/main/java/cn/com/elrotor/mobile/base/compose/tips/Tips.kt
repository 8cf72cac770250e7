/*
 * Chooses between a full-screen tip and the content. Reading status, dataList and isRefreshing,
 * which are snapshot-backed in the model, makes this recompose when they change.
 */
package cn.com.elrotor.mobile.base.compose.tips

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseComposableModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseComposableModel.Status

/**
 * Starts the model's first load. While its list is empty it shows the loading, error or empty tip
 * (a tap on the error or empty tip loads again); otherwise it shows content, with pull-to-refresh
 * when enableRefresh is set.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Tips(tipsModel: MvvmBaseComposableModel<*>, enableRefresh: Boolean, content: @Composable () -> Unit) {
    // Keyed on the model, and the model's load ignores repeated calls.
    LaunchedEffect(tipsModel) { tipsModel.load() }
    val status = tipsModel.status
    // Content appears as soon as any row exists, even while loading or after an error. A SUCCESS
    // status shows content even over an empty list, for example after every row was removed.
    if (tipsModel.dataList.isEmpty() && status != Status.SUCCESS) {
        Box(
            Modifier.fillMaxSize().clickable(enabled = status != Status.LOADING) { tipsModel.refresh() },
            contentAlignment = Alignment.Center
        ) {
            // Only EMPTY reaches the else branch, because the condition above excludes SUCCESS.
            when (status) {
                Status.LOADING -> CircularProgressIndicator()
                // errorMessage is a plain field, so it shows the value it had when status last
                // changed.
                Status.ERROR -> Text("加载失败 ${tipsModel.errorMessage}\n点击重试")
                else -> Text("暂无内容，点击重试")
            }
        }
    } else {
        // Pulling reloads the first page, and isRefreshing drives the spinner.
        val refreshState = rememberPullRefreshState(tipsModel.isRefreshing, { tipsModel.refresh() })
        // With enableRefresh false the gesture is off, but the indicator still shows a refresh
        // started elsewhere.
        Box(Modifier.fillMaxSize().pullRefresh(refreshState, enableRefresh)) {
            content()
            PullRefreshIndicator(tipsModel.isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}
