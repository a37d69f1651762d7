/*
 * Sorts a file into a category by its extension, checked against four fixed lists; null input, a
 * name without a dot, or an extension on no list gives E_OTHER_CATEGORY.
 */
package com.zenribex.dmsdk.util;

import com.zenribex.dmsdk.model.DMFileCategoryType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DMFileTypeUtil {
	private static final List<String> VIDEO = Arrays.asList("3gp", "mp4", "rmvb", "mpeg", "mpg", "asf", "avi", "wmv", "mov", "mkv");
	private static final List<String> MUSIC = Arrays.asList("amr", "mp3", "ogg", "wav", "m4a", "ape", "flac");
	private static final List<String> PICTURE = Arrays.asList("bmp", "gif", "jpeg", "jpg", "png");
	private static final List<String> BOOK = Arrays.asList("txt", "pdf", "epub");

	/**
	 * The category of a file name or path by its extension, ignoring case.
	 */
	public static DMFileCategoryType getFileCategoryTypeByName(String name) {
		if (name == null || name.lastIndexOf('.') < 0) {
			return DMFileCategoryType.E_OTHER_CATEGORY;
		}
		// Text after the last dot, lowercased with Locale.US: "PHOTO.JPG" gives "jpg", so picture.
		// "/a.b/c" gives "b/c" and a trailing dot gives "", and both fall to other.
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		// No extension appears in two lists, so the order of these checks does not change the
		// result.
		if (VIDEO.contains(ext)) {
			return DMFileCategoryType.E_VIDEO_CATEGORY;
		} else if (MUSIC.contains(ext)) {
			return DMFileCategoryType.E_MUSIC_CATEGORY;
		} else if (PICTURE.contains(ext)) {
			return DMFileCategoryType.E_PICTURE_CATEGORY;
		} else if (BOOK.contains(ext)) {
			return DMFileCategoryType.E_BOOK_CATEGORY;
		}
		return DMFileCategoryType.E_OTHER_CATEGORY;
	}
}
