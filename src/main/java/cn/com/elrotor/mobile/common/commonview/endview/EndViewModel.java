package cn.com.elrotor.mobile.common.commonview.endview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** The "no more news" row at the end of a list. */
public class EndViewModel extends BaseViewModel {
}
