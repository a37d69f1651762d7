/*
 * Pairs a mount status code with a list of storages. The list is either kept exactly as given, or
 * built as a new list from an array whose items are marked as they are copied.
 */
package com.zenribex.dmsdk.model;

import java.util.ArrayList;
import java.util.List;

public class DMStorageInfo {

    /**
     * Mount Status
     * 1:成功
     * -1:无设备
     * -6:无分区
     * -7:不支持
     * -8:分区毁坏
     * -9:需要格式化成NTFS
     * -10:分区错误
     * -99:未知错误
     */

    int mountStatus = -1;

    List<DMStorage> storages;

    public DMStorageInfo(int mountStatus, List<DMStorage> storages) {
        this.mountStatus = mountStatus;
        this.storages = storages;
    }

    /**
     * Each item's mIsSDCardPath and isDir flags are set to true, which changes the caller's
     * objects as well. A null or empty array leaves storages null, so getStorages then returns
     * null rather than an empty list.
     */
    public DMStorageInfo(int mountStatus, DMStorage[] storages) {
        this.mountStatus = mountStatus;
        if (storages != null && storages.length > 0) {
            this.storages = new ArrayList<>();

            for (DMStorage item : storages) {
                item.mIsSDCardPath = true;
                item.isDir = true;
                this.storages.add(item);
            }
        }
    }


    public int getMountStatus() {
        return mountStatus;
    }
    public List<DMStorage> getStorages() {
        return storages;
    }
    public void setMountStatus(int mountStatus) {
        this.mountStatus = mountStatus;
    }
    public void setStorages(List<DMStorage> storages) {
        this.storages = storages;
    }


}
