/*
 * Declares the backup part of the SDK: reading the sync disk bind info, filtering a path array,
 * checking one path, and starting a backup described by a DMBackup.
 */
package com.zenribex.dmsdk.api;

import com.zenribex.dmsdk.model.DMBackup;
import com.zenribex.dmsdk.model.DMBindInfo;

import java.util.List;

public interface IBackupManager {

    /**
     * 获取同步盘信息
     * @return
     */
    public DMBindInfo getBindInfo();

    public List<String> filterBackupFiles(String[] paths);

    public boolean isFileBackUped(String path);

    /**
     *
     * @param backup 备份信息
     * @return
     */
    public int backupFile(DMBackup backup);
}
