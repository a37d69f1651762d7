package com.cytelio.tama.contract;

/**
 * What MainActivity's top bar asks of the fragment on show: edit mode, search, source switch, list
 * or grid, folder up and leaving edit mode.
 */
public interface FileListController {
    void onSelectionModeChanged(boolean isEditMode);

    void onSearch(String keyword);

    void onStorageSwitched(boolean showLocal);

    void onLayoutModeChanged(boolean showFolders);

    void onBack();

    void refreshList();
}
