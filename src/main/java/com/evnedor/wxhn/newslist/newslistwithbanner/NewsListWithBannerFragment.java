/*
 * A banner news list fragment that reports its scroll state to the home screen's bottom news
 * button through RxBus. Its view model lives in the activity's ViewModelStore under a key built
 * from the fragment's params string and the current city column. Button updates are posted only
 * for lists flagged as the home page.
 */
package com.evnedor.wxhn.newslist.newslistwithbanner;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListFragment;

public class NewsListWithBannerFragment extends BaseNewsListFragment<NewsListWithBannerViewModel> {

    @Override
    protected void publishBottomButtonState() {
        if (params.isHomePage) {//首页底部按钮状态切换
            RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(viewModel.getFirstVisiblePosition() != 0, false));
        }
    }

    @Override
    public NewsListWithBannerViewModel createViewModel() {
        // The key joins the params argument with the current city column. Switching city therefore
        // yields a separate view model, while fragments of the same column and city in one
        // activity share a single instance.
        return new ViewModelProvider(getActivity().getViewModelStore(), new SavedStateViewModelFactory(
                BaseApplication.INSTANCE, getActivity(), getArguments()))
                .get(getArguments().getString("NewsListFragmentParams") + ChangeCityColumnLiveData.getCurrentCityColumn(), NewsListWithBannerViewModel.class);
    }

    @Override
    protected String getFragmentTag() {
        return "新湖南新闻页面" + (params != null ? params.columnId : "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (params != null) {
            if (!isFragmentVisible() || !params.isHomePage) {//首页底部按钮状态切换
                return;
            }
            RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(viewModel.getFirstVisiblePosition() > 0, false));
        }
    }
}
