/*
 * Binds one big-picture topic item. It shows the title and, only when the topic has child news,
 * loads the topic picture with Glide. It lists those child news in a vertical RecyclerView through
 * ZhuanTiTextViewAdapter and sends taps to the view model's router. Title and picture taps do
 * nothing for a topic without child news, while the topic entry always navigates. Each
 * setDataToView call builds a fresh adapter and fresh listeners, so a recycled view keeps nothing
 * from its previous item.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.ZhuanTiTextViewAdapter;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel;
import com.evnedor.wxhn.newslist.databinding.ItemZhuantiBigpicLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 *专题大图
 */
public class ZhuantiBigPicView extends BaseNewsListItemView<ItemZhuantiBigpicLayoutBinding, ZhuantiBigPicViewModel> {

    public ZhuantiBigPicView(Context context, boolean hasDivider) {
        super(context, hasDivider);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhuanti_bigpic_layout;
    }

    @Override
    public void onRootClick(View view) {
    }

    @Override
    public void setDataToView(final ZhuantiBigPicViewModel item) {
        dataBinding.setViewModel(item);

        dataBinding.title.setText(item.title);

        // 有下级新闻时显示标题和大图
        if (item.getTopic().getNews() != null && !item.getTopic().getNews().isEmpty()) {
            dataBinding.title.setText(item.title);
            // The placeholder goes in as default request options on the request manager for this
            // context, so the picture view shows it until the URL finishes loading.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_pic);
            options.placeholder(R.drawable.default_pic);

            Glide.with(this.getContext())
                    .applyDefaultRequestOptions(options)
                    .load(item.getPicture_url())
                    .into(dataBinding.picture);
        }

        // The child news go to the adapter in a new list built here rather than as the topic's own
        // list.
        List<ZhuantiTextViewModel> list = new ArrayList<>();
        list.addAll(item.getTopic().getNews());

        ZhuanTiTextViewAdapter adapter = new ZhuanTiTextViewAdapter(list);

        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.recyclerView.setAdapter(adapter);

        // The topic entry opens the router with no child-news check, so it still works when title
        // and picture taps are ignored.
        dataBinding.topicEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(getContext(), viewModel.router);
            }
        });

        dataBinding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null child list and an empty one are handled alike: the tap is swallowed and
                // no page opens.
                if (item.getTopic().getNews() == null || item.getTopic().getNews().isEmpty()) {
                    //当无下级新闻
                    return;
                } else {
                    IntentUtil.startActivity(getContext(), viewModel.router);
                }
            }
        });
        dataBinding.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getTopic().getNews() == null || item.getTopic().getNews().isEmpty()) {
                    //当无下级新闻
                    return;
                } else {
                    IntentUtil.startActivity(getContext(), viewModel.router);
                }
            }
        });

        // Read-history state is bound after the title text is set, using the view model's tid and
        // news list string plus the item's isHistory flag.
        dataBinding.title.setReadHistoryBindingNewsId(viewModel.getTid(), viewModel.newsListString, item.isHistory);
    }
}
