/*
 * Maps layout resource ids to their binding classes for the AndroidX data-binding runtime. When
 * the runtime inflates or binds a view, it asks this mapper for a binding by layout id, and each
 * layout listed here gets its binding class built over the existing view. This mapper offers no
 * tag lookup and no BR names, so only binding by layout id works.
 */
package com.evnedor.wxhn.newslist;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.evnedor.wxhn.newslist.databinding.*;

/** The app's data-binding mapper: one hand-written binding class per layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case hands the already inflated root view to that layout's static bind method,
        // which builds the binding from the view. A new layout needs its own case here, or the
        // runtime gets no binding for it.
        switch (layoutId) {
            case R.layout.cardlist_recyclerviewitem: return CardlistRecyclerviewitemBinding.bind(view);
            case R.layout.fragment_news_list: return FragmentNewsListBinding.bind(view);
            case R.layout.item_duan_shi_pin_view: return ItemDuanShiPinViewBinding.bind(view);
            case R.layout.item_jingxuan_small_view_item_view: return ItemJingxuanSmallViewItemViewBinding.bind(view);
            case R.layout.item_jingxuan_vertical_view_item_view: return ItemJingxuanVerticalViewItemViewBinding.bind(view);
            case R.layout.item_jx_pager_view_small_picture: return ItemJxPagerViewSmallPictureBinding.bind(view);
            case R.layout.item_jx_pager_view_vertical_picture: return ItemJxPagerViewVerticalPictureBinding.bind(view);
            case R.layout.item_re_wen: return ItemReWenBinding.bind(view);
            case R.layout.item_zhuanti_artical_bigpic_layout: return ItemZhuantiArticalBigpicLayoutBinding.bind(view);
            case R.layout.item_zhuanti_article_card_layout: return ItemZhuantiArticleCardLayoutBinding.bind(view);
            case R.layout.item_zhuanti_bigpic_layout: return ItemZhuantiBigpicLayoutBinding.bind(view);
            case R.layout.item_zhuanti_pic_hor_view: return ItemZhuantiPicHorViewBinding.bind(view);
            case R.layout.item_zhuanti_time_line_layout: return ItemZhuantiTimeLineLayoutBinding.bind(view);
            case R.layout.list_item_jingxuan: return ListItemJingxuanBinding.bind(view);
            case R.layout.news_list_item_cardlist: return NewsListItemCardlistBinding.bind(view);
            case R.layout.news_list_item_city_view: return NewsListItemCityViewBinding.bind(view);
            case R.layout.news_list_item_common_bottom: return NewsListItemCommonBottomBinding.bind(view);
            case R.layout.news_list_item_content: return NewsListItemContentBinding.bind(view);
            case R.layout.news_list_item_info: return NewsListItemInfoBinding.bind(view);
            case R.layout.news_list_item_local_leader: return NewsListItemLocalLeaderBinding.bind(view);
            case R.layout.news_list_item_multiple_pictures: return NewsListItemMultiplePicturesBinding.bind(view);
            case R.layout.news_list_item_no_picture: return NewsListItemNoPictureBinding.bind(view);
            case R.layout.news_list_item_normal: return NewsListItemNormalBinding.bind(view);
            case R.layout.news_list_item_picture_view: return NewsListItemPictureViewBinding.bind(view);
            case R.layout.news_list_item_title_label: return NewsListItemTitleLabelBinding.bind(view);
            case R.layout.news_list_item_top_head_view: return NewsListItemTopHeadViewBinding.bind(view);
            case R.layout.news_list_item_topic_square: return NewsListItemTopicSquareBinding.bind(view);
            case R.layout.news_list_item_tuji: return NewsListItemTujiBinding.bind(view);
            // Null tells the runtime that this mapper knows no binding for the layout, so the
            // runtime returns none.
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only single-root layouts are supported: a layout with several root views gets null, and
        // one root is routed through the single-view method.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    /** The hand-written layouts carry no binding tags. */
    @Override
    public int getLayoutId(String tag) {
        // Returning 0 means no layout id is known for any tag, so binding a view by its tag alone
        // finds nothing.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id has a name here.
        return null;
    }
}
