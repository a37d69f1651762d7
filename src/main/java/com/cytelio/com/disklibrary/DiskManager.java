package com.cytelio.com.disklibrary;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.util.StorageUtils;
import com.dm.dmsdk.model.FW_Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *-----------------------------------------------------------------
 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
 * -----------------------------------------------------------------
 * FileName      Disk Library
 * Package       com.cytelio.com.disklibrary
 * Description   Disk data entrance
 */


public class DiskManager {
    private static DiskManager instance = null;
    Context context;
    /**
     * This flag is shared by deleteFiles, copyFiles and moveFiles, which read it before each item
     * and stop early when it is set.
     */
    public static boolean cancelled = false;

    /**
     * Constructor
     * @param context context
     */
    private DiskManager(Context context) {
        this.context = context;
    }

    /**
     * Singleton instance
     * @param context param
     * @return the DiskManager instance
     */
    public static DiskManager getInstance(Context context) {
        // Every call clears the shared cancel flag, including for loops already running in other
        // threads, so any getInstance call after a cancel request lets them continue.
        cancelled = false;
        if (instance == null) {
            // Only the first caller's context is kept; later calls with another context still get
            // this instance.
            instance = new DiskManager(context);
        }
        return instance;
    }

    /**
     * Dispatch a result on the main thread
     * @param type 0 start, 1 success, 2 error, 3 progress
     * @param obj result data
     * @param callback callback
     */
    private void dispatchResult(final int type, final Object obj, final Callbacks.ProgressCallback callback) {
        // With a null callback nothing is posted, and every result is posted to the main looper,
        // so callback methods always run on the UI thread.
        if (callback != null) {
            if (type == 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(obj);
                    }
                });
            } else if (type == 1) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(obj);
                    }
                });
            } else if (type == 2) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Error callbacks always get an empty message because obj is dropped for
                        // type 2, so texts passed by callers such as createFolder never reach
                        // onError.
                        callback.onError("");
                    }
                });
            } else if (type == 3) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // obj must be a boxed Long here, otherwise the cast throws on the main
                        // thread.
                        callback.onProgress((long) obj, 0, 0f);
                    }
                });
            }
        }
    }

    /**
     * Scan a file so that the MediaStore gets updated.
     * @param path  file path
     * @param callback  callback
     */
    private void scanFile(String path, MediaScannerConnection.OnScanCompletedListener callback) {
        // No MIME types are given, so the scanner infers them from the path.
        MediaScannerConnection.scanFile(context, new String[]{path},
                null, callback);
    }

    /**
     * Check the device is available
     * @param callback callback
     */
    public void checkDevice(final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The device check reports onSuccess(true); when the device is unavailable,
                // onError is called with an empty message.
                Boolean isAvailable = FileOperationManager.getInstance(context).isAvailable();
                if (isAvailable) {
                    dispatchResult(1, isAvailable, callback);
                } else {
                    dispatchResult(2, isAvailable, callback);
                }
            }
        }).start();

    }

    /**
     * Delete a file
     * @param bean file info
     * @param callback callback
     */
    public void deleteFile(final FileListBean bean, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bean.getDiskId() != AppConfig.diskDevice) { // Is local file
                    File file = new File(bean.getFilePath());
                    // Entries whose getDiskId() equals AppConfig.diskSdCard are deleted on API 20 and up
                    // through the object from FileUtils.getDocumentFile, built from the Uri of
                    // getSdUri; all other local entries use File.delete.
                    if (bean.getDiskId() == AppConfig.diskSdCard && android.os.Build.VERSION.SDK_INT > 19) { // Above API 19
                        Uri sdUri = SharedPrefsModel.getInstance(context).getSdUri();
                        android.support.v4.provider.DocumentFile document = FileUtils.getDocumentFile(context, sdUri, file, false);
                        if (document.exists()) {
                            boolean isSuccess = document.delete();
                            if (isSuccess) { // Delete success
                                // Success is reported only once the media scan of the deleted path
                                // completes, so the caller sees an updated MediaStore.
                                scanFile(file.getAbsolutePath(), new MediaScannerConnection.OnScanCompletedListener() {
                                    // Scan complete
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        // Local deletes report false in onSuccess while remote
                                        // deletes report true, so the value tells the caller which
                                        // side was removed.
                                        dispatchResult(1, false, callback);
                                    }
                                });
                                // Add to the operation counter variable to synchronize in real time the remaining space of the device
                                AppConfig.changedBytes += file.length();
                            } else {
                                dispatchResult(2, false, callback);
                            }
                        } else {
                            dispatchResult(2, false, callback);
                        }
                    } else {
                        if (file.exists()) { // remove
                            boolean isSuccess = file.delete();
                            if (isSuccess) {
                                scanFile(file.getAbsolutePath(), new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        dispatchResult(1, false, callback);
                                    }
                                });
                                AppConfig.changedBytes += file.length();
                            } else {
                                dispatchResult(2, false, callback);
                            }
                        } else {
                            dispatchResult(2, false, callback);
                        }
                    }
                } else if (bean.getDiskId() == AppConfig.diskDevice) {
                    // Delete the remote file
                    if (FileOperationManager.getInstance(context).exists(bean.getFilePath(), false)) {
                        boolean isSuccess = FileOperationManager.getInstance(context).delete(bean.getFilePath(), null);
                        if (isSuccess) {
                            // Add to the operation counter variable to synchronize in real time the remaining space of the device
                            AppConfig.changedBytes += bean.getFileLength();
                            dispatchResult(1, true, callback);
                        } else {
                            dispatchResult(2, false, callback);
                        }
                    } else {
                        dispatchResult(2, false, callback);
                    }
                }
            }
        }).start();
    }

    /**
     * Create a folder
     * @param path the remote path
     * @param callback callback
     */
    public void createFolder(final String path, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!FileOperationManager.getInstance(context).exists(path)) {
                    // A failed makeDirectory still arrives through onSuccess with false; onError
                    // is used only when path already exists.
                    boolean isSuccess = FileOperationManager.getInstance(context).makeDirectory(path);
                    dispatchResult(1, isSuccess, callback);
                } else {
                    dispatchResult(2, context.getString(R.string.msg_already_file), callback);
                }
            }
        }).start();
    }

    /**
     * Get directories
     * @param path file path
     * @param isLocalFile flag of local file
     * @param callback callback
     */
    public void listDirectories(final String path, final boolean isLocalFile, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isLocalFile) {
                    if (FileOperationManager.getInstance(context).exists(path, isLocalFile)) {
                        try {
                            Log.e("url", "url: " + path);
                            List<FileListBean> list = new ArrayList<>();
                            List<FW_Resource> other = FileOperationManager.getInstance(context).listFiles(path);
                            // The first entry of the remote listing is always dropped, so a
                            // listing with one entry or none gives an empty result.
                            if (other.size() > 1) {
                                other.remove(0);
                                for (FW_Resource f : other) {
                                    // Only directories are kept, and names whose first byte is '.'
                                    // are hidden.
                                    if (f.isDir() && f.getName().getBytes()[0] != '.') {
                                        list.add(new FileListBeanFactory(f).getFileBean());
                                    }
                                }
                            }
                            dispatchResult(1, list, callback);

                        } catch (Exception e) {
                            Logger.getFirstInstance().logMessage(e.toString());
                            dispatchResult(2, e.toString(), callback);
                        }
                    } else {
                        dispatchResult(2, "url error", callback);
                    }
                } else {
                    if (FileOperationManager.getInstance(context).exists(path, isLocalFile)) {
                        List<FileListBean> list = new ArrayList<>();
                        for (File f : FileUtils.listSubDirectories(path)) {
                            if (f.isDirectory() && f.getName().getBytes()[0] != '.') {
                                list.add(new FileListBeanFactory(f).getFileBean());
                            }
                        }
                        dispatchResult(1, list, callback);
                    } else {
                        dispatchResult(2, "url error", callback);
                    }
                }
            }
        }).start();
    }

    /**
     * Delete files
     * @param beans files data
     * @param callback callback
     */
    public void deleteFiles(final List<FileListBean> beans, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Items are handled in list order, and the cancel flag is read before each one, so
                // the item in progress always finishes.
                for (int i = 0; i < beans.size(); i++) {
                    FileListBean bean = beans.get(i);
                    if (cancelled) {
                        break;
                    }
                    if (bean.getDiskId() != AppConfig.diskDevice) { // Is local file
                        File file = new File(bean.getFilePath());
                        if (bean.getDiskId() == AppConfig.diskSdCard && android.os.Build.VERSION.SDK_INT > 19) { // Above API 19
                            Uri sdUri = SharedPrefsModel.getInstance(context).getSdUri();
                            android.support.v4.provider.DocumentFile document = FileUtils.getDocumentFile(context, sdUri, file, false);
                            if (document.exists()) {
                                if (document.delete()) {
                                    // The scan is not waited for here, so the final onSuccess may
                                    // arrive before the MediaStore is updated.
                                    scanFile(file.getAbsolutePath(), new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) { }
                                    });
                                    // Add to the operation counter variable to synchronize in real time the remaining space of the device
                                    AppConfig.changedBytes += file.length();
                                }
                            }
                        } else {
                            if (file.exists()) {
                                boolean isSuccess = file.delete();
                                if (isSuccess) {
                                    // Update the Media store
                                    scanFile(file.getAbsolutePath(), new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) { }
                                    });
                                    AppConfig.changedBytes += file.length();
                                }
                            }
                        }
                    } else if (bean.getDiskId() == AppConfig.diskDevice) {
                        // Delete the remote file
                        if (FileOperationManager.getInstance(context).exists(bean.getFilePath())) {
                            // Unlike deleteFile, callback is handed on to delete here, and
                            // existence is checked with exists3 instead of exists2.
                            boolean isSuccess = FileOperationManager.getInstance(context).delete(bean.getFilePath(), callback);
                            if (isSuccess) {
                                // Add to the operation counter variable to synchronize in real time the remaining space of the device
                                AppConfig.changedBytes += bean.getFileLength();
                            }
                        }
                    }
                }
                // onSuccess(true) is sent after the loop even when it was cancelled or items
                // failed, and single item failures are not reported.
                dispatchResult(1, true, callback);
            }
        }).start();
    }

    /**
     * Copy files
     * @param beans files data
     * @param path destination path
     * @param type copy type
     * @param callback callback
     */
    public void copyFiles(final List<FileListBean> beans, final String path, final int type, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When path does not exist locally, callback receives nothing.
                if (FileOperationManager.getInstance(context).exists(path, true)) {
                    long size = 0;
                    // The space needed is the sum of getFileLength() over all beans, e.g. 100 + 200 + 300 =
                    // 600, and it is checked against StorageUtils.getAvailableSize() before any
                    // item is copied.
                    for (FileListBean bean: beans) {
                        size += bean.getFileLength();
                    }
                    if (StorageUtils.getAvailableSize() >= size) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (cancelled) {
                                break;
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            FileListBean bean = beans.get(i);
                            // An existing target reports onStart with that bean and ends the whole
                            // run, so the remaining beans are not copied.
                            if (FileOperationManager.getInstance(context).exists(path + FileUtils.ensureLeadingSlash(bean.getFileName()), true)) {
                                dispatchResult(0, bean, callback);
                                return;
                            }
                            boolean isSuccess = FileOperationManager.getInstance(context).download(bean, path, callback);
                            if (isSuccess) {
                                // onSuccess fires once per copied bean; a failed download sends
                                // nothing.
                                dispatchResult(1, bean, callback);
                            }
                        }
                    } else {
                        dispatchResult(2, context.getString(R.string.not_enough_space), callback);
                    }
                }
            }
        }).start();
    }

    /**
     * Create the folder newPath in the folder parentPath (the folder picker's new folder)
     * @param isLocalFile flag of local file
     * @param parentPath the folder shown, which stays as it is
     * @param newPath the new folder's path
     * @param callback callback
     */
    public void createFolderIn(final boolean isLocalFile, final String parentPath, final String newPath, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // parentPath must exist and newPath must not, both checked on the side chosen by
                // isLocalFile; otherwise onError is sent.
                if (FileOperationManager.getInstance(context).exists(parentPath, isLocalFile)) {
                    if (!FileOperationManager.getInstance(context).exists(newPath, isLocalFile)) {
                        boolean isSuccess = FileOperationManager.getInstance(context).createDirectory(isLocalFile, newPath);
                        dispatchResult(1, isSuccess, callback);
                    } else {
                        dispatchResult(2, context.getString(R.string.msg_already_file), callback);
                    }
                } else {
                    dispatchResult(2, "url error", callback);
                }
            }
        }).start();
    }

    /**
     * List the files
     * @param path directory path
     * @param callback callback
     */
    public void listFiles(final String path, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FileListBean> list = new ArrayList<>();
                if (FileOperationManager.getInstance(context).exists(path)) {

                    // The local or remote listing is chosen by the stored SharedPrefsModel
                    // setting, not by the form of path.
                    if (SharedPrefsModel.getInstance(context).isLocalFile()) {
                        File[] files = (new File(path)).listFiles();
                        // An unreadable folder gives no listing.
                        if (files == null) {
                            dispatchResult(2, "url error", callback);
                            return;
                        }
                        for (File f : files) {
                            if (f.getName().getBytes()[0] != '.') {
                                // In the directory equal to AppConfig.phoneRoot, names containing
                                // "android" or "root" in any case are hidden, e.g. "Android" and
                                // "Rooted".
                                if (!(path.equals(AppConfig.phoneRoot) && (f.getName().toLowerCase().contains("android") || f.getName().toLowerCase().contains("root")))) {
                                    list.add(new FileListBeanFactory(f).getFileBean());
                                }
                            }
                        }

                    } else {
                        try {
                            List<FW_Resource> other = FileOperationManager.getInstance(context).listFiles(path);
                            if (other.size() > 1) {
                                other.remove(0);
                                for (FW_Resource f : other) {
                                    if (f.getName().getBytes()[0] != '.') {
                                        list.add(new FileListBeanFactory(f).getFileBean());
                                    }
                                }
                            }

                        } catch (Exception e) {
                            dispatchResult(2, e.toString(), callback);
                            return;
                        }
                    }
                    dispatchResult(1, list, callback);

                } else {
                    dispatchResult(2, "url error", callback);
                }
            }
        }).start();
    }

    /**
     * Move the files
     * @param beans data
     * @param path path
     * @param type 1 to delete the source file after the upload
     * @param callback callback
     */
    public void moveFiles(final List<FileListBean> beans, final String path, final int type, final Callbacks.ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                for (FileListBean bean: beans) {
                    size += bean.getFileLength();
                }
                // This needs DeviceInfoManager.getFreeSpace() to be at least the sum of getFileLength(); since
                // that returns 0 when it fails, any batch with a positive sum then goes to
                // onError.
                if (DeviceInfoManager.getInstance(context).getFreeSpace() >= size) {
                    for (int i = 0; i < beans.size(); i++) {
                        if (cancelled) {
                            break;
                        }
                        FileListBean bean = beans.get(i);
                        // An existing target reports onStart with that bean and stops the loop,
                        // and uploads done before it stay in place.
                        if (FileOperationManager.getInstance(context).exists(path + bean.getFileName(), false)) {
                            dispatchResult(0, bean, callback);
                            break;
                        }
                        boolean isSuccess = FileOperationManager.getInstance(context).upload(beans.get(i), path, callback);
                        if (isSuccess) {
                            // Only successfully uploaded beans add to AppConfig.changedBytes.
                            AppConfig.changedBytes += bean.getFileLength();
                            dispatchResult(1, bean, callback);
                            if (type == 1) {
                                // With type 1 the source is removed after a successful upload; the
                                // null callback means the caller is not told whether that delete
                                // worked.
                                deleteFile(beans.get(i), null);
                            }
                        }
                    }
                } else {
                    dispatchResult(2, beans.get(0), callback);
                }
            }
        }).start();
    }

}
