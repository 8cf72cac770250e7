package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.ZhuantiBaseViewModel;

/** 专题 多图横划 */
public class ZhuantiMultiplePictureHorizontalScrollViewModel extends ZhuantiBaseViewModel {
}
