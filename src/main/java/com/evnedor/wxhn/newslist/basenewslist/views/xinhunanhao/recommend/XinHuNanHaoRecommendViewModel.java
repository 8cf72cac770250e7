/*
 * Holds a recommendation card's title and a final list of account rows. The rows are typed as
 * BaseViewModel and filled in place by callers.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/** 新湖南号推荐 card: the recommended accounts (XinHuNanHaoRecommendItemViewModel). */
public class XinHuNanHaoRecommendViewModel extends BaseViewModel {
    public String title;
    public final List<BaseViewModel> itemList = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }
}
