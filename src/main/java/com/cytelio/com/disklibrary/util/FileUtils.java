package com.cytelio.com.disklibrary.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.cytelio.com.disklibrary.mode.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/**
	 * get DocumentFile for targetFile, creating new DocumentFiles
	 * for all missing parts of its path.
	 *
	 * @param context
	 *            the context to resolve against.
	 * @param base
	 *            the tree Uri for a mount point.
	 * @param targetFile
	 *            the File object to eventually return the DocumentFile for.
	 * @param isDir
	 *            whether targetFile is a directory.
	 * @return the DocumentFile corresponding to targetFile on mount rooted
	 *         on base, or null if targetFile is not on a known mount or base
	 *         is null.
	 */
	public static android.support.v4.provider.DocumentFile getDocumentFile(final Context context,
			Uri base, final File targetFile, boolean isDir) {
		android.support.v4.provider.DocumentFile document = null;
		String relativePath = null;
		String mountRoot = getMountRootFor(context, targetFile);

		if (mountRoot != null) {
			try {
				// The +1 drops the separator after the root, e.g. root "/mnt/card" and file
				// "/mnt/card/a/b.jpg" give "a/b.jpg".
				relativePath = targetFile.getCanonicalPath().substring(
						mountRoot.length() + 1);
			} catch (IOException e) {
				return null;
			}

			// Base is checked only after a mount root is found. A file on no known mount returns
			// null either way.
			if (null == base) {
				return null;
			}
			document = android.support.v4.provider.DocumentFile.fromTreeUri(context, base);
			// and now generate the uri for where the file lives within the base
			// uri
			String[] pathSegments = relativePath.split("\\/");
			for (int i = 0; i < pathSegments.length; i++) {
				String pathSegment = pathSegments[i];
				android.support.v4.provider.DocumentFile nextDoc = document.findFile(pathSegment);
				if (nextDoc == null) {
					// Every missing segment but the last becomes a directory. The last becomes a
					// directory only when isDir; otherwise it becomes a file with MIME type
					// "image".
					if (i < pathSegments.length - 1 || isDir) {
						// create parent directories, and the target itself
						// when it is a directory
						nextDoc = document.createDirectory(pathSegment);
					} else {
						nextDoc = document.createFile("image", pathSegment);
					}
				}
				document = nextDoc;
			}
		}
		return document;
	}

	/**
	 * Adds the primary storage when it is mounted and writable, then scans "mount" output for
	 * other writable mount points. Only a path containing "sb" is returned; otherwise the result
	 * is null, and the collected list is never returned.
	 */
	public static String findExternalSdPath() {
		List<String> dirs = new ArrayList<String>();
		String sdState = Environment.getExternalStorageState();
		File extSdPath = Environment.getExternalStorageDirectory();
		if (sdState.equals(Environment.MEDIA_MOUNTED)
				&& extSdPath.exists()
				&& extSdPath.isDirectory()
				&& extSdPath.canWrite()) {
			dirs.add(extSdPath.getAbsolutePath());
		}
		try {
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;

			while ((line = br.readLine()) != null) {
				if (line.contains("fat") || line.contains("fuse")
						|| line.contains("storage")) {
					// mount lines of fat/fuse/storage file systems may hold the card's mount point
					if (line.contains("secure"))
						continue;
					if (line.contains("asec"))
						continue;
					if (line.contains("firmware"))
						continue;
					if (line.contains("shell"))
						continue;
					if (line.contains("obb"))
						continue;
					if (line.contains("legacy"))
						continue;
					if (line.contains("data"))
						continue;

					String[] pars = line.split(" ");// 这里根据mount中的输出格式，以空格为分隔符，截取数据
					if (pars.length <= 1) {
						continue;
					}
					// The second space-separated field is taken as the mount point.
					String path = pars[1];
					if (!path.contains("/") || path.contains("data")
							|| path.contains("Data")) {
						continue;
					}
					File check = new File(path);
					if (check.exists() && check.isDirectory()
							&& check.canWrite()) {
						// Excludes the primary storage path so it is not reported again.
						if (!path.equals(extSdPath.getAbsolutePath())) {
							dirs.add(path);
							if (path.contains("sb")) {
								return path;
							}
						}
					}
				}
			}
			return null;
		} catch (Exception e) {
			Logger.getFirstInstance().logException(e);
		}
		return null;
	}


	/***
	 * 格式化文件长度
	 */
	public static String formatFileSize(long fileS) {// 转换文件大小
		// Thresholds are powers of 1024, and "#.00" keeps two decimals: 1536 gives "1.50KB" and
		// 512 gives "512.00B". The top unit is written "G".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * @param context
	 *            the context to resolve against.
	 * @param file
	 *            the file to resolve root for.
	 * @return the absolute root path with no trailing slash.
	 */
	public static String getMountRootFor(final Context context, final File file) {
		// Returns the first root that is a string prefix of the file's canonical path. Null when
		// none matches or the path cannot be resolved.
		String[] mountRoots = getExternalRoots(context);
		try {
			for (int i = 0; i < mountRoots.length; i++) {
				if (file.getCanonicalPath().startsWith(mountRoots[i])) {
					return mountRoots[i];
				}
			}
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 获取储存卡路径
	 * 
	 * @param c
	 *            the context.
	 * @param removable
	 *            whether the removable volume is wanted when external storage is not mounted.
	 */
	public static String getStorageRoot(Context c, boolean removable) {
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getPath() + "/";
		} else {
			path = getVolumePath(c, removable) + "/";
		}
		if ("/".equals(path)) {
		}
		return path;

	}

	/**
	 * The content: URI of a file on the phone's storage from the app's file provider (manifest,
	 * res/xml/file_paths.xml): other apps get this, as a file: URI throws from API 24 on.
	 */
	public static Uri toContentUri(Context context, File file) {
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/**
	 * Returns the suffix from the last dot, dot included, so "a.tar.gz" gives ".gz". Null for an
	 * empty name, a name with no dot, or a trailing dot.
	 */
	public static String getFileExtension(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		String ext;
		int i = fileName.lastIndexOf(".");
		if (-1 == i || i == fileName.length() - 1) {
			return null;
		}
		ext = fileName.substring(i);
		return ext;
	}

	/**
	 * getExternalFilesDirs needs API 19. The primary volume and null entries are skipped. Each
	 * root is the part before "/Android/data", canonicalized to match the canonical paths compared
	 * in getMountRootFor.
	 */
	@TargetApi(19)
	private static String[] getExternalRoots(Context context) {
		File[] files = context.getExternalFilesDirs("external");
		List<String> roots = new ArrayList<String>();
		for (File file : files) {
			if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
				int index = file.getAbsolutePath().lastIndexOf("/Android/data");
				if (index < 0) {
					Log.w("", "Unexpected external file dir: " + file.getAbsolutePath());
				} else {
					String path = file.getAbsolutePath().substring(0, index);
					try {
						path = new File(path).getCanonicalPath();
					} catch (IOException e) {
						// Keep non-canonical path.
					}
					roots.add(path);
				}
			}
		}
		return roots.toArray(new String[roots.size()]);
	}

	/**
	 * 根据系统返回的回收储存设备对象（StorageVolume）利用反射获取他的volume和remove属性
	 *
	 * @param context
	 * @param isRemoveable
	 *            ->需要获取的是否是移除设备：true：移除设备，false：不可移除设备
	 * @return 移除设备的地址
	 */
	public static String getVolumePath(Context context, boolean isRemoveable) {
		// getVolumeList, getPath and isRemovable are reached by reflection. Returns the first
		// volume whose removability equals the argument, with a trailing slash. Null when none
		// matches or reflection fails.
		StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		Class<?> storageVolumeClazz;
		String path = null;
		try {
			storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
			Object result = getVolumeList.invoke(mStorageManager);
			int length = Array.getLength(result);
			for (int i = 0; i < length; i++) {
				Object storageVolumeElement = Array.get(result, i);
				path = (String) getPath.invoke(storageVolumeElement);
				boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
				if (isRemoveable == removable) {
					return path + "/";
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<File> listSubDirectories(String path) {
		List<File> dirs = new ArrayList<File>();
		SecurityManager s = new SecurityManager();
		File f = new File(path);
		s.checkRead(path);

		// Collects only direct subdirectories, not recursively; an unreadable folder gives none.
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				if (c.isDirectory()) {
					dirs.add(c);
				}
			}
		}
		return dirs;
	}

	/**
	 * Adds preceding and trailing slashed if they don't exist.
	 * 
	 * @param path
	 *            the path to check form trailing slashes.
	 * @return correctly sanitized path.
	 */
	public static String wrapWithSlashes(final String path) {
		String tpath = path;
		if (!tpath.startsWith("/")) {
			tpath = "/" + tpath;
		}
		if (!tpath.endsWith("/")) {
			tpath += "/";
		}
		return tpath;
	}

	/**
	 * Adds a trailing slash if it does not exist.
	 * 
	 * @param path
	 *            the path to check form trailing slash.
	 * @return correctly sanitized path.
	 */
	public static String ensureTrailingSlash(final String path) {
		String tpath = path;
		if (!tpath.endsWith("/")) {
			tpath += "/";
		}
		return tpath;
	}

	/**
	 * Adds a leading slash if it does not exist.
	 * 
	 * @param path
	 *            the path to check form leading slash.
	 * @return correctly sanitized path.
	 */
	public static String ensureLeadingSlash(final String path) {
		String tpath = path;
		if (!tpath.startsWith("/")) {
			tpath = "/" + tpath;
		}
		return tpath;
	}

	/**
	 * Removes leading and trailing slahes.
	 * 
	 * @param path
	 *            path to check.
	 * @return path without leading and trailing slash
	 */
	public static String trimSlashes(final String path) {
		// Removes at most one slash at each end, so "//a//" gives "/a/" and "/" gives "".
		String tpath = path;
		if (tpath.startsWith("/")) {
			tpath = tpath.substring(1, tpath.length());
		}
		if (tpath.endsWith("/")) {
			tpath = tpath.substring(0, tpath.length() - 1);
		}
		return tpath;
	}

	/**
	 * Removes leading slahes.
	 * 
	 * @param path
	 *            path to check.
	 * @return path without starting slash
	 */
	public static String trimLeadingSlash(final String path) {
		if (path.startsWith("/")) {
			return path.substring(1, path.length());
		}
		return path;
	}

	/**
	 * Removes trailing slahes.
	 * 
	 * @param path
	 *            path to check.
	 * @return path without trailing slash
	 */
	public static String trimTrailingSlash(final String path) {
		if (path.endsWith("/")) {
			return path.substring(0, path.length() - 1);
		}
		return path;
	}

	/**
	 * Cuts the last occurrence of part out of path, e.g. an entry's own name, which ends its path:
	 * "/a/b/b" without "b" gives "/a/b/". A path without part is returned unchanged.
	 */
	public static String removeLast(final String path, final String part) {
		int index = path.lastIndexOf(part);
		if (index < 0) {
			return path;
		}
		return path.substring(0, index) + path.substring(index + part.length());
	}

	/**
	 * replace removes every occurrence of the device base URL, not just a leading one.
	 */
	public static String removeRootPrefix(final String src) {
		if (src.contains(AppConfig.deviceBaseUrl)) {
			return src.replace(AppConfig.deviceBaseUrl, "");
		} else {
			return src;
		}
	}

	/**
	 * Device path of a URL or path: the base URL cut off, with a leading slash.
	 */
	public static String toRelativePath(final String uri) {
		return ensureLeadingSlash(removeRootPrefix(uri));
	}

	/**
	 * Paths for the native SDK: device paths without the base URL.
	 */
	public static String toRemotePath(final String uri) {
		return toRelativePath(uri);
	}

	public static String toSdkPath(final String path) {
		return removeRootPrefix(path);
	}

	public static String toDeletePath(final String path) {
		return trimTrailingSlash(path);
	}

	/**
	 * A phone folder, ending with "/" so a name can be appended.
	 */
	public static String toLocalPath(final String path) {
		return ensureTrailingSlash(path);
	}

	/**
	 * Prepends the device base URL before a leading slash, e.g. "a/b" gives that URL + "/a/b". A
	 * path containing the device base URL anywhere is returned unchanged.
	 */
	public static String addRootPrefix(final String src) {
		if (!src.contains(AppConfig.deviceBaseUrl)) {
			return AppConfig.deviceBaseUrl + (ensureLeadingSlash(src));
		} else {
			return src;
		}
	}

}
