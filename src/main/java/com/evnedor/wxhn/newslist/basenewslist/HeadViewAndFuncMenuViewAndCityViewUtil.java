/*
 * Builds the fixed rows shown above a list, in this order: a head picture, the function menu, then
 * the city row. The menus come from the local NewsMenu table by ColumnID, so they reflect what was
 * last saved there, not a network call.
 */
package com.evnedor.wxhn.newslist.basenewslist;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.NewsMenu;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;

import com.evnedor.wxhn.newslist.basenewslist.views.city.CityViewModel;
import com.evnedor.wxhn.newslist.basenewslist.views.functionmenu.FunctionMenuViewModel;
import com.evnedor.wxhn.newslist.basenewslist.views.toppic.TopPicViewModel;

/**
 * The rows kept on top of a list: the head picture and the function menu from the menus saved for
 * its column, and the city row when the list is the chosen city's column. A list without a column has none.
 */
public class HeadViewAndFuncMenuViewAndCityViewUtil {
    public static List<BaseViewModel> getHeadViewModels(NewsListParams params) {
        List<BaseViewModel> list = new ArrayList<>();
        // Null params or an empty classId give an empty list, never null.
        if (params == null || TextUtils.isEmpty(params.classId)) {
            return list;
        }
        List<NewsMenu> menus = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getRuntimeDao(NewsMenu.class)
                .queryForEq("ColumnID", params.classId);
        for (NewsMenu menu : menus) {
            // Only the first menu with a top picture is used; top pictures of later menus are
            // ignored.
            if (!TextUtils.isEmpty(menu.toppic)) {
                TopPicViewModel topPic = new TopPicViewModel();
                topPic.pictureUrl = menu.toppic;
                list.add(topPic);
                break;
            }
        }
        // The function menu gets every menu of the column, including the one whose top picture was
        // just taken.
        if (!menus.isEmpty()) {
            FunctionMenuViewModel functionMenu = new FunctionMenuViewModel();
            functionMenu.menus().addAll(menus);
            list.add(functionMenu);
        }
        // classId is not empty here, so a null current city column simply fails the match.
        if (params.classId.equals(ChangeCityColumnLiveData.getCurrentCityColumn())) {
            CityViewModel city = new CityViewModel();
            city.classId = params.classId;
            // This expects the city LiveData to hold a value whenever the current city column
            // matches.
            city.title = ChangeCityColumnLiveData.getInstance().getValue().city;
            list.add(city);
        }
        return list;
    }
}
