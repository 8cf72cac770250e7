/*
 * Holds one news row of a topic card: title, ids, type, picture and publish time, the isFirstModel
 * and isLastModel flags that end the timeline line, and an optional converted viewModel that is
 * opened instead of router.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * One news row inside a topic card. viewModel is the row's converted item (a video of a
 * collection), which opens instead of router when present.
 */
public class ZhuantiTextViewModel extends BaseViewModel {
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public String tid;
    public String class_id;
    public String class_name;
    public String news_type;
    public String picture_url;
    public long publish_time;
    public BaseViewModel viewModel;
    public boolean isFirstModel;
    public boolean isLastModel;

    public String getPicture_url() {
        return picture_url;
    }
}
