/*
 * Argument object for a news list fragment. The field names are the JSON keys, so renaming one
 * breaks arguments built elsewhere, and booleans missing from the JSON stay false.
 */
package cn.com.elrotor.mobile.common.router.newslist;

/**
 * What a news list fragment shows. Passed as JSON (Gson, keys = field names) in the
 * "NewsListFragmentParams" argument.
 */
public class NewsListParams {
    /** One of NewsListStringType's values; any other picks the plain list with banner. */
    public String type;
    public String classId;
    public String title;
    public String columnName;
    public String columnId;
    public String bannerId;
    public String bannerClassId;
    public String from;
    public String keyword;
    public String extra;
    public boolean isHomePage;
    public boolean isBottomNewsTab;
    /** The banner belongs to the first tab. */
    public boolean bannerFlag;
    /** The AI-refresh list recommends videos. */
    public boolean aiRefreshFlag;
    public boolean updateBottomNewsButton;
    public boolean autoRefresh;
}
