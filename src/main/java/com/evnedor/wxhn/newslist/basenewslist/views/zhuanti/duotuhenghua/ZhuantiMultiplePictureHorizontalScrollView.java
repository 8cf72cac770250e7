/*
 * Binds a topic news-list item that shows a horizontally scrolling row of pictures under a
 * clickable title. The constructor sets a horizontal LinearLayoutManager on the RecyclerView once.
 * Each call to setDataToView then binds the view model, builds a new ZhuanTiPicHorViewAdapter from
 * the topic's news, sets the title and its read-history binding, and wires the header click. That
 * click opens a collection when collection_id is non-empty, and otherwise starts viewModel.router.
 * onDestroy and onDetachedFromWindow both dispose the disposable field when it is non-null.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.ZhuanTiPicHorViewAdapter;
import com.evnedor.wxhn.newslist.databinding.ItemZhuantiPicHorViewBinding;

import io.reactivex.disposables.Disposable;

/**
 * 专题 多图横划
 */
@SuppressLint("ViewConstructor")
public class ZhuantiMultiplePictureHorizontalScrollView extends BaseNewsListItemView<ItemZhuantiPicHorViewBinding, ZhuantiMultiplePictureHorizontalScrollViewModel> implements View.OnClickListener {

    ZhuanTiPicHorViewAdapter adapter;
    private INewsService newsService = VocServiceLoader.load(INewsService.class);


    public ZhuantiMultiplePictureHorizontalScrollView(Context context, boolean isBackgroundCard) {
        super(context, isBackgroundCard);
        // The layout manager is set here and not per bind, so every adapter that setDataToView
        // later attaches scrolls horizontally.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.dataBinding.recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroy and onDetachedFromWindow dispose the same field, and either may run
        // first, so each guards on null independently.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private Disposable disposable;


    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhuanti_pic_hor_view;
    }

    @Override
    public void setDataToView(ZhuantiMultiplePictureHorizontalScrollViewModel data) {
        dataBinding.setViewModel(data);
        // A fresh adapter replaces the previous one on every bind, so a recycled view shows only
        // the current topic's news; getTopic() is dereferenced directly here.
        adapter = new ZhuanTiPicHorViewAdapter(data.getTopic().getNews());
        this.dataBinding.recyclerView.setAdapter(adapter);
        this.dataBinding.titleText.setText(data.title);
        this.dataBinding.titleText.setReadHistoryBindingNewsId(data.getTid(),data.newsListString, data.isHistory);

        this.dataBinding.titleAndMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the viewModel field at click time, not the data argument. A
                // collection_id that is neither null nor "" opens the collection with its title
                // and url, and anything else falls back to the router.
                if (!TextUtils.isEmpty(viewModel.collection_id)) {
                    VideoColletionUtil.openCollection(viewModel.collection_id, viewModel.collection_title, viewModel.collection_url);
                }else {
                    IntentUtil.startActivity(getContext(),viewModel.router);
                }
                // Runs after either branch, so the title receives its simulated click whichever
                // target was opened.
                dataBinding.titleText.mockPerformClick();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRootClick(View v) {

    }
}
