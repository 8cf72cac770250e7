/*
 * Holds the city row's title and class id. adviceId reads the chosen city's id from
 * ChangeCityColumnLiveData on each call instead of storing it.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.city;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;

/** The city row: the current city's name and its column class id. */
public class CityViewModel extends BaseViewModel {
    public String title;
    public String classId;

    /** The advice id of the city chosen now. */
    public String adviceId() {
        return ChangeCityColumnLiveData.getAdviceId();
    }
}
