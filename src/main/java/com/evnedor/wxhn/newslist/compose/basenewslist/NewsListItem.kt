/*
 * Draws one news-list row in Compose, using one of three paths. The recommend card uses its own
 * composable. An item that createNewsListItemView maps to a classic Android view is embedded
 * through AndroidView; it gets the model through setData and is paused, resumed or destroyed
 * according to the model's composableStatus. Any other item is drawn directly as an optional title
 * and picture, followed by the tappable rows that entries builds. All but the recommend card sit
 * inside XinHuNanHaoHeadComposable, keyed by the item's router. setNewsListItemContent lets a
 * RecyclerView row reuse the same path through a ComposeView.
 */
package com.evnedor.wxhn.newslist.compose.basenewslist

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.composables.NetworkImage
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.ComposableStatus
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import cn.com.elrotor.mobile.common.router.IntentUtil
import com.evnedor.wxhn.newslist.basenewslist.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.benshipin.BenReBangViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.city.CityView
import com.evnedor.wxhn.newslist.basenewslist.views.city.CityViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinView
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.functionmenu.FunctionMenuViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.gcdt.GcdtViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.huati.HuatiView
import com.evnedor.wxhn.newslist.basenewslist.views.huati.HuatiViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall.JingXuanSmallView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall.JingXuanSmallViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListCardView
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardItemViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.TitleCommentView
import com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview.LocalLeaderItemView
import com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview.LocalLeaderItemViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.multiplepictures.MultiplePicturesView
import com.evnedor.wxhn.newslist.basenewslist.views.multiplepictures.MultiplePicturesViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalView
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews.NoPictureView
import com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews.NoPictureViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.pictureview.PictureView
import com.evnedor.wxhn.newslist.basenewslist.views.pictureview.PictureViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.rewen.ReWenView
import com.evnedor.wxhn.newslist.basenewslist.views.rewen.ReWenViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.titlelableview.TitleLabelView
import com.evnedor.wxhn.newslist.basenewslist.views.titlelableview.TitleLabelViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.toppic.TopPicView
import com.evnedor.wxhn.newslist.basenewslist.views.toppic.TopPicViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.tuji.TujiView
import com.evnedor.wxhn.newslist.basenewslist.views.tuji.TujiViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.head.XinHuNanHaoHeadComposable
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend.XinHuNanHaoRecommendComposable
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou.ZhuantiTimeLineView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou.ZhuantiTimeLineViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian.ZhuantiArticalCardView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian.ZhuantiArticalCardViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu.ZhuantiBigPicView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu.ZhuantiBigPicViewModel

/**
 * The item view (a BaseNewsListItemView or ReWenView) that shows this view model, or null when the
 * project has no view for it.
 */
fun createNewsListItemView(context: Context, item: BaseViewModel): View? = when (item) {
    is NewsNormalViewModel -> NewsNormalView(context)
    is NoPictureViewModel -> NoPictureView(context)
    is PictureViewModel -> PictureView(context)
    is MultiplePicturesViewModel -> MultiplePicturesView(context, false)
    is TujiViewModel -> TujiView(context, false)
    is TitleLabelViewModel -> TitleLabelView(context, false)
    is TopPicViewModel -> TopPicView(context, false)
    is CityViewModel -> CityView(context, false)
    is HuatiViewModel -> HuatiView(context, false)
    is LocalLeaderItemViewModel -> LocalLeaderItemView(context, false)
    is ReWenViewModel -> ReWenView(context)
    is ListcardViewModel -> ListCardView(context)
    is ListcardItemViewModel -> TitleCommentView(context)
    is JingXuanViewModel -> JingXuanView(context)
    is JingXuanSmallViewModel -> JingXuanSmallView(context)
    is JingXuanVerticalViewModel -> JingXuanVerticalView(context)
    is DuanShiPinViewModel -> DuanShiPinView(context)
    is ZhuantiMultiplePictureHorizontalScrollViewModel -> ZhuantiMultiplePictureHorizontalScrollView(context, false)
    is ZhuantiTimeLineViewModel -> ZhuantiTimeLineView(context, false)
    is ZhuantiArticalBigPicViewModel -> ZhuantiArticalBigPicView(context, false)
    is ZhuantiArticalCardViewModel -> ZhuantiArticalCardView(context, false)
    is ZhuantiBigPicViewModel -> ZhuantiBigPicView(context, false)
    else -> null
}

/**
 * One list row: the recommend card as its composable, every other item under the media header
 * (shown for media items only), through its item view or, without one, as its title and picture
 * and the entries it holds, each opened by a tap.
 */
@Composable
fun NewsListItem(fragment: Fragment, item: BaseViewModel) {
    // The recommend card skips both the header wrapper and the view lookup, and the early return
    // keeps it from also being drawn below.
    if (item is XinHuNanHaoRecommendViewModel) {
        XinHuNanHaoRecommendComposable(item)
        return
    }
    // The item's router is handed to the header, and the row content goes in its trailing lambda.
    XinHuNanHaoHeadComposable(item.router, Color.White) {
        // remember, keyed on item, builds the view once per model instance and keeps it across
        // recompositions, while a different item instance builds a new one. requireContext throws
        // IllegalStateException if the fragment is detached when the row first composes.
        val itemView = remember(item) { createNewsListItemView(fragment.requireContext(), item) }
        // null means there is no view class for this model type, for example a BannerViewModel, so
        // the row falls through to the plain Compose layout below.
        if (itemView != null) {
            // The list's pause/resume/destroy state, handed on to the item view.
            val status = item.composableStatus.value
            // Keyed on status, the effect runs on first composition and again only when the value
            // changes, so each transition calls one IView callback once. Any status other than
            // paused or destroyed, including the first one seen, resumes the view.
            LaunchedEffect(status) {
                when (status) {
                    // The casts require every view returned by createNewsListItemView to implement
                    // IView; one that does not throws ClassCastException here.
                    ComposableStatus.ON_PAUSED -> (itemView as IView<*>).onPause()
                    ComposableStatus.ON_DESTROY -> (itemView as IView<*>).onDestroy()
                    else -> (itemView as IView<*>).onResume()
                }
            }
            // factory returns the remembered instance, so the same view object is attached. update
            // runs after creation and again on recomposition, pushing the current item into the
            // view with setData each time.
            AndroidView(
                factory = { itemView },
                modifier = Modifier.fillMaxWidth(),
                update = { view ->
                    @Suppress("UNCHECKED_CAST")
                    (view as IView<BaseViewModel>).setData(item)
                }
            )
        } else {
            // Read during composition because CompositionLocals can only be read there; the click
            // lambdas below capture this context.
            val context = LocalContext.current
            Column(Modifier.fillMaxWidth().padding(12.dp)) {
                // A (title, picture) pair, either half of which may be null.
                val own = ownTitleAndPicture(item)
                // isNullOrEmpty skips both null and empty, so an item with no title, no picture
                // and no entries draws only an empty padded column.
                if (!own.first.isNullOrEmpty()) {
                    Text(own.first.toString())
                }
                if (!own.second.isNullOrEmpty()) {
                    // The !! is covered by the isNullOrEmpty check on the same value just above.
                    NetworkImage(src = own.second!!, modifier = Modifier.fillMaxWidth().height(180.dp))
                }
                // entries returns an empty list for types it does not handle, and then this loop
                // draws nothing.
                for (entry in entries(item)) {
                    // Each row captures its own entry, so a tap opens that entry's router rather
                    // than the item's; a FunctionMenuViewModel entry gets a freshly built router
                    // carrying its title and URL.
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp).clickable { IntentUtil.startActivity(context, entry.router) }) {
                        if (!entry.picture.isNullOrEmpty()) {
                            NetworkImage(src = entry.picture, modifier = Modifier.width(96.dp).height(64.dp).padding(end = 8.dp))
                        }
                        // A null title becomes an empty string, so the Row always holds a Text,
                        // even beside a picture.
                        Text(entry.title?.toString() ?: "")
                    }
                }
            }
        }
    }
}

/** One entry of a row without an item view: its title, its picture and where a tap leads. */
private class Entry(val title: CharSequence?, val picture: String?, val router: BaseRouter?)

/** The title and picture of a row without an item view: its router's, else its own fields. */
private fun ownTitleAndPicture(item: BaseViewModel): Pair<CharSequence?, String?> {
    /**
     * This is the per-type fallback: EndViewModel gets a fixed end-of-list text and no picture,
     * GcdtViewModel and BenReBangViewModel get only a title, and any other type gets nothing.
     */
    val own: Pair<CharSequence?, String?> = when (item) {
        is EndViewModel -> "已无更多内容" to null
        is BigPictureViewModel -> item.title to item.pictureUrl
        is VideoViewModel -> item.title to item.pic
        is GcdtViewModel -> item.title to null
        is BenReBangViewModel -> item.title to null
        else -> null to null
    }
    /**
     * Each half is chosen on its own, and a non-empty router value always wins, with an empty
     * string counting as missing. For example, a router title of "" with an own title "A" gives
     * "A", while a router title "B" gives "B" whatever own holds. A null router gives own's
     * values.
     */
    return (item.router?.title?.takeIf { it.isNotEmpty() } ?: own.first) to (item.router?.smallPicUrl?.takeIf { it.isNotEmpty() } ?: own.second)
}

/** The entries a row without an item view holds: banner slides, function menus, card items. */
private fun entries(item: BaseViewModel): List<Entry> = when (item) {
    is BannerViewModel -> item.adList.orEmpty().map { Entry(it.ADName, it.ImgUrl, it.router) }
    is FunctionMenuViewModel -> item.menus().map { Entry(it.Title, it.pic, BaseRouter().apply { title = it.Title; url = it.Url }) }
    is GcdtViewModel -> item.items.map { Entry(it.title, null, it.router) }
    is BenReBangViewModel -> item.items.map { Entry(it.title, null, it.router) }
    is EditorViewModel -> item.items.map { Entry(it.title, it.pictureUrl, it.router) }
    else -> emptyList()
}

/** Shows one row of a RecyclerView list that has no item view, as the Compose list shows it. */
fun setNewsListItemContent(view: ComposeView, fragment: Fragment, item: BaseViewModel) {
    // setContent replaces whatever the ComposeView showed before, so a recycled row view simply
    // shows the new item.
    view.setContent { NewsListItem(fragment, item) }
}
