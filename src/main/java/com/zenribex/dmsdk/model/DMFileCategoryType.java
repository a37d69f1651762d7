package com.zenribex.dmsdk.model;

/**
 * The order follows the native category codes (0 other, 1 video, 2 music, 3 picture, 4 book), as
 * DMFile.setType maps codes by ordinal.
 */
public enum DMFileCategoryType {
	E_OTHER_CATEGORY,
	E_VIDEO_CATEGORY,
	E_MUSIC_CATEGORY,
	E_PICTURE_CATEGORY,
	E_BOOK_CATEGORY,
	E_XLDIR_CATEGORY
}
