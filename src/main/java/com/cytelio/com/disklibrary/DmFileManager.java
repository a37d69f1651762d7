/*
 * Performs remote file operations (download, upload, delete, existence check, directory listing
 * and creation) by translating paths through FileUtils and calling the DMSdk singleton. One shared
 * instance is handed out by getInstance, which also overwrites the static Context used for
 * preference lookups, so the most recent caller's context is the one in effect. Download, upload
 * and delete requests carry a progress listener that forwards the current byte count to the
 * caller's callback on the main thread through dispatchCallback. That listener returns -1 instead
 * of 0 to the SDK while DiskManager.cancelled is true. Results come back as booleans, taken from
 * the SDK return code or, for downloads, from whether the target file exists afterwards.
 */
package com.cytelio.com.disklibrary;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.dm.dmsdk.model.FW_Resource;
import com.zenribex.dmsdk.DMSdk;
import com.zenribex.dmsdk.model.DMDelete;
import com.zenribex.dmsdk.model.DMDownload;
import com.zenribex.dmsdk.model.DMFile;
import com.zenribex.dmsdk.model.DMRet;
import com.zenribex.dmsdk.model.DMUpload;
import com.zenribex.dmsdk.model.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @file 文件通信管理器
 */
public class DmFileManager {
    /**
     * Static and shared by every caller; each getInstance call replaces it, even though the
     * instance itself is created only once.
     */
    private static Context context;
    private static String TAG = "FileCommuManager";
    public static boolean enabled = true;
    private DmFileManager() {
    }

    /**
     * The JVM initializes this holder class on first access, so the singleton is built lazily and
     * exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final DmFileManager INSTANCE = new DmFileManager();
    }

    /**
     * Returns the same instance every time; the passed context only updates the static field used
     * by later calls.
     */
    public static final DmFileManager getInstance(Context context) {
        DmFileManager.context = context;
        return InstanceHolder.INSTANCE;
    }


    private float progressRatio = 0.0f;
    private long lastProgressTime = 0;
    private long lastBytes = 0;



    // 发送消息
    private void dispatchCallback(final int what,final Object payload, final Callbacks.ProgressCallback callback) {
        // Dispatch codes: 0 calls onStart with the payload, 1 onSuccess with an empty string, 2
        // onError with an empty string, 3 onProgress with the payload as a long; any other code is
        // silently ignored. Each case posts to a new Handler on the main looper, so the callback
        // runs on the UI thread whatever thread the SDK reports from, and a null callback posts
        // nothing.
        if (callback != null) {
            if (what == 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(payload);
                    }
                });
            } else if (what == 1) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess("");
                    }
                });
            } else if (what == 2) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("");
                    }
                });
            } else if (what == 3) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // For code 3 the payload must be a boxed Long, or the unboxing cast throws
                        // on the main thread; total and ratio are always passed as zero.
                        callback.onProgress((long) payload, 0, 0f);
                    }
                });
            }
        }
    }

    /**
     * 下载调用
     * @param fileBean FileListBean
     * @param sourcePath String
     * @param callback Callbacks.ProgressCallback
     * @return boolean
     */
    public boolean download(final FileListBean fileBean, String sourcePath, final Callbacks.ProgressCallback callback) {
        // destPath stays as given for paths under the removable root on API levels above 19, and
        // is otherwise converted with FileUtils.toLocalPath.
        String destPath = sourcePath;
        if (sourcePath.contains(AppConfig.removableRoot) && !TextUtils.isEmpty(AppConfig.removableRoot) && Build.VERSION.SDK_INT > 19) {
            SharedPrefsModel.getInstance(context).getSdUri();
        } else {
            destPath = FileUtils.toLocalPath(sourcePath);
        }
        // The remote source comes from the bean's path and the local target from destPath, both
        // converted to the SDK path form.
        DMDownload download = new DMDownload(FileUtils.toSdkPath(fileBean.getFilePath()), FileUtils.toSdkPath(destPath),
                new Request.OnProgressChangeListener() {
                    @Override
                    public int onProgressChange(int id, long total, long current) {
                        //获取进度信息
                        if (callback != null) {
                            dispatchCallback(3, current, callback);
                        }
                        // Returning -1 while DiskManager.cancelled is set, and 0 otherwise, is
                        // this listener's only signal back to the SDK.
                        return DiskManager.cancelled ? -1 : 0;
                    }
                }
        );
        DMSdk.getInstance().download(download);
        // Success is judged by the file's presence afterwards, built by plain concatenation, so
        // destPath must end with a separator: "/sdcard/Download/" plus "a.mp4" checks
        // "/sdcard/Download/a.mp4".
        return (new File(destPath + fileBean.getFileName())).exists();
    }

    /**
     * 调用判断是否存在
     * @param uri String
     * @return boolean
     */
    public boolean exists(String uri) {
        String path = FileUtils.toSdkPath(FileUtils.toRemotePath(uri));
        // The configured WebDAV root itself is reported as existing without querying the SDK.
        if (path.equals(AppConfig.webdavPath)) {
            return true;
        }
        return DMSdk.getInstance().isExisted(path);
    }

    public boolean delete(String sourcePath, final Callbacks.ProgressCallback callback) {
        // The path is first made remote, then put into the form FileUtils.toDeletePath produces
        // for the delete request.
        String destPath = FileUtils.toDeletePath(FileUtils.toRemotePath(sourcePath));
        DMDelete delete = new DMDelete(destPath,
                new Request.OnProgressChangeListener() {
                    @Override
                    public int onProgressChange(int id, long total, long current) {
                        //获取进度信息
                        if (callback != null) {
                            dispatchCallback(3, current, callback);
                        }
                        return DiskManager.cancelled ? -1 : 0;
                    }
                }
        );

        // Only DMRet.ACTION_SUCCESS counts as success; any other SDK code yields false.
        return DMSdk.getInstance().delete(delete) == DMRet.ACTION_SUCCESS;
    }


    // 获取文件列表
    public List<FW_Resource> listFiles(String dirUri) {

        List<FW_Resource> resources = new ArrayList<>();
        final String path = FileUtils.toRemotePath(dirUri);
        List<DMFile> dmFiles = DMSdk.getInstance().getFileList(path);
        // A null list from the SDK leaves the result empty rather than null.
        if (dmFiles != null) {
            for (DMFile dmFile : dmFiles) {
                // Paths get a leading slash, and directories also a trailing one: directory
                // "movies" becomes "/movies/", file "a.txt" becomes "/a.txt".
                String relativePath = dmFile.isDir() ? "/" + dmFile.getPath() + "/" : "/" + dmFile.getPath();
                // The last-modified value fills both date slots and is read by Date as
                // milliseconds since the epoch.
                FW_Resource resource = new FW_Resource(new Date(dmFile.mLastModify), new Date(dmFile.mLastModify), dmFile.isDir(), dmFile.getName(), dmFile.getSize(), relativePath);
                resources.add(resource);
            }
        }
        return resources;

    }


    // 上传
    public boolean upload(final FileListBean fileBean, String destPath, final Callbacks.ProgressCallback callback) {

        // The local source path is used unchanged; the remote target is the SDK form of destPath
        // with the file name appended, so destPath must end with a separator.
        DMUpload upload = new DMUpload(fileBean.getFilePath(), FileUtils.toSdkPath(destPath) + fileBean.getFileName(),
                new Request.OnProgressChangeListener() {
                    @Override
                    public int onProgressChange(int id, long total, long current) {

                        if (callback != null) {
                            dispatchCallback(3, current, callback);
                        }

                        return DiskManager.cancelled ? -1 : 0;
                    }
                }
        );
        return DMSdk.getInstance().upload(upload) == DMRet.ACTION_SUCCESS;

    }

    // 创建文件夹
    public boolean makeDirectory(String uri) {
        final String path = FileUtils.toRemotePath(uri);
        // Returns the SDK status code; only ACTION_SUCCESS is treated as success below.
        int ret = DMSdk.getInstance().creatDir(FileUtils.toSdkPath(path));
        exists(path);
        return ret == DMRet.ACTION_SUCCESS;
    }

}
