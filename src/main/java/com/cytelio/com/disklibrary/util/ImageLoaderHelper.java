/*
 * Displays image files in ImageViews through the Universal Image Loader singleton, which the
 * helper stores on construction and getInstance creates once on first call. The two display
 * methods build identical options (RGB_565 bitmaps, the default photo drawable while loading, for
 * empty URIs and on failure, memory and disk caching) and differ only in scaling: one stretches
 * the image to the view's size, the other decodes it without scaling.
 */
package com.cytelio.com.disklibrary.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cytelio.com.disklibrary.res.DrawableIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderHelper {

	private static ImageLoader imageLoader;
	private static ImageLoaderHelper instance = null;

	public ImageLoaderHelper() {
		imageLoader = ImageLoader.getInstance();
	}

	public static ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	public void displayPhotoStretched(ImageView photoImgv, String filePath) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(DrawableIds.ic_default_photo)
				.showImageForEmptyUri(DrawableIds.ic_default_photo)
				.showImageOnFail(DrawableIds.ic_default_photo).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

		// The loader must have been initialised with a configuration elsewhere, otherwise
		// displayImage throws.
		imageLoader.displayImage(filePath, photoImgv, options);
	}

	public void displayPhoto(ImageView photoImgv, String filePath) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(DrawableIds.ic_default_photo)
				.showImageForEmptyUri(DrawableIds.ic_default_photo)
				.showImageOnFail(DrawableIds.ic_default_photo).cacheInMemory(true)
				.imageScaleType(ImageScaleType.NONE).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		imageLoader.displayImage(filePath, photoImgv, options);
	}

}
