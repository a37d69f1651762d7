/*
 * Converts either a remote resource or a local java.io.File into one FileListBean, which each
 * constructor fills completely and getFileBean hands back. Both constructors run the same steps:
 * id from the path, name and extension, a FileType chosen from the extension, length with a
 * formatted size, the parent folder and timestamps, then fixed defaults for remark, description,
 * extra, sequence and flag. The static helpers map an extension to a FileType and a FileType to
 * one of three icon sets; each call rebuilds its lookup table into a static field before reading
 * it.
 */
package com.cytelio.com.disklibrary.util;

import android.text.TextUtils;
import android.util.Log;

import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.FileListBean.FileType;
import com.cytelio.com.disklibrary.res.DrawableIds;
import com.dm.dmsdk.model.FW_Resource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class FileListBeanFactory {

	/**
	 * Built per factory instance; getFileBean returns this same object, not a copy.
	 */
	FileListBean fileBean = new FileListBean();
	/**
	 * Both tables are static but rebuilt by every call that reads them, so they hold only the last
	 * call's entries; iconMap is shared by all three icon methods.
	 */
	private static Map<String, FileType> extensionTypeMap;
	private static Map<FileType, Integer> iconMap;

	public FileListBeanFactory(FW_Resource fwres) {
		fileBean.setId(IdGenerator.fromPath(fwres.getPath()));
		// Resource entries are marked with disk id 1, local files with 0.
		fileBean.setDiskId(1);
		fileBean.setFilePath(fwres.getPath());
		fileBean.setFileName(fwres.getName());

		String ext = FileUtils.getFileExtension(fwres.getName());
		fileBean.setSuffix(ext);

		fileBean.setFileType(resolveFileType(fwres.getName(), fwres.isDir()));

		long size = fwres.getContentLength();
		fileBean.setFileLength(size);
		fileBean.setFileSize(FileUtils.formatFileSize(size));

		if (fileBean.getFileType() == FileType.MUSIC) {
			Log.v("T_Manager", "jkf");
		}

		// A directory's parent is its path with its last "/" plus the name cut out. A file's parent
		// has only the name cut, so it keeps the trailing slash: "/a/b/c.txt" gives "/a/b/".
		if (fwres.isDir()) {
			String name = "/" + fwres.getName();
			fileBean.setFileOwner(FileUtils.removeLast(fwres.getPath(), name));
		} else {
			fileBean.setFileOwner(FileUtils.removeLast(fwres.getPath(), fwres.getName()));
		}
		// Resource times keep date and time to the second; the local-file constructor keeps only
		// the date and leaves the created time empty.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		fileBean.setCreatedTime(format.format(fwres.getCreationTime()));
		fileBean.setModifiedTime(format.format(fwres.getModifiedTime()));
		fileBean.setRemark("");
		fileBean.setDescription("");
		fileBean.setExtra("");
		fileBean.setSequence(2222L);
		fileBean.setFlag(FileListBean.FlagType.ARE);

	}

	public FileListBeanFactory(File file) {
		fileBean.setId(IdGenerator.fromPath(file.getPath()));
		fileBean.setDiskId(0);
		fileBean.setFilePath(file.getPath());
		fileBean.setFileName(file.getName());

		String ext = FileUtils.getFileExtension(file.getName());
		fileBean.setSuffix(ext);

		fileBean.setFileType(resolveFileType(file.getName(), file.isDirectory()));

		long size = file.length();
		fileBean.setFileLength(size);
		fileBean.setFileSize(FileUtils.formatFileSize(size));

		// Unlike the resource constructor, a directory here loses only its name, so its parent
		// keeps a trailing slash: "/sdcard/dir" gives "/sdcard/".
		fileBean.setFileOwner(FileUtils.removeLast(file.getPath(), file.getName()));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		fileBean.setCreatedTime("");
		fileBean.setModifiedTime(format.format(file.lastModified()));
		fileBean.setRemark("");
		fileBean.setDescription("");
		fileBean.setExtra("");
		fileBean.setSequence(2222L);
		fileBean.setFlag(FileListBean.FlagType.ARE);
	}

	/**
	 * Directories are FOLDER whatever their name; a name with no dot or ending in one has no
	 * extension and becomes UNKNOWN, as does any extension missing from the table, e.g. "song.MP3"
	 * maps through ".mp3" to MUSIC while "notes.md" becomes UNKNOWN.
	 */
	private FileType resolveFileType(String filePath, boolean isDir) {
		FileType type = FileType.FOLDER;
		if (!isDir) {
			String extension = FileUtils.getFileExtension(filePath);
			if (TextUtils.isEmpty(extension)) {
				type = FileType.UNKNOWN;
			} else {
				type = getTypeByExtension(extension);
				if (type == null) {
					type = FileType.UNKNOWN;
				}
			}
		}
		return type;
	}

	/**
	 * A null type is looked up as UNKNOWN; only MUSIC, VIDEO, PHOTO, FILE and UNKNOWN have
	 * entries, so any other type finds no icon.
	 */
	public static int getDefaultIcon(FileType fileType) {
		iconMap = new HashMap<FileType, Integer>();
		iconMap.put(FileType.MUSIC,
				DrawableIds.ic_default_music);
		iconMap.put(FileType.VIDEO,
				DrawableIds.ic_default_movie);
		iconMap.put(FileType.PHOTO,
				DrawableIds.ic_default_photo);
		iconMap.put(FileType.FILE,
				DrawableIds.ic_default_document);
		iconMap.put(FileType.UNKNOWN,
				DrawableIds.ic_default_null);
		if (fileType == null) {
			fileType = FileType.UNKNOWN;
		}
		return iconMap.get(fileType);
	}
	
	/**
	 * Icons shown while a transfer runs; FILE and UNKNOWN share the document icon and a null type
	 * counts as UNKNOWN.
	 */
	public static int getTransmitIcon(FileType fileType){
		iconMap = new HashMap<FileType, Integer>();
		iconMap.put(FileType.MUSIC,
				DrawableIds.ic_transmit_music);
		iconMap.put(FileType.VIDEO,
				DrawableIds.ic_transmit_movie);
		iconMap.put(FileType.PHOTO,
				DrawableIds.ic_wait);
		iconMap.put(FileType.FILE,
				DrawableIds.ic_transmit_document);
		iconMap.put(FileType.UNKNOWN,
				DrawableIds.ic_transmit_document);
		if (fileType == null) {
			fileType = FileType.UNKNOWN;
		}
		return iconMap.get(fileType);
	}
	
	/**
	 * Same mapping as the in-progress icons but with the finished variants, again one icon for
	 * both FILE and UNKNOWN.
	 */
	public static int getTransmitDoneIcon(FileType fileType){
		iconMap = new HashMap<FileType, Integer>();
		iconMap.put(FileType.MUSIC,
				DrawableIds.ic_transmit_music_ok);
		iconMap.put(FileType.VIDEO,
				DrawableIds.ic_transmit_movie_ok);
		iconMap.put(FileType.PHOTO,
				DrawableIds.ic_finish);
		iconMap.put(FileType.FILE,
				DrawableIds.ic_transmit_document_ok);
		iconMap.put(FileType.UNKNOWN,
				DrawableIds.ic_transmit_document_ok);
		if (fileType == null) {
			fileType = FileType.UNKNOWN;
		}
		return iconMap.get(fileType);
	}

	/**
	 * Keys include the leading dot, matching what FileUtils.getFileExtension returns, and the
	 * argument is lowercased first, so ".JPG" finds PHOTO; an extension not listed yields null.
	 */
	public static FileType getTypeByExtension(String extension) {
		try {
			extensionTypeMap = new HashMap<String, FileType>();
			extensionTypeMap.put(".amr", FileType.MUSIC);
			extensionTypeMap.put(".mp3", FileType.MUSIC);
			extensionTypeMap.put(".ogg", FileType.MUSIC);
			extensionTypeMap.put(".wav", FileType.MUSIC);
			extensionTypeMap.put(".m4a", FileType.MUSIC);
			extensionTypeMap.put(".ape", FileType.MUSIC);
			extensionTypeMap.put(".flac", FileType.MUSIC);
			extensionTypeMap.put(".3gp", FileType.VIDEO);
			extensionTypeMap.put(".mp4", FileType.VIDEO);
			extensionTypeMap.put(".rmvb", FileType.VIDEO);
			extensionTypeMap.put(".mpeg", FileType.VIDEO);
			extensionTypeMap.put(".mpg", FileType.VIDEO);
			extensionTypeMap.put(".asf", FileType.VIDEO);
			extensionTypeMap.put(".avi", FileType.VIDEO);
			extensionTypeMap.put(".wmv", FileType.VIDEO);
			extensionTypeMap.put(".mov", FileType.VIDEO);
			extensionTypeMap.put(".mkv", FileType.VIDEO);
			extensionTypeMap.put(".bmp", FileType.PHOTO);
			extensionTypeMap.put(".gif", FileType.PHOTO);
			extensionTypeMap.put(".jpeg", FileType.PHOTO);
			extensionTypeMap.put(".jpg", FileType.PHOTO);
			extensionTypeMap.put(".png", FileType.PHOTO);
			extensionTypeMap.put(".doc", FileType.FILE);
			extensionTypeMap.put(".docx", FileType.FILE);
			extensionTypeMap.put(".rtf", FileType.FILE);
			extensionTypeMap.put(".wps", FileType.FILE);
			extensionTypeMap.put(".xls", FileType.FILE);
			extensionTypeMap.put(".xlsx", FileType.FILE);
			extensionTypeMap.put(".gtar", FileType.FILE);
			extensionTypeMap.put(".apk", FileType.FILE);
			extensionTypeMap.put(".gz", FileType.FILE);
			extensionTypeMap.put(".zip", FileType.FILE);
			extensionTypeMap.put(".tar", FileType.FILE);
			extensionTypeMap.put(".rar", FileType.FILE);
			extensionTypeMap.put(".jar", FileType.FILE);
			extensionTypeMap.put(".htm", FileType.FILE);
			extensionTypeMap.put(".html", FileType.FILE);
			extensionTypeMap.put(".xhtml", FileType.FILE);
			extensionTypeMap.put(".java", FileType.FILE);
			extensionTypeMap.put(".txt", FileType.FILE);
			extensionTypeMap.put(".xml", FileType.FILE);
			extensionTypeMap.put(".log", FileType.FILE);
			extensionTypeMap.put(".pdf", FileType.FILE);
			extensionTypeMap.put(".ppt", FileType.FILE);
			extensionTypeMap.put(".pptx", FileType.FILE);
		} catch (Exception e) {
			Logger.getFirstInstance().logException(e);
		}
		return extensionTypeMap.get(extension.toLowerCase());
	}

	public FileListBean getFileBean() {
		return fileBean;
	}
}
