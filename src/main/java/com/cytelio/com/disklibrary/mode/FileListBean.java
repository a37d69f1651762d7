/*
 * Holds one file or folder entry: its disk id, path, name, sizes, times, thumbnail, play duration,
 * type, flag and selection state. It passes between Android components as a Parcelable, and
 * FileDao.saveFile reads it to build a database row. Only the fields written in writeToParcel
 * survive parceling. fileType, flag, suffix, exists, selected, remark, description, extra and
 * sequence come back at their defaults (null, false or 0). clone gives an independent copy,
 * because every field is a primitive, a String or an enum.
 */
package com.cytelio.com.disklibrary.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class FileListBean implements Parcelable, Cloneable {

    /**
     * createFromParcel and newArray delegate to readFromParcel and newBeanArray, which call the
     * Parcel constructor and allocate an empty array.
     */
    public static final Creator<FileListBean> CREATOR = new Creator<FileListBean>() {

        @Override
        public FileListBean createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public FileListBean[] newArray(int size) {
            return newBeanArray(size);
        }

        public FileListBean readFromParcel(Parcel source) {
            return new FileListBean(source);
        }

        public FileListBean[] newBeanArray(int size) {
            return new FileListBean[size];
        }
    };
    /**
     * 磁盘主键
     */
    private int diskId;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件字节大小
     */
    private long fileLength;
    /**
     * 文件已转换大小
     */
    private String fileSize;
    /**
     * 文件所属者
     */
    private String fileOwner;
    /**
     * 文件创建时间
     */
    private String createdTime;
    /**
     * 修改时间
     */
    private String modifiedTime;
    /**
     * 上次打开时间
     */
    private String lastOpenTime;
    /**
     * 缩略图路径
     */
    private String thumbnailPath;
    /**
     * 文件播放时长
     */
    private String playDuration;
    /**
     * 文件播放时长（秒）
     */
    private long playDurationSecond;
    /**
     * 是否选中
     */
    private boolean checked;
    /**
     * 文件是否存在
     */
    private boolean exists;
    /**
     * 文件id
     */
    private String id;
    /**
     * 文件类型
     */
    private FileType fileType;
    /**
     * 文件标志
     */
    private FlagType flag;
    /**
     * 文件后缀
     */
    private String suffix;
    /**
     * Marks the song now playing; the checkbox state is checked.
     */
    private boolean selected;
    /**
     * These four have setters but are not written to a Parcel, so they are lost when the bean is
     * passed through one.
     */
    private String remark;
    private String description;
    private String extra;
    private long sequence;

    /**
     * Leaves every object field null. Set fileType and flag before saving with FileDao, which
     * calls getValue on both.
     */
    public FileListBean() {
    }

    /**
     * Must read in the same order and with the same types that writeToParcel writes; a swapped or
     * missing read shifts every later field. checked comes back from a byte, where 1 gives true.
     */
    public FileListBean(Parcel source) {
        id = source.readString();
        diskId = source.readInt();
        filePath = source.readString();
        fileName = source.readString();
        fileLength = source.readLong();
        fileSize = source.readString();
        fileOwner = source.readString();
        createdTime = source.readString();
        modifiedTime = source.readString();
        lastOpenTime = source.readString();
        thumbnailPath = source.readString();
        playDuration = source.readString();
        playDurationSecond = source.readLong();
        checked = source.readByte() != 0;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setFlag(FlagType flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    /**
     * exists is neither parceled nor written by FileDao.saveFile.
     */
    public boolean isExists() {
        return exists;
    }

    public String getId() {
        return id;
    }

    public void setPlayDurationSecond(long playDurationSecond) {
        this.playDurationSecond = playDurationSecond;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * FileChecker and FileDao compare this with 1 to choose how the path is handled.
     */
    public int getDiskId() {
        return diskId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Object.clone copies the fields one by one. Since none of them holds a mutable object, edits
     * on the copy do not reach the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileOwner(String fileOwner) {
        this.fileOwner = fileOwner;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setLastOpenTime(String lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public String getFileOwner() {
        return fileOwner;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setPlayDuration(String playDuration) {
        this.playDuration = playDuration;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getLastOpenTime() {
        return lastOpenTime;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getPlayDuration() {
        return playDuration;
    }

    public long getPlayDurationSecond() {
        return playDurationSecond;
    }

    public FlagType getFlag() {
        return flag;
    }

    /**
     * checked is the checkbox state and is parceled, unlike selected, which marks the song now
     * playing.
     */
    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Writes 14 values: id, diskId, filePath, fileName, fileLength, fileSize, fileOwner, the three
     * times, thumbnailPath, playDuration, playDurationSecond, and checked as a byte (1 or 0). A
     * field added here needs the matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(diskId);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeLong(fileLength);
        dest.writeString(fileSize);
        dest.writeString(this.fileOwner);
        dest.writeString(createdTime);
        dest.writeString(modifiedTime);
        dest.writeString(lastOpenTime);
        dest.writeString(thumbnailPath);
        dest.writeString(playDuration);
        dest.writeLong(playDurationSecond);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * getValue gives the number FileDao stores in the flag column: INIT is 0 and ARE is 1.
     */
    public enum FlagType {
        INIT(0), ARE(1);

        private int value;

        FlagType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * FileDao stores getValue in the fileType column. UNKNOWN is -1, and FOLDER through RECYCLE
     * run from 0 to 6.
     */
    public enum FileType {
        UNKNOWN(-1),
        FOLDER(0),
        FILE(1),
        PHOTO(2),
        MUSIC(3),
        VIDEO(4),
        LOCK(5),
        RECYCLE(6);
        private int value;

        FileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
