/*
 * Keeps a page's function entrances as a list of NewsMenu rows. menus() hands out the live list
 * itself, so callers add or clear entries through it.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.functionmenu;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.NewsMenu;

import java.util.ArrayList;
import java.util.List;

/** The function entrances of a page: one menu per entrance. */
public class FunctionMenuViewModel extends BaseViewModel {
    private final List<NewsMenu> menus = new ArrayList<>();

    public List<NewsMenu> menus() {
        return menus;
    }
}
