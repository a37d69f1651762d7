package com.cytelio.tama.view.callback;

import com.cytelio.com.disklibrary.mode.FileListBean;

/**
 * onSelectionChanged passes the count after every change, including clearing.
 */
public interface SelectionListener {
    void onItemSelected(Object o);
    void onFileSelected(FileListBean fileListBean);
    void onSelectionCleared();
    void onSelectionChanged(int selectCount);
}
