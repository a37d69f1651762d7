/*
 * Describes one storage volume as a directory entry extended with its total and free sizes, a disk
 * type code and a file system name. The fields are public and can also be reached through the
 * getters and setters.
 */
package com.zenribex.dmsdk.model;

public class DMStorage extends DMDir {

    public long total;

    public long free;

    public int diskType;

    public String fsType;

    public DMStorage() {

    }

    /**
     * Name and path go into the inherited mName and mPath fields rather than fields declared here.
     */
    public DMStorage(String name, String path, int diskType, long total, long free, String fsType) {
        this.total = total;
        this.free = free;
        this.mName = name;
        this.mPath = path;
        this.diskType = diskType;
        this.fsType = fsType;
    }

    public int getDiskType() {
        return diskType;
    }

    public long getFreeSize() {
        return free;
    }

    public String getFsType() {
        return fsType;
    }

    public long getTotalSize() {
        return total;
    }

    public void setDiskType(int diskType) {
        this.diskType = diskType;
    }

    public void setFreeSize(long free) {
        this.free = free;
    }

    public void setFsType(String fsType) {
        this.fsType = fsType;
    }

    public void setTotalSize(long total) {
        this.total = total;
    }
}
