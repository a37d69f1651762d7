/*
 * Callbacks through which file-list loading reports page counts, loaded or changed FileListBean
 * lists, and integer messages.
 */
package com.cytelio.tama.view.callback;

import com.cytelio.com.disklibrary.mode.FileListBean;

import java.util.List;

public interface FileListListener {
    void showPages(int pageCount, List<FileListBean> files);
    void onFilesLoaded(List<FileListBean> files);
    void onFilesChanged(List<FileListBean> files);
    void showMessage(int msg);
}
