/*
 * Carries one backup request for IBackupManager.backupFile: a file uuid, a directory, a file path
 * and a progress listener. It extends Request and declares its own listener type, whose callback
 * gets a status with total and current amounts and returns an int.
 */
package com.zenribex.dmsdk.model;

public class DMBackup extends Request{
    String fileUuid;
    String fileDir;
    String filePath;

    OnProgressChangeListener listener;

    public DMBackup(String fileUuid, String fileDir, String filePath, OnProgressChangeListener listener) {
        this.fileUuid = fileUuid;
        this.fileDir = fileDir;
        this.filePath = filePath;
        this.listener = listener;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public OnProgressChangeListener getProgressListener() {
        return listener;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public void setProgressListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Declared inside DMBackup, so callers name it DMBackup.OnProgressChangeListener when building
     * a backup request.
     */
    public interface OnProgressChangeListener{
        public int onProgressChange(int status,long total,long current);
    }
}
