/*
 * Supplies a ViewPager's pages from a list of JingXuan items. Each page is inflated, given the
 * item's picture and tag title, and added to the container; destroyItem removes it again. The
 * click handler tests the item in a fixed order: a VideoViewModel row opens as a video, a
 * non-empty collection_id opens a collection, and anything else goes to the item's router.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.jingxuan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel;

import java.util.List;

/**
 * The pages of a JingXuan card: picture and title. A tap plays a video item, else opens its
 * collection, else its router.
 */
public class JXPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<JingXuanViewModel.JingXuanItemViewModel> list;

    public JXPagerAdapter(Context context, List<JingXuanViewModel.JingXuanItemViewModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the list reference and asks the pager to refresh, so getCount reads the new size at
     * once.
     */
    public void setData(List<JingXuanViewModel.JingXuanItemViewModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself, so identity is the match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JingXuanViewModel.JingXuanItemViewModel item = list.get(position);
        // Inflated with attachToRoot false and added explicitly below, so each page is added to
        // the container exactly once.
        View page = LayoutInflater.from(context).inflate(R.layout.item_jx_pager_view, container, false);
        ImageView image = page.findViewById(R.id.image);
        Glide.with(context).load(item.getPic()).placeholder(R.drawable.default_pic).into(image);
        ((TextView) page.findViewById(R.id.title)).setText(item.tagTitle);
        page.setOnClickListener(v -> {
            // The order matters: an item whose converted row is a VideoViewModel plays as a video
            // even when it also has a collection id.
            if (item.getViewModel() instanceof VideoViewModel) {
                VideoColletionUtil.openVideo((VideoViewModel) item.getViewModel());
            } else if (!TextUtils.isEmpty(item.collection_id)) {
                VideoColletionUtil.openCollection(item.collection_id, item.collection_title, item.collection_url);
            } else {
                IntentUtil.startActivity(v.getContext(), item.router);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Counterpart of the addView in instantiateItem; the object is the page View returned
        // there.
        container.removeView((View) object);
    }
}
