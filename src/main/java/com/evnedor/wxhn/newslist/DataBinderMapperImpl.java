package com.evnedor.wxhn.newslist;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The app's data-binding mapper: one hand-written binding class per layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.cardlist_recyclerviewitem: return com.evnedor.wxhn.newslist.databinding.CardlistRecyclerviewitemBinding.bind(view);
            case R.layout.fragment_news_list: return com.evnedor.wxhn.newslist.databinding.FragmentNewsListBinding.bind(view);
            case R.layout.item_duan_shi_pin_view: return com.evnedor.wxhn.newslist.databinding.ItemDuanShiPinViewBinding.bind(view);
            case R.layout.item_jingxuan_small_view_item_view: return com.evnedor.wxhn.newslist.databinding.ItemJingxuanSmallViewItemViewBinding.bind(view);
            case R.layout.item_jingxuan_vertical_view_item_view: return com.evnedor.wxhn.newslist.databinding.ItemJingxuanVerticalViewItemViewBinding.bind(view);
            case R.layout.item_jx_pager_view_small_picture: return com.evnedor.wxhn.newslist.databinding.ItemJxPagerViewSmallPictureBinding.bind(view);
            case R.layout.item_jx_pager_view_vertical_picture: return com.evnedor.wxhn.newslist.databinding.ItemJxPagerViewVerticalPictureBinding.bind(view);
            case R.layout.item_re_wen: return com.evnedor.wxhn.newslist.databinding.ItemReWenBinding.bind(view);
            case R.layout.item_zhuanti_artical_bigpic_layout: return com.evnedor.wxhn.newslist.databinding.ItemZhuantiArticalBigpicLayoutBinding.bind(view);
            case R.layout.item_zhuanti_article_card_layout: return com.evnedor.wxhn.newslist.databinding.ItemZhuantiArticleCardLayoutBinding.bind(view);
            case R.layout.item_zhuanti_bigpic_layout: return com.evnedor.wxhn.newslist.databinding.ItemZhuantiBigpicLayoutBinding.bind(view);
            case R.layout.item_zhuanti_pic_hor_view: return com.evnedor.wxhn.newslist.databinding.ItemZhuantiPicHorViewBinding.bind(view);
            case R.layout.item_zhuanti_time_line_layout: return com.evnedor.wxhn.newslist.databinding.ItemZhuantiTimeLineLayoutBinding.bind(view);
            case R.layout.list_item_jingxuan: return com.evnedor.wxhn.newslist.databinding.ListItemJingxuanBinding.bind(view);
            case R.layout.news_list_item_cardlist: return com.evnedor.wxhn.newslist.databinding.NewsListItemCardlistBinding.bind(view);
            case R.layout.news_list_item_city_view: return com.evnedor.wxhn.newslist.databinding.NewsListItemCityViewBinding.bind(view);
            case R.layout.news_list_item_common_bottom: return com.evnedor.wxhn.newslist.databinding.NewsListItemCommonBottomBinding.bind(view);
            case R.layout.news_list_item_content: return com.evnedor.wxhn.newslist.databinding.NewsListItemContentBinding.bind(view);
            case R.layout.news_list_item_info: return com.evnedor.wxhn.newslist.databinding.NewsListItemInfoBinding.bind(view);
            case R.layout.news_list_item_local_leader: return com.evnedor.wxhn.newslist.databinding.NewsListItemLocalLeaderBinding.bind(view);
            case R.layout.news_list_item_multiple_pictures: return com.evnedor.wxhn.newslist.databinding.NewsListItemMultiplePicturesBinding.bind(view);
            case R.layout.news_list_item_no_picture: return com.evnedor.wxhn.newslist.databinding.NewsListItemNoPictureBinding.bind(view);
            case R.layout.news_list_item_normal: return com.evnedor.wxhn.newslist.databinding.NewsListItemNormalBinding.bind(view);
            case R.layout.news_list_item_picture_view: return com.evnedor.wxhn.newslist.databinding.NewsListItemPictureViewBinding.bind(view);
            case R.layout.news_list_item_title_label: return com.evnedor.wxhn.newslist.databinding.NewsListItemTitleLabelBinding.bind(view);
            case R.layout.news_list_item_top_head_view: return com.evnedor.wxhn.newslist.databinding.NewsListItemTopHeadViewBinding.bind(view);
            case R.layout.news_list_item_topic_square: return com.evnedor.wxhn.newslist.databinding.NewsListItemTopicSquareBinding.bind(view);
            case R.layout.news_list_item_tuji: return com.evnedor.wxhn.newslist.databinding.NewsListItemTujiBinding.bind(view);
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag == null ? "" : tag) {
            case "layout/cardlist_recyclerviewitem_0": return R.layout.cardlist_recyclerviewitem;
            case "layout/fragment_news_list_0": return R.layout.fragment_news_list;
            case "layout/item_duan_shi_pin_view_0": return R.layout.item_duan_shi_pin_view;
            case "layout/item_jingxuan_small_view_item_view_0": return R.layout.item_jingxuan_small_view_item_view;
            case "layout/item_jingxuan_vertical_view_item_view_0": return R.layout.item_jingxuan_vertical_view_item_view;
            case "layout/item_jx_pager_view_small_picture_0": return R.layout.item_jx_pager_view_small_picture;
            case "layout/item_jx_pager_view_vertical_picture_0": return R.layout.item_jx_pager_view_vertical_picture;
            case "layout/item_re_wen_0": return R.layout.item_re_wen;
            case "layout/item_zhuanti_artical_bigpic_layout_0": return R.layout.item_zhuanti_artical_bigpic_layout;
            case "layout/item_zhuanti_article_card_layout_0": return R.layout.item_zhuanti_article_card_layout;
            case "layout/item_zhuanti_bigpic_layout_0": return R.layout.item_zhuanti_bigpic_layout;
            case "layout/item_zhuanti_pic_hor_view_0": return R.layout.item_zhuanti_pic_hor_view;
            case "layout/item_zhuanti_time_line_layout_0": return R.layout.item_zhuanti_time_line_layout;
            case "layout/list_item_jingxuan_0": return R.layout.list_item_jingxuan;
            case "layout/news_list_item_cardlist_0": return R.layout.news_list_item_cardlist;
            case "layout/news_list_item_city_view_0": return R.layout.news_list_item_city_view;
            case "layout/news_list_item_common_bottom_0": return R.layout.news_list_item_common_bottom;
            case "layout/news_list_item_content_0": return R.layout.news_list_item_content;
            case "layout/news_list_item_info_0": return R.layout.news_list_item_info;
            case "layout/news_list_item_local_leader_0": return R.layout.news_list_item_local_leader;
            case "layout/news_list_item_multiple_pictures_0": return R.layout.news_list_item_multiple_pictures;
            case "layout/news_list_item_no_picture_0": return R.layout.news_list_item_no_picture;
            case "layout/news_list_item_normal_0": return R.layout.news_list_item_normal;
            case "layout/news_list_item_picture_view_0": return R.layout.news_list_item_picture_view;
            case "layout/news_list_item_title_label_0": return R.layout.news_list_item_title_label;
            case "layout/news_list_item_top_head_view_0": return R.layout.news_list_item_top_head_view;
            case "layout/news_list_item_topic_square_0": return R.layout.news_list_item_topic_square;
            case "layout/news_list_item_tuji_0": return R.layout.news_list_item_tuji;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
