package com.evnedor.wxhn.newslist.newslistwithbanner;

import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListViewModel;
import com.evnedor.wxhn.newslist.basenewslist.HeadViewAndFuncMenuViewAndCityViewUtil;
import com.evnedor.wxhn.newslist.basenewslist.models.NewsListWithBannerModelForXhnRmt;

/** A column's news list with its head rows on top. */
public class NewsListWithBannerViewModel extends BaseNewsListViewModel {

    public NewsListWithBannerViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    @Override
    protected MvvmBaseModel createModel() {
        if (BaseApplication.sIsXinhunan) {
            return new NewsListWithBannerModelForXhnRmt(this, params.classId, params.extra);
        }
        return new NewsListWithBannerModel(this, params.extra, params.classId, params.from);
    }

    @Override
    protected void addOtherModelsDataAfterWholeListCleared() {
        addOtherModelsDataToTop(HeadViewAndFuncMenuViewAndCityViewUtil.getHeadViewModels(params));
    }
}
