package com.cytelio.tama.view.callback;

import com.cytelio.com.disklibrary.mode.FileListBean;

/**
 * onProgressUpdate passes the percentage of the file in transfer.
 */
public interface SelectionListener {
    void onConflictResolve(Object file);
    void onFileTransferred(FileListBean fileListBean);
    void onSpaceInsufficient();
    void onProgressUpdate(int progress);
}
