/*
 * Hosts a news list screen for subclasses that supply the view model. onAttach reads the list
 * params from the arguments; onCreateView builds the RecyclerView, adapter and refresh listeners
 * over the view model's dataList and starts the first load; every loadResult then redraws the
 * whole list and ends whichever refresh or load-more is running. Scrolling feeds the view model's
 * visible positions and the parent's scroll listener, and reaching the last row starts a
 * load-more. Between onResume and onPause the fragment is registered on RxBus for the bottom news
 * button and item removal events.
 */
package com.evnedor.wxhn.newslist.basenewslist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent;

import com.evnedor.wxhn.newslist.compose.basenewslist.NewsListItemKt;
import com.evnedor.wxhn.newslist.databinding.FragmentNewsListBinding;

/**
 * News list in a RecyclerView under a refresh layout: the first load when the view is made,
 * pull-to-refresh, load-more at the end of the list, the bottom news button, and the visible
 * positions and scroll distance handed on.
 */
public abstract class BaseNewsListFragment<VM extends BaseNewsListViewModel> extends Fragment {

    /** A parent fragment that follows how far the list scrolls. */
    public interface INewsListScrollListener {
        /**
         * slideOffset is the dy of one scroll callback, not a running total; it is positive when
         * the list scrolls toward later rows.
         */
        void onNewsListScrolled(int slideOffset);
    }

    /**
     * Set in onAttach, so it is there before onCreateView runs.
     */
    protected NewsListParams params;
    /**
     * Assigned in onCreateView from createViewModel, before the adapter takes its dataList.
     */
    protected VM viewModel;
    protected FragmentNewsListBinding viewDataBinding;

    /**
     * Called once per view creation, before the adapter reads dataList, so the returned view
     * model's dataList must already exist.
     */
    public abstract VM createViewModel();

    protected abstract String getFragmentTag();

    /** Tells the bottom news button about the list; called when scrolling stops. */
    protected void publishBottomButtonState() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireArguments throws when the fragment has no arguments, so whoever creates it must
        // set NewsListFragmentParams before it is attached.
        params = GsonUtils.fromLocalJson(requireArguments().getString("NewsListFragmentParams"), NewsListParams.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = createViewModel();
        viewDataBinding = FragmentNewsListBinding.inflate(inflater, container, false);
        RecyclerView recyclerView = viewDataBinding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the view model's own list object, not a copy, so changes to dataList
        // show after a notify.
        Adapter adapter = new Adapter(this, viewModel.dataList);
        recyclerView.setAdapter(adapter);
        // Load-more is also started from the scroll listener when the last row comes into view.
        viewDataBinding.refreshLayout.setEnableLoadMore(true);
        // BaseNewsListViewModel.refresh ignores this call while a first-page load is still
        // running, so a quick second pull does not add the page twice.
        viewDataBinding.refreshLayout.setOnRefreshListener(layout -> viewModel.refresh());
        viewDataBinding.refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadNextPage());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Stored on every scroll so the view model knows the shown range; both are -1 when
                // no row is laid out.
                viewModel.setVisiblePositions(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                if (getParentFragment() instanceof INewsListScrollListener) {
                    ((INewsListScrollListener) getParentFragment()).onNewsListScrolled(dy);
                }
                // With 20 rows, showing position 19 starts autoLoadMore; with an empty list both
                // sides are -1, so a scroll callback then starts it too.
                if (viewModel.getLastVisiblePosition() == adapter.getItemCount() - 1) {
                    viewDataBinding.refreshLayout.autoLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Only the idle state publishes, so the bottom button is told once when scrolling
                // stops rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    publishBottomButtonState();
                }
            }
        });
        // Tied to the view's lifecycle, so a destroyed view is not touched; both finish calls run
        // each time because the result does not say whether a refresh or a load-more ended.
        viewModel.loadResult.observe(getViewLifecycleOwner(), success -> {
            // Redraws everything, since a load may have replaced, appended or removed rows.
            adapter.notifyDataSetChanged();
            viewDataBinding.refreshLayout.finishRefresh(success);
            viewDataBinding.refreshLayout.finishLoadMore(success);
        });
        // The first load starts only after the observer is in place, so its result reaches the
        // refresh layout.
        viewModel.load();
        return viewDataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so paused lists get no bottom-button or removal events;
        // the unregister in onPause must stay its pair.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RxBus.getInstance().unregister(this);
    }

    /** Goes to the top and refreshes, when this list is the one on screen. */
    @Subscribe
    public void onNewsButtonRefresh(MainActivityBottomItemNewsButtonRefreshEvent event) {
        // Every registered list receives the event, so this check keeps the scroll-to-top and
        // refresh to the list actually in front.
        if (isFragmentVisible()) {
            ((LinearLayoutManager) viewDataBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            viewDataBinding.refreshLayout.autoRefresh();
        }
    }

    @Subscribe
    public void onRemoveRecyclerviewItem(RemoveRecyclerviewItemEvent event) {
        // The view model drops the item from dataList; a full redraw follows because its position
        // is not known here.
        viewModel.removeBaseViewModel(event.baseViewModel);
        viewDataBinding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** True when this fragment and every parent are resumed and meant to be seen. */
    protected boolean isFragmentVisible() {
        // Walks up through the parent fragments; a single hidden or paused ancestor makes the
        // whole chain count as not visible.
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            if (!fragment.getUserVisibleHint() || !fragment.isResumed()) {
                return false;
            }
        }
        return true;
    }

    /** Shows each item through its item view, or through the Compose row when it has none. */
    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Fragment fragment;
        private final List<BaseViewModel> items;
        /**
         * Grows as new item classes are seen; a class's index is its view type, and indexes stay
         * stable because entries are never removed.
         */
        private final List<Class<?>> types = new ArrayList<>();

        Adapter(Fragment fragment, List<BaseViewModel> items) {
            this.fragment = fragment;
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // For items of classes A, B, A the view types are 0, 1, 0.
            Class<?> type = items.get(position).getClass();
            if (!types.contains(type)) {
                types.add(type);
            }
            return types.indexOf(type);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            // Finds any item of this view type's class to build a view for it; the first match
            // decides the view used for every item of that class.
            for (BaseViewModel item : items) {
                if (item.getClass() == types.get(viewType)) {
                    view = NewsListItemKt.createNewsListItemView(parent.getContext(), item);
                    break;
                }
            }
            // When no item view is made, a ComposeView stands in and onBindViewHolder fills it
            // with Compose content.
            if (view == null) {
                view = new ComposeView(parent.getContext());
            }
            // RecyclerView needs RecyclerView.LayoutParams on its children: full width, with the
            // height taken from the content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder's view kind, not the item, picks the path, so every non-Compose item view
            // must implement IView or the cast fails.
            if (holder.itemView instanceof ComposeView) {
                NewsListItemKt.setNewsListItemContent((ComposeView) holder.itemView, fragment, items.get(position));
            } else {
                ((IView<BaseViewModel>) holder.itemView).setData(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
