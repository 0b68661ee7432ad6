package com.talsaza.customerengage5_plymart;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * URL to ImageView loader with memory and disk cache. The work is done by Universal Image
 * Loader's shared instance, which is set up here if no other screen has done it yet.
 */
public class ImageLoader {

	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	DisplayImageOptions options;

	public ImageLoader(Context context) {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadimg)
				.showImageForEmptyUri(R.drawable.loadimg)
				.showImageOnFail(R.drawable.loadimg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, options);
	}

	public void clearCache() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}
}
