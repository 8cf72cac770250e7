/*
 * Renders a news row from a ReWenViewModel that wraps a NewsNormalViewModel. Every constructor
 * loads the history service and inflates the layout before setData is ever called. setData binds
 * the model and sets the tag, time and divider by hand. A tap on the root then opens the item's
 * router, raises the shown read count and records the item in history.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.rewen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.IHistoryService;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.utils.DateUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel;
import com.evnedor.wxhn.newslist.databinding.ItemReWenBinding;

public class ReWenView extends LinearLayout implements IView<BaseViewModel>, View.OnClickListener {
    ItemReWenBinding binding;
    ReWenViewModel viewModel;
    /**
     * Obtained from VocServiceLoader in each constructor. It may be null, so onItemClick checks it
     * before recording history.
     */
    private IHistoryService historyService;

    public ReWenView(Context context) {
        super(context);
        historyService = VocServiceLoader.load(IHistoryService.class);
        initLayout(context);
    }

    public ReWenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        historyService = VocServiceLoader.load(IHistoryService.class);
        initLayout(context);
    }



    public ReWenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        historyService = VocServiceLoader.load(IHistoryService.class);
        initLayout(context);
    }

    public ReWenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        historyService = VocServiceLoader.load(IHistoryService.class);
        initLayout(context);
    }

    @Override
    public void setStyle(int style) {

    }

    @Override
    public void setActionListener(IActionListener actionListener) {

    }

    @Override
    public void setData(BaseViewModel viewModel) {
        // Any model other than a ReWenViewModel throws ClassCastException here.
        this.viewModel = (ReWenViewModel) viewModel;

        binding.setViewModel(this.viewModel);
        // Flushes the bindings at once, so the layout reflects the new model before the direct
        // view changes below.
        binding.executePendingBindings();
        // Only a tagFlag of exactly 1 shows the tag; 0 or any other value hides it.
        if (this.viewModel.newsViewModel.tagFlag == 1) {
            binding.tagView.setVisibility(View.VISIBLE);
        } else {
            binding.tagView.setVisibility(View.GONE);
        }
        binding.timeText.setText(DateUtil.formatTime(this.viewModel.newsViewModel.publishTime));
        if (!this.viewModel.hideBottomLine) {
            binding.bottomLine.setVisibility(View.VISIBLE);
        } else {
            binding.bottomLine.setVisibility(View.GONE);
        }

    }
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Inflates without attaching and then adds the root with addView. The binding's root becomes
     * this layout's child and carries the item click handler.
     */
    public void initLayout(Context context) {
        binding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE), R.layout.item_re_wen, this, false);
        binding.getRoot().setOnClickListener(this::onItemClick);
        addView(binding.getRoot());
    }

    /**
     * Needs setData to have run first, because viewModel is null until then. The steps run in this
     * order: navigation, then the raised count, then the history record when a service is present.
     */
    private void onItemClick(View v) {
        IntentUtil.startActivity(v.getContext(), viewModel.newsViewModel.router);
        incrementReadNumber(viewModel.newsViewModel.bottomViewModel, binding.bottomLayout.newsItemReadCount);
        if (historyService != null) {
            NewsNormalViewModel newsViewModel = viewModel.newsViewModel;
            historyService.takeHistoryAction(newsViewModel.newsId, newsViewModel.newsListString);
        }
    }

    public void incrementReadNumber(CommonBottomViewModel bottomViewModel, TextView readCountView) {
        // Leaves the count alone unless readNumber is numeric and above zero, so a value of "0"
        // stays "0".
        if (!(Tools.isNumber(bottomViewModel.readNumber) && Long.valueOf(bottomViewModel.readNumber) > 0)) {
            return;
        }
        //阅读数加一
        if (bottomViewModel.readNumber != null && Tools.isNumber(bottomViewModel.readNumber)
                && readCountView != null) {
            // Writes the new value back to the model as well as to the TextView, so a later rebind
            // shows the raised count. For example, "41" becomes "42".
            bottomViewModel.readNumber = String.valueOf(Long.valueOf(bottomViewModel.readNumber) + 1);
            readCountView.setText(bottomViewModel.readNumber);
        }
    }
}
