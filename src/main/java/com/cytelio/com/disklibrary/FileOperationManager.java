/*
 * Routes file operations either to DmFileManager or to LocalFileManager, choosing by
 * SharedPrefsModel.isHighVersion on every call, so a preference change applies from the next call
 * on. Operations flagged as local, by parameter or by the isLocalFile preference, use java.io.File
 * directly and bypass both managers. The context given to getInstance is stored statically and
 * passed on to the delegates' getInstance, which replaces their stored contexts as well. Uploading
 * a folder bean transfers nothing and instead creates the matching remote directory.
 */
package com.cytelio.com.disklibrary;

import android.content.Context;

import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.Logger;
import com.dm.dmsdk.model.FW_Resource;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * @file 文件通信管理器
 */
public class FileOperationManager {
    private static Context context;
    private static String TAG = "FileCommuManager";
    /**
     * Not read anywhere in this class.
     */
    public static boolean enabled = true;
    private FileOperationManager() {
    }

    private static class InstanceHolder {
        /**
         * Created once, lazily, on first access to the holder class.
         */
        private static final FileOperationManager INSTANCE = new FileOperationManager();
    }

    public static final FileOperationManager getInstance(Context context) {
        FileOperationManager.context = context;
        return InstanceHolder.INSTANCE;
    }


    private float progressRatio = 0.0f;
    private long lastProgressTime = 0;
    private long lastBytes = 0;



    /**
     * Reports whatever DeviceInfoManager.unmountDisk returns for the stored context.
     */
    public boolean isAvailable() {
        DeviceInfoManager manager = DeviceInfoManager.getInstance(context);
        return manager.unmountDisk();
    }

    // 下载
    public boolean download(final FileListBean fileBean, final String sourcePath, final Callbacks.ProgressCallback callback) {
        // The delegate receives the same arguments; only the choice of manager depends on the
        // preference.
        if (SharedPrefsModel.getInstance(context).isHighVersion()) {
            return DmFileManager.getInstance(context).download(fileBean, sourcePath, callback);
        } else {
            return LocalFileManager.getInstance(context).download(fileBean, sourcePath, callback);
        }
    }


    // 删除
    public boolean delete(String sourcePath, final Callbacks.ProgressCallback callback) {
        if (SharedPrefsModel.getInstance(context).isHighVersion()) {
            return DmFileManager.getInstance(context).delete(sourcePath, callback);
        } else {
            return LocalFileManager.getInstance(context).delete(sourcePath, callback);
        }
    }

    // 是否存在
    public boolean exists(String uri, boolean isLocal) {
        boolean result = false;
        // The caller's flag decides locality here, unlike exists(String), which asks the
        // preferences.
        if (isLocal) {
            result = (new File(uri)).exists();
        } else if (SharedPrefsModel.getInstance(context).isHighVersion()) {
            result = DmFileManager.getInstance(context).exists(uri);
        } else {
            result = LocalFileManager.getInstance(context).exists(uri);
        }
        return result;
    }



    // 判断是否存在
    public boolean exists(String uri) {
        boolean result = false;
        // Any exception from either branch is logged and the method answers false instead of
        // propagating.
        try {
            if (SharedPrefsModel.getInstance(context).isLocalFile()) {
                result = (new File(uri)).exists();
            } else if (SharedPrefsModel.getInstance(context).isHighVersion()) {
                result = DmFileManager.getInstance(context).exists(uri);
            } else {
                result = LocalFileManager.getInstance(context).exists(uri);
            }
        }catch(Exception e){
            Logger.getFirstInstance().logException(e);
        }
        return result;
    }

    // 列下文件
    public List<FW_Resource> listFiles(String dirUri) throws IOException {
        if (SharedPrefsModel.getInstance(context).isHighVersion()) {
            return DmFileManager.getInstance(context).listFiles(dirUri);
        } else {
            return LocalFileManager.getInstance(context).listFiles(dirUri);
        }
    }

    public boolean createDirectory(boolean isLocal, String uri) {
        boolean result = false;
        if (isLocal) {

            // mkdirs also creates missing parents, and returns false both on failure and when the
            // directory already existed.
            result = new File(uri).mkdirs();
        } else if (SharedPrefsModel.getInstance(context).isHighVersion()) {
            result = DmFileManager.getInstance(context).makeDirectory(uri);
        } else {
            result = LocalFileManager.getInstance(context).makeDirectory(uri);
        }
        return result;
    }

    // 上传
    public boolean upload(final FileListBean fileBean, String uri, final Callbacks.ProgressCallback callback) {
        // Folders are not transferred and the callback is never invoked: a bean "photos" with uri
        // ending in "/backup/" creates deviceBaseUrl + the relative form of that uri + "photos" as
        // a remote directory.
        if (fileBean.getFileType() == FileListBean.FileType.FOLDER) {
            return createDirectory(false, AppConfig.deviceBaseUrl + FileUtils.toRelativePath(uri) + fileBean.getFileName());
        }
        if (SharedPrefsModel.getInstance(context).isHighVersion()) {
            return DmFileManager.getInstance(context).upload(fileBean, uri, callback);
        } else {
            return LocalFileManager.getInstance(context).upload(fileBean, uri, callback);
        }
    }

    // 创建文件夹
    public boolean makeDirectory(String uri) {
        boolean result = false;
        // Locality comes from the isLocalFile preference rather than a parameter; the remote
        // branches return directly, and only the local branch reaches the final return.
        if (SharedPrefsModel.getInstance(context).isLocalFile()) {

            result = new File(uri).mkdirs();
        } else {
            if (SharedPrefsModel.getInstance(context).isHighVersion()) {
                return DmFileManager.getInstance(context).makeDirectory(uri);
            } else {
                return LocalFileManager.getInstance(context).makeDirectory(uri);
            }
        }
        return result;
    }

}
