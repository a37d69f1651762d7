/*
 * Runs file operations on the storage device through DMSDKManager's file communicator, turning
 * each device path into an encoded URL with toUrl first. The existence check, folder creation and
 * delete turn any Exception into a false result, while listing lets IOException reach the caller.
 * Downloads and uploads wrap the source stream in ProgressInputStream, so the same reads that copy
 * the data also count progress. Reads also check the static DiskManager.cancelled flag, which
 * stops a transfer by making a read throw; the caller then gets false.
 */
package com.cytelio.com.disklibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.dm.dmsdk.DMSDKManager;
import com.dm.dmsdk.model.FW_Resource;
import com.dmreader.util.FileInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The device's files over WebDAV. Paths are device paths such as "/webdav/disk/a.mp3"; the base
 * URL in AppConfig.deviceBaseUrl is put before them.
 */
public class LocalFileManager {
    /**
     * Created when the class loads, so getInstance needs no locking and hands every caller this
     * one object.
     */
    private static final LocalFileManager INSTANCE = new LocalFileManager();

    private LocalFileManager() {
    }

    public static LocalFileManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The root prefix is added before encoding, so it is encoded too. Letters, digits, "/", ":"
     * and "-._~" pass through; anything else is percent-encoded, so a space becomes %20.
     */
    private static String toUrl(String path) {
        return FileInfoUtils.encodeUri(FileUtils.addRootPrefix(path));
    }

    public boolean exists(String path) {
        try {
            // A failed request, for example a lost connection, reads the same as a missing file.
            return DMSDKManager.getFileCommu().exists(toUrl(path));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The folder itself first, then its children.
     */
    public List<FW_Resource> listFiles(String path) throws IOException {
        return DMSDKManager.getFileCommu().list(toUrl(path));
    }

    public boolean makeDirectory(String path) {
        try {
            DMSDKManager.getFileCommu().createDirectory(toUrl(path));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean delete(String path, Callbacks.ProgressCallback callback) {
        try {
            DMSDKManager.getFileCommu().delete(toUrl(path));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies the device file to localDir; a folder is only created there.
     */
    public boolean download(FileListBean fileBean, String localDir, Callbacks.ProgressCallback callback) {
        // FileOutputStream replaces any local file of that name.
        File target = new File(localDir, fileBean.getFileName());
        if (fileBean.getFileType() == FileListBean.FileType.FOLDER) {
            return target.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        // The device stream is wrapped first, so each read below is counted and checked for a
        // cancel request.
        try {
            in = new ProgressInputStream(DMSDKManager.getFileCommu().download(toUrl(fileBean.getFilePath())),
                    fileBean.getFileLength(), callback);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Reached only once read returns -1, which has already reported 100 percent.
            return true;
        } catch (Exception e) {
            // A cancel arrives here as the IOException thrown by ProgressInputStream.
            return false;
        } finally {
            // Both closes run whether or not the copy succeeded; close swallows its own errors, so
            // a failing first close does not skip the second.
            close(in);
            close(out);
        }
    }

    /**
     * Copies the phone file into the device folder remoteDir, which ends with "/".
     */
    public boolean upload(FileListBean fileBean, String remoteDir, Callbacks.ProgressCallback callback) {
        InputStream in = null;
        // remoteDir and the name are joined without a separator, which is why remoteDir must end
        // with "/".
        try {
            in = new ProgressInputStream(new FileInputStream(fileBean.getFilePath()), fileBean.getFileLength(), callback);
            // The SDK pulls from the stream, so progress follows the bytes the upload has read.
            DMSDKManager.getFileCommu().upload(toUrl(remoteDir + fileBean.getFileName()), in);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Null is skipped, so streams that never opened can be passed in.
     */
    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // nothing left to do with the stream
        }
    }

    /**
     * Counts the bytes read and posts onProgress(done, total, percent) on the main thread at each
     * new percent; a cancel request (DiskManager.cancelled) ends the transfer.
     */
    private static class ProgressInputStream extends FilterInputStream {
        /**
         * File length from the bean; zero or less makes the percent stay 0 until the stream ends.
         */
        private final long total;
        private final Callbacks.ProgressCallback callback;
        private long done;
        /**
         * -1 is outside 0..100, so the first report always posts.
         */
        private int percent = -1;

        ProgressInputStream(InputStream in, long total, Callbacks.ProgressCallback callback) {
            super(in);
            this.total = total;
            this.callback = callback;
        }

        @Override
        public int read() throws IOException {
            // Goes through the array read, so cancel checks and counting happen in one place; the
            // & 0xff mask keeps a byte of 0xff from looking like -1.
            byte[] one = new byte[1];
            return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Checked before each read, so a cancel takes effect at the next chunk.
            if (DiskManager.cancelled) {
                throw new IOException("cancelled");
            }
            int count = super.read(buffer, offset, length);
            if (count > 0) {
                done += count;
            }
            // With a total of 1000 and 250 bytes done, 250*100/1000 gives 25. The product is a
            // long, so it does not overflow. min caps the value if more bytes arrive than total,
            // and end of stream forces 100.
            report(count == -1 ? 100 : total <= 0 ? 0 : (int) Math.min(100, done * 100 / total));
            return count;
        }

        private void report(final int value) {
            // Repeats of the same percent are skipped, so about one post per percent step.
            if (callback == null || value == percent) {
                return;
            }
            percent = value;
            // Copied because done keeps growing on the reading thread before the runnable runs.
            final long current = done;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(current, total, value);
                }
            });
        }
    }
}
