/*
 * Reports the sync disk state from IBackupManager.getBindInfo: a status taking one of the three
 * constants below, an id, and total, free and backed-up sizes.
 */
package com.zenribex.dmsdk.model;

public  class DMBindInfo {

    public final static int UNBIND = 0;
    public final static int BINDED_UNMOUNT = 1;
    public final static int BINDED_MOUNTED = 2;
    /**
     * 0 未绑定 1绑定未挂载 2 绑定已挂载
     */
    public int mStatus;

    public String mId;
    /**
     * 设备总容量
     */
    public long mTotalSize;
    /**
     * 剩余容量
     */
    public long mFreeSize;
    /**
     * 已备份的文件大小
     */
    public long mBackupSize;

    /**
     * Leaves mStatus at 0, which equals UNBIND, and the sizes at 0.
     */
    public DMBindInfo(){}

    public DMBindInfo(int status, String id, long totalSize, long freeSize, long backupSize){
        this.mStatus =status;
        this.mId =id;
        this.mTotalSize =totalSize;
        this.mFreeSize =freeSize;
        this.mBackupSize =backupSize;
    }
}
