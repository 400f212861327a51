/*
 * Gives read-only access to the offline dictionary namedict.db in the app's database directory.
 * The context constructor copies the bundled asset there if absent; queries open the file lazily
 * and return rows as maps; reBuildDatabase closes the open handle, checks a downloaded replacement
 * and swaps it in, and the next query reopens the file. Copies go to a temporary name and are then
 * renamed, so a partly written file never sits under its target name.
 */
package com.dorvitix.translation.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorvitix.translation.BaseClass.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线辞典数据库
 */
public class ReadSqlDatabase {
    public static final String DB_NAME = "namedict.db";
    private SQLiteDatabase database;

    /**
     * 准备辞典：数据库目录中还没有时，从assets拷贝
     */
    public ReadSqlDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // Only a missing file is copied, so a dictionary already replaced by reBuildDatabase is
        // kept.
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                write(context.getAssets().open(DB_NAME), file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips the asset copy and assumes the file is already in place.
     */
    public ReadSqlDatabase() {
    }

    private static void write(InputStream in, File file) throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        try (InputStream input = in; OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("rename " + temp);
        }
    }

    private SQLiteDatabase open() {
        // Also reopens after destroy; the path always comes from MyApplication.appContext.
        if (database == null || !database.isOpen()) {
            database = open(MyApplication.appContext.getDatabasePath(DB_NAME));
        }
        return database;
    }

    private static SQLiteDatabase open(File file) {
        // NO_LOCALIZED_COLLATORS means the read-only file needs no android_metadata locale table.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public List<Map<String, Object>> selectList(String sql, String[] args) {
        return toList(open().rawQuery(sql, args));
    }

    public Map<String, Object> selectItem(String sql, String[] args) {
        List<Map<String, Object>> list = selectList(sql, args);
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 查询结果转为以列名为键的行列表
     */
    public static List<Map<String, Object>> toList(Cursor cursor) {
        List<Map<String, Object>> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Every value comes back through getString, so numbers arrive as text and SQL NULL
                // as null; a repeated column name keeps its last value.
                map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            list.add(map);
        }
        // The cursor is closed here and must not be reused by the caller.
        cursor.close();
        return list;
    }

    public void destroy() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 用下载的数据包替换辞典；数据包读不出辞典时保留原辞典
     */
    public void reBuildDatabase(byte[] data) throws IOException {
        // Closing first leaves no handle on the old file while it is replaced.
        destroy();
        File file = MyApplication.appContext.getDatabasePath(DB_NAME), fresh = new File(file.getPath() + ".new");
        // The download passes through ".new.tmp" before it becomes ".new".
        write(new ByteArrayInputStream(data), fresh);
        try {
            SQLiteDatabase check = open(fresh);
            try {
                // Raises SQLiteException when the file is not a database or lacks LemmaTable or
                // its ID column; an empty table still passes.
                toList(check.rawQuery("select ID from LemmaTable limit 1", null));
            } finally {
                check.close();
            }
        } catch (SQLiteException e) {
            // The rejected download is deleted and the current dictionary stays in place.
            fresh.delete();
            throw new IOException(e);
        }
        if (!fresh.renameTo(file)) {
            throw new IOException("rename " + fresh);
        }
    }
}
