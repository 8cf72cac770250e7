/*
 * Holds a card with a preset fixed title, an empty sub title and a final list of item rows that
 * callers fill in place.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.gcdt;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/** 高层动态 card: a title, a sub title and its news titles. */
public class GcdtViewModel extends BaseViewModel {
    public String title = "高层动态";
    public String subTitle = "";
    public final List<GcdtItemViewModel> items = new ArrayList<>();
}
