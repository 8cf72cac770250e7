/*
 * Plain public holder of an item's target. Defaults mark unset values: news id "-1", media id -1,
 * empty media texts and isMedia 0.
 */
package cn.com.elrotor.mobile.base.customview;

/**
 * Where a list item leads: the news it opens and what the detail screen needs to show it. A new
 * router has news id "-1", which grouped cards extend with ";"-joined ids.
 */
public class BaseRouter {
    public String title;
    public String newsId = "-1";
    public String classId;
    public String url;
    public String smallPicUrl;
    public String absContent;
    public long publishTime;
    public String classCn;
    public NewsType newsType;
    public String didForAiRefresh;
    /** Government-affairs news, opened by its own detail route. */
    public boolean isWZ;
    public Integer isMedia = 0;
    public int mediaId = -1;
    public String mediaName = "";
    public String mediaAvatar = "";
}
