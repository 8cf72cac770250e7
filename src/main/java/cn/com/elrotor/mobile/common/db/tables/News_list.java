/*
 * ORMLite row of the News_list table that doubles as the parsed form of a server news row.
 * parseNewsList fills in the class id, parses the video JSON and may insert the rows. Shoucang
 * reuses these columns for favourites.
 */
package cn.com.elrotor.mobile.common.db.tables;

import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.beans.VideoPackage;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;

/** A news row of the older news API, also the stored form of a news item. */
@DatabaseTable(tableName = "News_list")
public class News_list {
    /**
     * Local key assigned when a row is inserted. The same tid saved twice gives two rows.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /** The news id. */
    @DatabaseField
    public String tid;
    @DatabaseField
    public String ClassID;
    @DatabaseField
    public String classCn;
    @DatabaseField
    public String title;
    @DatabaseField
    public String url;
    @DatabaseField
    public String pic;
    /** Comment count. */
    @DatabaseField
    public String reply;
    @DatabaseField
    public int newsType;
    @DatabaseField
    public long publishTime;
    /** The video as JSON (VideoPackage.parser reads it). */
    @DatabaseField
    public String video;
    /** The parsed video (not stored). */
    public VideoPackage videoPackage;

    /**
     * Readies a server page for conversion: rows without a class id get classId, video JSON is
     * parsed into videoPackage, and with save the rows are stored in the News_list table.
     */
    public static List<News_list> parseNewsList(List<News_list> list, String classId, boolean save) {
        // Always returns a new list, so a null input gives an empty, non-null result.
        List<News_list> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // The DAO is fetched only when saving, so a call without saving never touches the
        // database.
        RuntimeExceptionDao<News_list, Integer> dao =
                save ? NewsDBHelper.getInstance(BaseApplication.INSTANCE).getRuntimeDao(News_list.class) : null;
        for (News_list item : list) {
            // Changes the caller's objects in place. The returned list holds those same objects,
            // not copies.
            if (TextUtils.isEmpty(item.ClassID)) {
                item.ClassID = classId;
            }
            if (!TextUtils.isEmpty(item.video)) {
                // parser never returns null, so setting the title is safe. The title is copied so
                // that the package carries its news title.
                item.videoPackage = VideoPackage.parser(item.video);
                item.videoPackage.title = item.title;
            }
            if (dao != null) {
                // create always inserts and fills in item.id, so saving the same page twice stores
                // duplicates.
                dao.create(item);
            }
            result.add(item);
        }
        return result;
    }
}
