/*
 * ORMLite row of the News_ad table, with the server's banner fields stored as given. The two
 * display fields have no @DatabaseField and are rebuilt after loading.
 */
package cn.com.elrotor.mobile.common.db.tables;

import android.text.SpannableStringBuilder;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import cn.com.elrotor.mobile.base.customview.BaseRouter;

/** One banner entry of a column. */
@DatabaseTable(tableName = "News_ad")
public class News_ad {
    /**
     * Local key assigned on insert. tid and adID carry the server's ids.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String tid;
    @DatabaseField
    public String adID;
    @DatabaseField
    public String classid;
    @DatabaseField
    public String ADName;
    @DatabaseField
    public String ADType;
    @DatabaseField
    public String ImgUrl;
    @DatabaseField
    public String LinkUrl;
    @DatabaseField
    public String miniUrl;
    @DatabaseField
    public String reply;
    @DatabaseField
    public String tag;
    /** The live bean as JSON. */
    @DatabaseField
    public String live;
    @DatabaseField
    public String classCn;
    /**
     * Stored as a long, as delivered.
     */
    @DatabaseField
    public long publishTime;
    /** ADName with its tag in front (not stored). */
    public SpannableStringBuilder tagTitle;
    /** Where a tap leads (not stored). */
    public BaseRouter router;
}
