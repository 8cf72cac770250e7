package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.ZhuantiBaseViewModel;

/** 专题 专题大图 */
public class ZhuantiBigPicViewModel extends ZhuantiBaseViewModel {
}
