/*
 * Base for the JingXuan card kinds. It holds the card title, tag title, id, picture, sub title,
 * type, link and item list that the subclasses share.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuan;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared data of the JingXuan (精选) cards: title, sub title and the items they page or scroll
 * through. Each card kind is its own subclass, so a list tells them apart by class.
 */
public abstract class JingXuanBaseViewModel extends BaseViewModel {
    /**
     * Final and created empty, so getTitle never returns null and callers edit the text in place
     * instead of replacing it.
     */
    private final SpannableStringBuilder title = new SpannableStringBuilder();
    /** The card's title with its tag, when the card comes from a news item. */
    public SpannableStringBuilder tagTitle;
    public String id;
    public String ypic;
    public String subTitle;
    public int type;
    /** A web page the card header opens before its collection or router. */
    private String linkUrl;
    /**
     * Starts as an empty list. setItems swaps in the caller's list by reference, so later changes
     * to that list show here, and passing null leaves it null.
     */
    private List<JingXuanViewModel.JingXuanItemViewModel> items = new ArrayList<>();

    /** The card's title text. */
    public SpannableStringBuilder getTitle() {
        return title;
    }

    public void setTagTitle(SpannableStringBuilder tagTitle) {
        this.tagTitle = tagTitle;
    }

    public String linkUrl() {
        return linkUrl;
    }

    public List<JingXuanViewModel.JingXuanItemViewModel> getItems() {
        return items;
    }

    public void setItems(List<JingXuanViewModel.JingXuanItemViewModel> items) {
        this.items = items;
    }
}
