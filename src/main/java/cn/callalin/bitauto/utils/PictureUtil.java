/*
 * Loads, saves and resizes car images through the shared ImageLoader. The synchronous loader first
 * looks for a bundled copy in the assets image folder, named from the URL by Md5FileNameGenerator,
 * and falls back to the network URL. Saving builds a file name from an MD5 of the URL plus its
 * extension and writes the bitmap under Constant's PATH.
 */
package cn.callalin.bitauto.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.hash.Md5Utils;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictureUtil {

	public static Bitmap loaderFromAssetsOrUrlSync(String url) {
		FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
		String name = fileNameGenerator.generate(url);
		if (hasAsset(name)) {
			return ImageLoader.getInstance().loadImageSync("assets://image/" + name, BitautoInitializer.displayImageOptions);
		} else {
			Log.d("bitauto", "url:" + url);
			return ImageLoader.getInstance().loadImageSync(url, BitautoInitializer.displayImageOptions);
		}
	}

	public static void loaderFromAssetsOrUrl(String url, ImageView imageView) {
		// This variant skips the asset lookup and displays the URL asynchronously with the scaling
		// options.
		ImageLoader.getInstance().displayImage(url, imageView, BitautoInitializer.displayImageOptionsScale);
	}

	/**
	 * 判断asset目录下是否存在指定文件
	 * 
	 * @param name 文件名
	 * @return 是否存在
	 */
	private static boolean hasAsset(String name) {
		boolean re = true;
		try {
			// Existence is tested by opening the asset; an IOException means the asset is absent.
			AppConfig.getContext().getResources().getAssets().open("image/" + name);
		} catch (IOException e) {
			Log.d("bitauto", "assset '" + name + "' not found");
			re = false;
		}
		return re;
	}

	private static boolean savePicture(String url) {
		String suffix = "jpg";
		if (url.indexOf(".") != -1) {
			// The suffix is everything after the last dot in the whole URL, e.g. "a/b_2.png" gives
			// "png"; a URL with no dot falls back to "jpg".
			suffix = url.substring(url.lastIndexOf(".") + 1, url.length());
		}
		String name = Md5Utils.md5(url) + "." + suffix;
		return savePicture(Constant.instance().PATH + File.separator + name, suffix, ImageLoader.getInstance().loadImageSync(url));

	}

	private static String createPictureName(String url) {
		String suffix = "jpg";
		if (url.indexOf(".") != -1) {
			suffix = url.substring(url.lastIndexOf(".") + 1, url.length());
		}
		return Md5Utils.md5(url) + "." + suffix;
	}

	private static boolean savePicture(String name, String suffix, Bitmap bitmap) {
		OutputStream stream = null;
		boolean value = false;
		try {
			if (bitmap != null) {
				Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
				// Only a "png" suffix, in any case, is written as PNG; all others are written as
				// JPEG at quality 100.
				if ("png".equalsIgnoreCase(suffix))
					format = Bitmap.CompressFormat.PNG;
				stream = new FileOutputStream(name);
				value = bitmap.compress(format, 100, stream);
			}
		} catch (FileNotFoundException e) {
			value = false;
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
			}

		}
		return value;
	}

	public static String changeImageUrlSize(String imageurl, int imagesize) {

		String imgUrl = "";
		if (!TextUtils.isEmpty(imageurl)) {
			StringBuilder imagesb = new StringBuilder();
			// Group 1 is everything up to an underscore, followed by one or two digits, and group
			// 2 is one character plus three letters; "x/abc_2.jpg" with size 4 becomes
			// "x/abc_4.jpg".
			Pattern p = Pattern.compile("^(.*_)[\\d]{1,2}(.[a-zA-Z]{3})$");
			Matcher m = p.matcher(imageurl);
			if (m.matches()) {

				imgUrl = imagesb.append(m.group(1)).append(imagesize).append(m.group(2)).toString();

			} else {
				// A URL that does not match comes back unchanged; an empty or null input gives an
				// empty string.
				imgUrl = imageurl;
			}
		}
		return imgUrl;
	}
}
