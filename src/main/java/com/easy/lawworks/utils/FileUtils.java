/*
 * Static file helpers: checking that a path names a regular file, deleting a folder under external
 * storage with everything in it, and writing a bitmap as JPEG. The JPEG goes to Constants.rootPath
 * when external storage is mounted, otherwise to the app's private files directory.
 */
package com.easy.lawworks.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.easy.lawworks.data.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作
 */
public class FileUtils {

	/**
	 * 该路径的文件是否存在
	 */
	public static boolean isFileExist(String path) {
		// False for null, for missing paths and for directories, since isFile is true only for
		// regular files.
		return path != null && new File(path).isFile();
	}

	/**
	 * 删除外部存储下的文件夹及其全部内容，dirName 如 "/EasyLawWork"
	 */
	public static boolean deleteSDDirectory(String dirName) {
		return deleteFile(new File(Environment.getExternalStorageDirectory(), dirName));
	}

	private static boolean deleteFile(File file) {
		// listFiles gives null for a plain file or an unreadable folder, so the recursion stops
		// there and only delete runs.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		// Only the top entry's result is returned; a child that fails to delete is ignored, and a
		// folder that is still non-empty cannot be deleted.
		return file.delete();
	}

	/**
	 * 把图片以 JPEG 存到应用文件夹（外部存储不可用时存到应用私有目录），返回文件路径，失败时返回 null
	 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(Constants.rootPath) : context.getFilesDir();
		// The result of mkdirs is not checked; a folder that could not be made shows up as the
		// IOException from FileOutputStream.
		dir.mkdirs();
		File file = new File(dir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return file.getPath();
		} catch (IOException e) {
			LogUtils.e("保存图片失败: " + e.getMessage());
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
