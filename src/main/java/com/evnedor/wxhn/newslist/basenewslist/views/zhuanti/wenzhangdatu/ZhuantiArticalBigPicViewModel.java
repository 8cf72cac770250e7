/*
 * Adds, on top of the topic card model, the header picture's caption and router, which are kept
 * apart from the card's own title and router.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu;

import cn.com.elrotor.mobile.base.customview.BaseRouter;

import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.ZhuantiBaseViewModel;

/** 专题 文章大图: the first topic news is the header picture, with its own title and router. */
public class ZhuantiArticalBigPicViewModel extends ZhuantiBaseViewModel {
    public String picture_title;
    public BaseRouter pictureRouter;
}
