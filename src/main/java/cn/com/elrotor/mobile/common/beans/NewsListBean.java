/*
 * Holder whose fields mirror the response's nesting; callers reach the rows through data.value,
 * and each level may be null.
 */
package cn.com.elrotor.mobile.common.beans;

import java.util.List;

import cn.com.elrotor.mobile.common.db.tables.News_list;

/** A news list page of the older news API: {"data": {"value": [news...]}}. */
public class NewsListBean {
    public Data data;

    public static class Data {
        public List<News_list> value;
    }
}
