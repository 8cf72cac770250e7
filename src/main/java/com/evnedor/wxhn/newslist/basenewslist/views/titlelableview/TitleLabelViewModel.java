/*
 * Holds a label row's title, its picture URL, and a publish time as a long that stays zero until
 * set.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.titlelableview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** The "last read here" style label row of the AI refresh list. */
public class TitleLabelViewModel extends BaseViewModel {
    public String title;
    public String pictureUrl;
    public long PublishTime;
}
