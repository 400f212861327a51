/*
 * Keeps a version-1 local database with two tables of identical columns, one for history and one
 * for collected entries. Reads come back as lists of column-name maps through
 * ReadSqlDatabase.toList, and writes run through execSQL with bound arguments.
 */
package com.dorvitix.translation.Helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * 搜索历史与收藏，字段与辞典相同（name、zh、en、de、fr 为TES编码）
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "translation.db";
    /**
     * One column list serves both tables, so a column added here appears in each.
     */
    private static final String COLUMNS = "(_id integer primary key autoincrement, id text, type text, name text, zh text, en text, de text, fr text)";

    public MySQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_history" + COLUMNS);
        db.execSQL("create table tb_collect" + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Map<String, Object>> selectList(String sql, String[] args) {
        // toList reads every row and closes the cursor before returning.
        return ReadSqlDatabase.toList(getReadableDatabase().rawQuery(sql, args));
    }

    public void execData(String sql, Object[] args) {
        getWritableDatabase().execSQL(sql, args);
    }

    public void destroy() {
        close();
    }
}
