/*
 * Helpers for getting images: they shrink a bitmap and save it as a JPEG file, build a
 * time-stamped file path, and launch the system picker or camera. Picker and camera results return
 * to the calling Activity under the given request code.
 */
package com.qihoo.lightqhsociaty.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {

	// 压缩图片
	public static Bitmap compressToFile(Bitmap originImage, String filePath) {
		// 先压缩
		Bitmap desImage = BitmapUtil.compressImage(originImage, 1024.0);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(filePath));
			// Quality 100 keeps JPEG loss to a minimum, leaving the size reduction to
			// compressImage. A failed write is only printed, and the bitmap is returned either
			// way.
			desImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return desImage;
	}

	// 创建保存图片的文件路径
	public static String buildImageFilePath(String folder) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat(""); 
		String fileName = format.format(date) + ".jpg"; 
		// The folder is joined with one slash, so a folder given with a trailing slash ends up
		// with two.
		String filePath = folder + "/" + fileName;
		return filePath;
	}

	//启动图像选择器
	public static void startPickImage(Activity parent, int requestCode){
		Intent intent = new Intent();    
	    intent.setType("image/*");     
	    intent.setAction(Intent.ACTION_GET_CONTENT);     
	    parent.startActivityForResult(intent, requestCode);//选择图片
	} 
	
	//启动拍摄一张图片
	public static void startCameraCapture(Activity parent, String cameraFilePath, int requestCode){
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File file = new File(cameraFilePath);
		Uri imageUri = Uri.fromFile(file);
		// With EXTRA_OUTPUT set, the camera writes the full image to this file, and the caller
		// reads it from there rather than from the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		parent.startActivityForResult(intent, requestCode);// 打开相机
	}
	
}
