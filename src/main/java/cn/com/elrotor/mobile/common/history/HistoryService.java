/*
 * Read history backed by the private "news_read_history" preferences, with one key per news id.
 * @AutoService writes the META-INF/services entry that lets a ServiceLoader-style lookup find this
 * class for IHistoryService.
 */
package cn.com.elrotor.mobile.common.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.auto.service.AutoService;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.widget.IHistoryService;

/** The read history: news ids the user opened, kept in SharedPreferences with the item's JSON. */
@AutoService(IHistoryService.class)
public class HistoryService implements IHistoryService {
    private SharedPreferences prefs() {
        return BaseApplication.INSTANCE.getSharedPreferences("news_read_history", Context.MODE_PRIVATE);
    }

    /** Marks newsId read, keeping newsListString (the item's JSON) with it. */
    @Override
    public void takeHistoryAction(String newsId, String newsListString) {
        // A null JSON is stored as "", so the key still exists and isRead reports the item as
        // read. apply writes in the background, and the value is visible in memory at once.
        prefs().edit().putString(newsId, newsListString == null ? "" : newsListString).apply();
    }

    @Override
    public boolean isRead(String newsId) {
        // Only whether the key exists decides the answer, not its stored value. A null id is never
        // read.
        return newsId != null && prefs().contains(newsId);
    }
}
