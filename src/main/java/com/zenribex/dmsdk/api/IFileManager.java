package com.zenribex.dmsdk.api;

import com.zenribex.dmsdk.model.DMAlbumInfo;
import com.zenribex.dmsdk.model.DMCopy;
import com.zenribex.dmsdk.model.DMDelete;
import com.zenribex.dmsdk.model.DMDownload;
import com.zenribex.dmsdk.model.DMFile;
import com.zenribex.dmsdk.model.DMFileCategoryType;
import com.zenribex.dmsdk.model.DMFilePage;
import com.zenribex.dmsdk.model.DMStorageInfo;
import com.zenribex.dmsdk.model.DMUpload;

import java.util.List;

/**
 * File operations on the device storage. Copy, download, delete and upload take request objects
 * that carry their own progress listener.
 */
public interface IFileManager {
	/**
	 * 获取路径下所有文件
	 * @param path 文件路径
	 * @return
	 */
	public List<DMFile> getFileList(String path);
	/**
	 * 获取根目录列表
	 * @return
	 */
	public DMFilePage getDirListByType(DMFileCategoryType type);
	/**
	 * 获取照片及文件夹列表数据
	 * @return
	 */
	public DMFilePage getFileListByType(DMFileCategoryType type);
	/**
	 * 获取相册列表
	 * @return
	 */
	public List<DMAlbumInfo> getAlbumList();

	/**
	 *
	 * @param path 文件夹路径\文件路径
	 * @param type
	 * @param page
	 * @return
	 */
	public DMFilePage getFileListInDirByType(DMFileCategoryType type,String path,int page);


	public DMStorageInfo getStorageInfo();
	/**
	 * 构建路径
	 * @param path
	 * @return
	 */
	public int creatDir(String path);
	/**
	 * 构建粘贴事务
	 * @param copy
	 * @return
	 */
	public int copy(DMCopy copy);


	/**
	 * getSafetyExit reads a state and safetyExit performs the action; both return int codes.
	 */
	public int getSafetyExit();

	public int safetyExit();
	/**
	 * 判断路径是否存在
	 * @return
	 */
	public boolean isExisted(String path);
	/**
	 * 构建下载事务
	 * @return
	 */
	public int download(DMDownload dmDownload);
	/**
	 * 重命名
	 * @return
	 * @param oldName
	 * @param newName
	 */
	public int rename(String oldName,String newName);

	/**
	 * 删除
	 * @param delete
	 * @return
	 */
	public int delete(DMDelete delete);
	/**
	 * 删除
	 * @return
	 */
	public int deleteFileListInDirByType(DMFileCategoryType type,String path);
	/**
	 * 上传
	 * @return
	 */
	public int upload(DMUpload dmUpload);

	public int syncSystem();

}
