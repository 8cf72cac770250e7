package com.evnedor.wxhn.newslist.compose.basenewslist

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.composables.NetworkImage
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.ComposableStatus
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.city.CityView
import com.evnedor.wxhn.newslist.basenewslist.views.city.CityViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinView
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinViewModel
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
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.head.XinHuNanHaoHeadComposable
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend.JingXuanVerticalComposable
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
 * (shown for media items only), through its item view or, without one, as its title and picture.
 */
@Composable
fun NewsListItem(fragment: Fragment, item: BaseViewModel) {
    if (item is XinHuNanHaoRecommendViewModel) {
        JingXuanVerticalComposable(item)
        return
    }
    XinHuNanHaoHeadComposable(item.router, Color.White) {
        val itemView = remember(item) { createNewsListItemView(fragment.requireContext(), item) }
        if (itemView != null) {
            // The list's pause/resume/destroy state, handed on to the item view.
            val status = item.composableStatus.value
            LaunchedEffect(status) {
                when (status) {
                    ComposableStatus.ON_PAUSED -> (itemView as IView<*>).onPause()
                    ComposableStatus.ON_DESTROY -> (itemView as IView<*>).onDestroy()
                    else -> (itemView as IView<*>).onResume()
                }
            }
            AndroidView(
                factory = { itemView },
                modifier = Modifier.fillMaxWidth(),
                update = { view ->
                    @Suppress("UNCHECKED_CAST")
                    (view as IView<BaseViewModel>).setData(item)
                }
            )
        } else {
            Column(Modifier.fillMaxWidth().padding(12.dp)) {
                Text(if (item is EndViewModel) "已无更多内容" else item.router?.title ?: "")
                val picture = item.router?.smallPicUrl
                if (!picture.isNullOrEmpty()) {
                    NetworkImage(src = picture, modifier = Modifier.fillMaxWidth().height(180.dp))
                }
            }
        }
    }
}

/** Shows one row of a RecyclerView list that has no item view, as the Compose list shows it. */
fun setNewsListItemContent(view: ComposeView, fragment: Fragment, item: BaseViewModel) {
    view.setContent { NewsListItem(fragment, item) }
}
