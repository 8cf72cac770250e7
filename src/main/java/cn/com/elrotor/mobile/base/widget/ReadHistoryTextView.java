/*
 * TextView for a news title that asks IHistoryService whether its news has been read and greys
 * itself out if so. setReadHistoryBindingNewsId binds an item and sets the colour, and
 * mockPerformClick records a read and greys the title. showRead is the single place that picks
 * between grey and the layout's own colours.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;

/**
 * A news title that turns grey once its news has been read, as IHistoryService records it. Items
 * shown in the history list itself (isHistory) keep their colour.
 */
public class ReadHistoryTextView extends TextView {
    /**
     * Checked for null before every use. Without a service, nothing is recorded and titles keep
     * their unread colours until mockPerformClick.
     */
    private final IHistoryService historyService = VocServiceLoader.load(IHistoryService.class);
    private final ColorStateList unreadColors;
    private String newsId;
    private String newsListString;
    private boolean isHistory;

    public ReadHistoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured after super has applied the XML attributes, so unread titles keep the layout's
        // colour state list rather than one flat colour.
        unreadColors = getTextColors();
    }

    public void setReadHistoryBindingNewsId(String newsId, String newsListString, boolean isHistory) {
        this.newsId = newsId;
        this.newsListString = newsListString;
        this.isHistory = isHistory;
        // The colour is recomputed on every bind, so a recycled view that was grey is reset for an
        // unread item.
        showRead(historyService != null && historyService.isRead(newsId));
    }

    /** Does what a tap on the item does to its read history: records it and shows it as read. */
    public void mockPerformClick() {
        if (historyService != null) {
            historyService.takeHistoryAction(newsId, newsListString);
        }
        // The title turns grey even when there is no service to record the read.
        showRead(true);
    }

    private void showRead(boolean read) {
        // Rows in the history list never turn grey, since everything there has been read.
        if (read && !isHistory) {
            setTextColor(Color.GRAY);
        } else {
            setTextColor(unreadColors);
        }
    }
}
