package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.dantuhenghua;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.ZhuantiBaseViewModel;

/** 专题 单图横划 */
public class ZhuantiSinglePictureHorizontalScrollViewModel extends ZhuantiBaseViewModel {
}
