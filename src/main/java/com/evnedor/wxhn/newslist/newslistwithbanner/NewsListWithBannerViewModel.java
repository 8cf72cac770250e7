/*
 * Runs a column's list screen. createModel picks the list model by BaseApplication.sIsXinhunan and
 * builds a banner model only when params.bannerId is set. That banner model's listener stores the
 * banner's rows in bannerRows. Each refresh reloads the banner. Whenever the base class clears the
 * whole list, the stored banner rows and then the head rows are put back on top.
 */
package com.evnedor.wxhn.newslist.newslistwithbanner;

import android.text.TextUtils;

import androidx.lifecycle.SavedStateHandle;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.beans.BaseBean;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListViewModel;
import com.evnedor.wxhn.newslist.basenewslist.HeadViewAndFuncMenuViewAndCityViewUtil;
import com.evnedor.wxhn.newslist.basenewslist.models.NewsListWithBannerModelForXhnRmt;
import com.evnedor.wxhn.newslist.basenewslist.views.banner.models.BannerModel;
import com.evnedor.wxhn.newslist.basenewslist.views.banner.models.BannerModelForXhnRmt;

/** A column's news list with its banner (for params.bannerId) and its head rows on top. */
public class NewsListWithBannerViewModel extends BaseNewsListViewModel {
    /** The banner's last rows, put back on top each time the whole list is cleared. */
    private final List<BaseViewModel> bannerRows = new ArrayList<>();
    /**
     * Stays null when params.bannerId is empty, and then no banner is loaded or refreshed.
     */
    private MvvmBaseModel bannerModel;

    public NewsListWithBannerViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    @Override
    protected MvvmBaseModel createModel() {
        // TextUtils.isEmpty treats null and "" alike, and both leave bannerRows empty.
        if (!TextUtils.isEmpty(params.bannerId)) {
            IBaseModelListener<List<BaseViewModel>> bannerListener = new IBaseModelListener<List<BaseViewModel>>() {
                @Override
                public void onLoadFinish(MvvmBaseModel model, List<BaseViewModel> data, PagingResult... pagingResult) {
                    // Rows are replaced rather than appended, so repeated banner loads never
                    // stack; null data leaves the banner empty.
                    bannerRows.clear();
                    if (data != null) {
                        bannerRows.addAll(data);
                    }
                    // Rebuilds the top rows at once, so a newly loaded banner shows without
                    // waiting for the next clear.
                    addOtherModelsDataAfterWholeListCleared();
                }

                @Override
                public void onLoadFail(MvvmBaseModel model, BaseBean errorBean, PagingResult... pagingResult) {
                    // A missing error bean or message is reported as an empty string.
                    handleApiError(errorBean == null || errorBean.getMessage() == null ? "" : errorBean.getMessage());
                }
            };
            // The banner model follows the same backend switch as the list model, and only
            // BannerModel also takes params.from.
            bannerModel = BaseApplication.sIsXinhunan ? new BannerModelForXhnRmt(bannerListener, params.bannerId, params.bannerFlag)
                    : new BannerModel(bannerListener, params.bannerId, params.from, params.bannerFlag);
        }
        if (BaseApplication.sIsXinhunan) {
            return new NewsListWithBannerModelForXhnRmt(this, params.classId, params.extra);
        }
        // params.extra fills the classIds slot and params.classId the classId slot.
        return new NewsListWithBannerModel(this, params.extra, params.classId, params.from);
    }

    @Override
    protected void onRefresh() {
        // Only the banner model is refreshed here; with no banner this does nothing.
        if (bannerModel != null) {
            bannerModel.refresh();
        }
    }

    @Override
    protected void addOtherModelsDataAfterWholeListCleared() {
        // A copy, so the list handed on is never bannerRows itself. Banner rows come first, then
        // the head rows built from params.
        List<BaseViewModel> topList = new ArrayList<>(bannerRows);
        topList.addAll(HeadViewAndFuncMenuViewAndCityViewUtil.getHeadViewModels(params));
        addOtherModelsDataToTop(topList);
    }
}
