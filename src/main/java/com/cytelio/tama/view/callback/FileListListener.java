package com.cytelio.tama.view.callback;

import com.cytelio.com.disklibrary.mode.FileListBean;

import java.util.List;

/**
 * lastPosition comes only with the first load. The other calls report later changes.
 */
public interface FileListListener {
    void onListLoaded(int lastPosition, List<FileListBean> files);
    void onListUpdated(List<FileListBean> files);
    void onFilesSelected(List<FileListBean> files);
    void onPositionChanged(int position);
}
