/*
 * Contract between the views that show read state and whichever module records it.
 */
package cn.com.elrotor.mobile.base.widget;

/** Read history of news items, found through VocServiceLoader. */
public interface IHistoryService {
    /** Records that the news was opened, with the item's JSON. */
    void takeHistoryAction(String newsId, String newsListString);

    boolean isRead(String newsId);
}
