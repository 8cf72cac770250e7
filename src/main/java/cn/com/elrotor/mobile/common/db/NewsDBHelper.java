/*
 * ORMLite helper that owns the app's single SQLite database and creates the four tables listed in
 * TABLES. getInstance makes one helper on the application context, and the DAO getters and
 * getDingyueList query through it. On any version change, onUpgrade drops every table and calls
 * onCreate again, so all stored rows are lost.
 */
package cn.com.elrotor.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.db.tables.NewsMenu;
import cn.com.elrotor.mobile.common.db.tables.News_ad;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;

/** The app's news database: column menus, banner ads, news rows and favourites (Shoucang). */
public class NewsDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Both onCreate and onUpgrade walk this list, so a new table class must be added here to get
     * created.
     */
    private static final Class<?>[] TABLES = {NewsMenu.class, News_ad.class, News_list.class, Shoucang.class};
    /**
     * Created lazily and guarded by the synchronized getInstance.
     */
    private static NewsDBHelper instance;

    private NewsDBHelper(Context context) {
        // Raising the version triggers onUpgrade and wipes all tables.
        super(context, "news.db", null, 1);
    }

    public static synchronized NewsDBHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the long-lived singleton never holds an Activity.
            instance = new NewsDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // IfNotExists makes the call from onUpgrade, after the tables were dropped, behave
                // the same as a first install.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // The override cannot throw a checked SQLException, so the failure is rethrown
            // unchecked and aborts database opening.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // ignoreErrors is true, so a table that is already missing does not stop the drop
                // loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    public <T> Dao<T, Integer> getTableDao(Class<T> clazz) throws SQLException {
        // The Integer key type matches the int generatedId field of every table class.
        return getDao(clazz);
    }

    public <T> RuntimeExceptionDao<T, Integer> getRuntimeDao(Class<T> clazz) {
        return getRuntimeExceptionDao(clazz);
    }

    /** The stored (subscribed) column menu of this class id, or null. */
    public static NewsMenu getDingyueList(String classId) {
        // Matches the column named after NewsMenu.ClassID. When several rows match, only the first
        // is returned. SQL failures surface as unchecked exceptions from the RuntimeExceptionDao.
        List<NewsMenu> menus = getInstance(BaseApplication.INSTANCE).getRuntimeDao(NewsMenu.class).queryForEq("ClassID", classId);
        return menus.isEmpty() ? null : menus.get(0);
    }
}
