/*
 * Connects the list model's load callbacks to the fragment. Each finished or failed load posts
 * loadResult, and the fragment's observer then redraws the list and stops the refresh layout. It
 * also reads NewsListParams from the saved state and stores the visible row range that the
 * fragment reports while scrolling.
 */
package com.evnedor.wxhn.newslist.basenewslist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import java.util.List;

import cn.com.elrotor.mobile.base.beans.BaseBean;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseComposableModel;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;

/**
 * View model of the RecyclerView list screens: the list params from the fragment arguments, the
 * outcome of each load for the refresh layout, and the list's first and last visible positions.
 */
public abstract class BaseNewsListViewModel extends MvvmBaseComposableModel<BaseViewModel> {
    protected NewsListParams params;
    /** Posted after each load: true when it succeeded. */
    public final MutableLiveData<Boolean> loadResult = new MutableLiveData<>();
    /**
     * Both start at 0 and change only through setVisiblePositions, which the fragment calls on
     * every scroll.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;

    public BaseNewsListViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
        if (savedStateHandle != null) {
            // A null handle leaves params null, so subclasses must allow for that.
            params = GsonUtils.fromLocalJson(savedStateHandle.get("NewsListFragmentParams"), NewsListParams.class);
        }
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }

    public void setVisiblePositions(int first, int last) {
        firstVisiblePosition = first;
        lastVisiblePosition = last;
    }

    /** A first-page load under way answers a refresh too; a second one would add the page twice. */
    @Override
    public void refresh() {
        // Calls through when no model exists yet, when nothing is loading, or when the running
        // load is a load-more rather than a refresh.
        if (model == null || !model.isLoading() || !model.isRefresh()) {
            super.refresh();
        }
    }

    @Override
    public void onLoadFinish(MvvmBaseModel model, List<BaseViewModel> data, PagingResult... pagingResult) {
        super.onLoadFinish(model, data, pagingResult);
        // postValue rather than setValue, so it can be called from the loading thread; posts close
        // together may reach the observer only as the last value.
        loadResult.postValue(true);
    }

    @Override
    public void onLoadFail(MvvmBaseModel model, BaseBean errorBean, PagingResult... pagingResult) {
        super.onLoadFail(model, errorBean, pagingResult);
        loadResult.postValue(false);
    }
}
