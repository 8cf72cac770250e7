package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.ZhuantiBaseViewModel;

/** 专题 时间轴 */
public class ZhuantiTimeLineViewModel extends ZhuantiBaseViewModel {
}
