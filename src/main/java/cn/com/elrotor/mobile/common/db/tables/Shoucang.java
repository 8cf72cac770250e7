package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.table.DatabaseTable;

/** A news item the user saved as favourite (the columns of News_list). */
@DatabaseTable(tableName = "Shoucang")
public class Shoucang extends News_list {
}
