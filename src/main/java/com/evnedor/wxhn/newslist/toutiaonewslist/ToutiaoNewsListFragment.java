/*
 * A headline news list fragment that drives the home screen's bottom news button and decides when
 * to jump back to the top. It reads hasNewNews and topCardPosition from its view model, clears
 * hasNewNews once the hot card is seen or consumed, and posts
 * MainActivityBottomItemNewsButtonUpdateEvent over RxBus. onPause stamps a time that onResume
 * compares with a ten-minute interval to force a scroll to the top and an automatic refresh.
 */
package com.evnedor.wxhn.newslist.toutiaonewslist;

import android.widget.Toast;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class ToutiaoNewsListFragment extends BaseNewsListFragment<ToutiaoNewsListViewModel> {
    // 10 分钟
    private static final int REFRESH_INTERVAL_MS = 1000 * 60 * 10;
    /**
     * This field is static, so every instance of this fragment shares one timestamp. Because it
     * starts at 0, the first visible home-page resume always exceeds the interval and refreshes.
     */
    private static long lastPauseTime = 0;


    @Override
    protected void publishBottomButtonState() {
        if (params.isHomePage) {//首页底部按钮状态切换
            // Example: with the hot card at 3 and items 0 to 5 visible, the range check passes and
            // the new-news flag is cleared before the event is posted.
            if ((viewModel.topCardPosition >= viewModel.getFirstVisiblePosition())
                    && (viewModel.topCardPosition <= viewModel.getLastVisiblePosition())
            ) {
                // 热点卡片已在可见范围内，不再提示有新新闻
                viewModel.hasNewNews = false;
            }

            // The first flag is true when the list is scrolled past its first item or fresh hot
            // news is waiting. The second flag carries hasNewNews itself.
            RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(viewModel.getFirstVisiblePosition() > 0 || viewModel.hasNewNews, viewModel.hasNewNews));
        }
    }

    @Override
    public ToutiaoNewsListViewModel createViewModel() {
        return new ViewModelProvider(getActivity().getViewModelStore(), new SavedStateViewModelFactory(
                BaseApplication.INSTANCE, getActivity(), getArguments()))
                .get(getArguments().getString("NewsListFragmentParams") + ChangeCityColumnLiveData.getCurrentCityColumn(), ToutiaoNewsListViewModel.class);
    }

    @Override
    protected String getFragmentTag() {
        return "新湖南新闻页面" + (params != null ? params.columnId : "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 记录离开当前页的时间
        lastPauseTime = System.currentTimeMillis();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (params != null) {
            if (!isFragmentVisible() || !params.isHomePage || viewModel == null) {//首页底部按钮状态切换
                return;
            }
            RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(viewModel.getFirstVisiblePosition() > 0 || viewModel.hasNewNews, viewModel.hasNewNews));
            // 离开超过刷新间隔，回到顶部并刷新
            if ((System.currentTimeMillis() - lastPauseTime) > REFRESH_INTERVAL_MS) {
                // Example: a pause at 0 ms and a resume at 600001 ms exceeds the 600000 ms
                // interval, so the list snaps to position 0 before autoRefresh starts a
                // pull-to-refresh.
                LinearLayoutManager layoutManger = (LinearLayoutManager) viewDataBinding.recyclerView.getLayoutManager();
                layoutManger.scrollToPositionWithOffset(0, 0);
                viewDataBinding.refreshLayout.autoRefresh();
            }
        }
    }

    // 头条页面刷新按钮单独处理
    @Override
    @Subscribe
    public void onNewsButtonRefresh(MainActivityBottomItemNewsButtonRefreshEvent event) {
        //底部首页更新事件
        // 可能存在多个fragment订阅改事件 这里判断fragment状态，必须是view在显示状态的才处理事件
        if (isFragmentVisible()) {
            // A tap during a load only shows a toast, so this handler starts no second load on top
            // of a running one.
            if (viewModel.isDataLoading()) {
                Toast.makeText(getContext(), R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show();
                return;
            }

            // 我们需要手动控制滚动位置，所以不调用父类的实现
            // 有新闻可以消费
            if (viewModel.hasNewNews) {
                LinearLayoutManager layoutManger = (LinearLayoutManager) viewDataBinding.recyclerView.getLayoutManager();
                // Jumping to the hot card consumes the new news. The flag is cleared here and the
                // button is told to drop its new-news mark.
                layoutManger.scrollToPositionWithOffset(viewModel.topCardPosition, 0);
                viewModel.hasNewNews = false;

                //更新底部按钮状态
                RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(true, false));
            } else {// 没有新闻可以消费，在顶部执行刷新操作
                LinearLayoutManager layoutManger = (LinearLayoutManager) viewDataBinding.recyclerView.getLayoutManager();
                layoutManger.scrollToPositionWithOffset(0, 0);
                // Any refresh state other than None means the refresh layout is already busy. In
                // that case no new refresh starts, and a one-argument update event is posted
                // instead.
                if (viewDataBinding.refreshLayout.getState() != RefreshState.None) {
                    // 判断在刷新中,如果在刷新中,那就不用触发刷新了。
                    Toast.makeText(getContext(), R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show();
                    RxBus.getInstance().post(new MainActivityBottomItemNewsButtonUpdateEvent(true));
                } else {
                    viewDataBinding.refreshLayout.autoRefresh();
                }
            }
        }
    }
}
