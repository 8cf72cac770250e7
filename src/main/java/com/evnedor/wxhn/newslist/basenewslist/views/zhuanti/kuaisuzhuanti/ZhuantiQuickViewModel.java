package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.kuaisuzhuanti;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.ZhuantiBaseViewModel;

/** 专题 快速专题 */
public class ZhuantiQuickViewModel extends ZhuantiBaseViewModel {
}
