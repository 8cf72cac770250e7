package com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall;

import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanBaseViewModel;

/** 精选 card with a horizontal row of small pictures (JingXuanSmallView). */
public class JingXuanSmallViewModel extends JingXuanBaseViewModel {
}
