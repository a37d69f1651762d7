/*
 * Creates and versions the local SQLite database "smart_disk.db" with seven tables: disks, scanned
 * file entries, favourite lists and their items, play positions, a MAC list and recent browsing
 * records. onCreate builds every table. When the stored schema version is lower than VERSION,
 * onUpgrade drops all seven tables and rebuilds them through onCreate, so no stored rows survive
 * an upgrade. getInstance hands callers one lazily created helper.
 */
package com.cytelio.com.disklibrary.mode;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DiskDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * and recreates every table.
     */
    private final static int VERSION =6;
    private static DiskDatabaseHelper instance = null;
    public DiskDatabaseHelper(final Context context) {
        super(context, "smart_disk.db", null, VERSION);
    }

    /**
     * The first call's context builds the helper; later calls return that same helper whatever
     * context they pass.
     */
    public static DiskDatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new DiskDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            // All CREATE statements share one try, so a failure in any of them skips the ones
            // after it and is only logged.
            db.execSQL("CREATE TABLE disk (" +
                    "id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "mac text NOT NULL," +
                    "name text NOT NULL," +
                    "type integer," +
                    "flag integer)");
            // The key here is a caller-supplied text id, not an autoincrement, so inserts must
            // bring unique ids; recentRecord.file_list_id uses the same text type to point at
            // these rows.
            db.execSQL("CREATE TABLE fileList (" +
                    "id text(32,0) NOT NULL," +
                    "disk_id integer," +
                    "filePath TEXT NOT NULL," +
                    "fileName TEXT NOT NULL," +
                    "suffix TEXT," +
                    "fileType integer NOT NULL," +
                    "fileLength long," +
                    "fileSize text," +
                    "fileOwer TEXT," +
                    "fileCreatedTime text,"+
                    "fileModifiedTime text,"+
                    "fileLastOpenTime text,"+
                    "thumbnailPath TEXT,"+
                    "playDuration TEXT,"+
                    "playDurationSecond long,"+
                    "flag integer,"+
                    "PRIMARY KEY(\"id\"))");
            db.execSQL("CREATE TABLE favoritList (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "name TEXT NOT NULL," +//收藏列表名字
                    "descroption TEXT," +//收藏列表描述
                    "belong integer NOT NULL," +
                    "property integer NOT NULL," +
                    "disk_id INTEGER," +
                    "showSize text," + //收藏列表大小
                    "sizeLong long," + //收藏列表大小（以字节为单位）
                    "createdTime TEXT NOT NULL," + //创建时间
                    "artworkPath TEXT," +
                    "fileNumber INTEGER NOT NULL DEFAULT 0)");
            // Each row links a favourite list to a file by plain integer ids; no foreign keys are
            // declared, so SQLite does not enforce these links.
            db.execSQL("CREATE TABLE favoriteListDetails (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "favorite_list_id integer NOT NULL," +
                    "file_list_id INTEGER NOT NULL," +  //收藏文件ID
                    "fileName TEXT," +
                    "addTime TEXT," +
                    "lastPlayLocation long," +  //最后播放位置
                    "isMobileItem integer," +
                    "isDeleted integer)");
            db.execSQL("CREATE TABLE playRecord (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "file_list_id INTEGER NOT NULL," +
                    "lastPlayLocation long NOT NULL)");
            // With no key or unique constraint, the same MAC can be stored more than once.
            db.execSQL("CREATE TABLE whiteList (" +
                    "white_mac text NOT NULL)");
            db.execSQL("CREATE TABLE recentRecord (" +
                    "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "file_list_id text(32,0) NOT NULL," +
                    "browse_time long NOT NULL)");

        } catch (final SQLException e) {
            Log.i("error","create table failed");
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        try {
            // "if exists" lets the upgrade proceed when a table was never created, for example
            // after a partial onCreate.
            db.execSQL("drop table if exists disk");
            db.execSQL("drop table if exists fileList");
            db.execSQL("drop table if exists favoritList");
            db.execSQL("drop table if exists favoriteListDetails");
            db.execSQL("drop table if exists playRecord");
            db.execSQL("drop table if exists whiteList");
            db.execSQL("drop table if exists recentRecord");
        }  catch (final SQLException e) {
            Log.i("error","drop table failed");
        }
        // Runs even when a drop failed; any table still present then makes its CREATE fail, which
        // onCreate only logs.
        onCreate(db);
    }
}
