package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.ZhuantiBaseViewModel;

/** 专题 文章卡片 */
public class ZhuantiArticalCardViewModel extends ZhuantiBaseViewModel {
}
