/*
 * ORMLite row of the NewsMenu table. Fields without a columnName are stored under their field
 * name, so renaming one renames its column and needs a database version change.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A column's menu entry (sub-channel or function entrance), stored under its column id. */
@DatabaseTable(tableName = "NewsMenu")
public class NewsMenu {
    /**
     * Local row key assigned on insert, separate from the server's ID.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /** The menu's own id (column "MenuID": SQLite names ignore case, so "ID" would clash with id). */
    @DatabaseField(columnName = "MenuID")
    public String ID;
    @DatabaseField
    public String Title;
    @DatabaseField
    public String Url;
    @DatabaseField
    public String ClassID;
    @DatabaseField
    public String pic;
    @DatabaseField
    public String toppic;
    @DatabaseField
    public int IsAtlas;
    @DatabaseField
    public int newsType;
    /** The column whose menus these are. */
    @DatabaseField
    public String ColumnID;
}
