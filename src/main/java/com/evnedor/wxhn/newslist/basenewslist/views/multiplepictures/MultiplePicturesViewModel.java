/*
 * Holds one news row with up to three picture URLs. pictureCount defaults to 3 and is kept apart
 * from the URLs, so it need not match how many are set.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.multiplepictures;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/** A news row with up to three pictures. */
public class MultiplePicturesViewModel extends BaseViewModel {
    public String newsId;
    public String firstPicUrl;
    public String secondPicUrl;
    public String thirdPicUrl;
    public String newsListString;
    public boolean isHistory;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public int pictureCount = 3;
    public CommonBottomViewModel bottomViewModel;
}
