/*
 * Binds the normal news row. The shared content block gets the title, picture, duration and info
 * line through showNews. This binding fills the summary, one count label shown in two places, and
 * the compact time. The live tags, video tag and the three layout containers are only looked up
 * here.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.LiveTagView;
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel;

/** Binding of news_list_item_normal. */
public class NewsListItemNormalBinding extends ModelBinding<NewsNormalViewModel> {
    public final NewsListItemContentBinding itemContent;
    public final LinearLayout normalLayout;
    public final LiveTagView liveTag;
    public final TextView videoTag;
    public final ReadHistoryTextView readHistory;
    public final LinearLayout countLayout;
    public final TextView countText;
    public final LinearLayout compactLayout;
    public final LiveTagView secondLiveTag;
    public final TextView compactTime;
    public final LinearLayout picLeftCountLayout;
    public final TextView picLeftCountText;

    NewsListItemNormalBinding(DataBindingComponent component, View root) {
        super(component, root);
        itemContent = NewsListItemContentBinding.bind(root.findViewById(R.id.item_content));
        normalLayout = root.findViewById(R.id.normal_layout);
        liveTag = root.findViewById(R.id.live_tag);
        videoTag = root.findViewById(R.id.video_tag);
        readHistory = root.findViewById(R.id.read_history);
        countLayout = root.findViewById(R.id.count_layout);
        countText = root.findViewById(R.id.count_text);
        compactLayout = root.findViewById(R.id.compact_layout);
        secondLiveTag = root.findViewById(R.id.second_live_tag);
        compactTime = root.findViewById(R.id.compact_time);
        picLeftCountLayout = root.findViewById(R.id.pic_left_count_layout);
        picLeftCountText = root.findViewById(R.id.pic_left_count_text);
    }

    public static NewsListItemNormalBinding bind(View view) {
        return new NewsListItemNormalBinding(null, view);
    }

    public void setViewModel(NewsNormalViewModel m) {
        set(m);
    }

    @Override
    protected void show(NewsNormalViewModel m) {
        // showPicture counts as on only when it equals 1; isPicLeft picks the left slot.
        itemContent.showNews(m.title, m.pictureUrl, m.isPicLeft, m.showPicture == 1, m.duration, m.bottomViewModel);
        text(readHistory, m.summary);
        // The read count when it is shown, otherwise the praise count.
        String countLabel = m.showReadCount == 1 ? count(m.bottomViewModel == null ? null : m.bottomViewModel.readNumber, "阅读") : count(m.praiseCount, "赞");
        // setText(null) shows empty text and does not change either count view's visibility, since
        // text() is not used here.
        countText.setText(countLabel);
        // The same label goes to the picture-left variant, so both layouts agree whichever one is
        // shown.
        picLeftCountText.setText(countLabel);
        // A publishTime of 0 or less gives blank text.
        compactTime.setText(m.publishTime > 0 ? DateUtil.formatTime(m.publishTime) : "");
    }
}
