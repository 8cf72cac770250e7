package com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical;

import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanBaseViewModel;

/** 精选 card with a horizontal row of vertical covers (JingXuanVerticalView). */
public class JingXuanVerticalViewModel extends JingXuanBaseViewModel {
    /** A scheme the card opens before its collection or router. */
    public String schemeUrl;
}
