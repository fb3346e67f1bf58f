/*
 * Lets the image loader name disk-cache files by running each image URI through
 * EncryptUtils.encrypt.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.utils.EncryptUtils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class Md5FileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return EncryptUtils.encrypt(imageUri);
	}

}
