/*
 * Binds a timeline-style topic item: a header picture, a title, and a vertical list of the topic's
 * news shown through ZhuanTiTimeLineTextViewAdapter. setDataToView installs the image, adapter,
 * listeners and read-history binding on each bind. The picture, the title text and the
 * titleAndMore header all start viewModel.router. The header is routed through this class's own
 * onClick method, while the other two use anonymous listeners.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.adapter.ZhuanTiTimeLineTextViewAdapter;
import com.evnedor.wxhn.newslist.databinding.ItemZhuantiTimeLineLayoutBinding;

public class ZhuantiTimeLineView extends BaseNewsListItemView<ItemZhuantiTimeLineLayoutBinding, ZhuantiTimeLineViewModel> {

    public ZhuantiTimeLineView(Context context, boolean isBackgroundCard) {
        super(context, isBackgroundCard);
    }


    @Override
    public void onClick(View v) {
        // Only the title_and_more id is handled here; clicks from any other view id are ignored.
        // dataBinding.titleAndMore is registered to this method in setDataToView.
        if (v.getId() == R.id.title_and_more) {
            IntentUtil.startActivity(getContext(), this.viewModel.router);
            this.dataBinding.titleText.mockPerformClick();
        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhuanti_time_line_layout;
    }

    @Override
    public void setDataToView(ZhuantiTimeLineViewModel data) {
        dataBinding.setViewModel(data);
        // default_pic is passed in both drawable slots of the load call, so the same fallback
        // image is used for either case the helper handles.
        CommonTools.loadImage(getContext(), data.getPicture_url(), dataBinding.picture, R.drawable.default_pic, R.drawable.default_pic, false, false, 0);
        // A click on the image calls mockPerformClick on titleText after routing. A click on titleText itself only
        // routes.
        dataBinding.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getContext(), viewModel.router);
                dataBinding.titleText.mockPerformClick();
            }
        });
        dataBinding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(getContext(), viewModel.router);
            }
        });
        // A new adapter and a vertical layout manager are created on every bind, replacing
        // whatever a recycled view held; getTopic() is dereferenced without a null check.
        ZhuanTiTimeLineTextViewAdapter zhuanTiTextViewAdapter = new ZhuanTiTimeLineTextViewAdapter(data.getTopic().getNews());
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.recyclerView.setAdapter(zhuanTiTextViewAdapter);
        // Passing this sends header clicks to onClick above, where the id test matches only this
        // view.
        dataBinding.titleAndMore.setOnClickListener(this);
        // Set after the listeners, so the read-history state is bound with the current tid,
        // newsListString and isHistory values of this bind.
        this.dataBinding.titleText.setReadHistoryBindingNewsId(data.getTid(), data.newsListString, data.isHistory);
    }

    @Override
    public void onRootClick(View v) {

    }
}
