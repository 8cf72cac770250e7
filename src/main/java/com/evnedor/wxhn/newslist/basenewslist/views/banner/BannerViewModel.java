/*
 * Holds one banner row's slides and the bannerRatio that picks its layout; the setters and the
 * public fields write the same values.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.banner;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_ad;

import java.util.List;

/** The banner (轮播) on top of a list: its slides and ui type (11: big sliding screen, -1: default). */
public class BannerViewModel extends BaseViewModel {
    public List<News_ad> adList;
    public int bannerRatio;

    public void setAdList(List<News_ad> adList) {
        this.adList = adList;
    }

    public void setBannerRatio(int bannerRatio) {
        this.bannerRatio = bannerRatio;
    }
}
