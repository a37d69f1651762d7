/*
 * Writes file entries into the fileList table of the DiskDatabaseHelper database, and deletes them
 * by table or by disk id. saveFile first calls existsRow on filePath, so a path is stored at most
 * once, and a second save of the same path is skipped rather than updated. Each method fetches the
 * database from the helper again into the shared database field before using it.
 */
package com.cytelio.com.disklibrary.mode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.HashUtil;

public class FileDao implements DaoProvider {

    private static FileDao instance;

    private DiskDatabaseHelper dbHelper;

    private SQLiteDatabase database;

    public FileDao(Context context) {
        dbHelper = DiskDatabaseHelper.getInstance(context);
    }

    /**
     * 插入数据表中
     */
    private void insertRow(ContentValues values, String table) {
        // SQLException is caught and printed, so a failed insert is not reported to the caller of
        // saveFile.
        database = dbHelper.getWritableDatabase();

        try {
            database.insert(table, null, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one static FileDao shared by all callers, built from the Context of the first call.
     * Later contexts are ignored, and the instance this is called on is not what it returns.
     */
    @Override
    public FileDao getDao(Context context) {
        if (instance == null) {
            instance = new FileDao(context);
        }
        return instance;
    }

    /**
     * getFileType and getFlag must be set, since their getValue results are stored. The row id is
     * HashUtil.hash of filePath.
     */
    public void saveFile(FileListBean listBean) {
        if (!existsRow("fileList", "filePath", listBean.getFilePath())) {
            ContentValues values = new ContentValues();
            values.put("id", HashUtil.hash(listBean.getFilePath()));
            values.put("disk_id", listBean.getDiskId());
            values.put("filePath", listBean.getFilePath());
            values.put("fileName", listBean.getFileName());
            values.put("suffix", listBean.getSuffix());
            values.put("fileType", listBean.getFileType().getValue());
            values.put("fileLength", listBean.getFileLength());
            values.put("fileSize", listBean.getFileSize());
            // Folders on disk 1 drop the last "/name": "/a/b/c" with name "c" gives "/a/b". Other
            // entries drop only the last name: "/a/b/c.txt" gives "/a/b/".
            if (listBean.getFileType() == FileListBean.FileType.FOLDER
                    && listBean.getDiskId() == 1) {
                values.put("fileOwer", FileUtils.removeLast(listBean.getFilePath(), "/" + listBean.getFileName()));
            } else {
                values.put("fileOwer", FileUtils.removeLast(listBean.getFilePath(), listBean.getFileName()));
            }
            values.put("fileCreatedTime", listBean.getCreatedTime());
            values.put("fileModifiedTime", listBean.getModifiedTime());
            values.put("fileLastOpenTime", listBean.getLastOpenTime());
            values.put("thumbnailPath", listBean.getThumbnailPath());
            values.put("playDuration", listBean.getPlayDuration());
            values.put("playDurationSecond", listBean.getPlayDurationSecond());
            values.put("flag", listBean.getFlag().getValue());
            insertRow(values, "fileList");
        }
    }

    /**
     * Removes every row of the table but leaves the table itself in place.
     */
    public void deleteTable(String table) {
        database = dbHelper.getWritableDatabase();

        try {
            database.delete(table, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the query finds at least one row whose column equals the value. The value
     * is bound as an argument and is not spliced into the SQL.
     */
    public boolean existsRow(String table, String columnName, String columnValue) {

        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.query(table,
                new String[]{columnName},
                columnName + "=?",
                new String[]{columnValue},
                null, null, null);
        if (cursor != null && !cursor.moveToNext()) {
            cursor.close();
            return false;
        }

        cursor.close();
        return true;
    }

    /**
     * diskId is the disk number as text; for example, "1" removes all rows saved for disk 1.
     */
    public void deleteByDiskId(String diskId) {
        database = dbHelper.getWritableDatabase();

        try {
            database.delete("fileList", "disk_id=?", new String[]{diskId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
