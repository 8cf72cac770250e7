/*
 * Holds a hot-list card's data: a title preset to fixed text, an empty sub title, and a final list
 * of GcdtItemViewModel rows that callers fill in place.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.benshipin;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.basenewslist.views.gcdt.GcdtItemViewModel;

import java.util.ArrayList;
import java.util.List;

/** 热榜 card, shown instead of the Gcdt card where isBenShiPin is set. */
public class BenReBangViewModel extends BaseViewModel {
    public String title = "热榜";
    public String subTitle = "";
    public final List<GcdtItemViewModel> items = new ArrayList<>();
}
