/*
 * Holds a list card's header text, its rows, and two LiveData tips. Both tips start as empty
 * strings, so observers first receive a non-null value. cards is not final and can be replaced.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.listcard;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/** A list card: type 28 is the 24-hour hot card, type 32 the city card. */
public class ListcardViewModel extends BaseViewModel {
    public int type;
    public String title;
    public String subtitle;
    public String titlePictureUrl;
    public String cityName;
    public String cityTitle;
    public List<BaseViewModel> cards = new ArrayList<>();
    public final MutableLiveData<String> updateTip = new MutableLiveData<>("");
    public final MutableLiveData<String> nearbyTip = new MutableLiveData<>("");
}
