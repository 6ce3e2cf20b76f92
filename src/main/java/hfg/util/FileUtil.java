package hfg.util;

import java.io.File;

/**
 * File and folder helpers on plain paths.
 */
public final class FileUtil {
	private static FileUtil instance;

	public static FileUtil getInstance() {
		if (instance == null) {
			instance = new FileUtil();
		}
		return instance;
	}

	private FileUtil() {}

	public boolean isFileExist(String folder, String name) {
		return new File(folder, name).exists();
	}

	/**
	 * Deletes the file or folder with everything inside it. A missing path is left alone.
	 */
	public void rmdirs(String path) {
		delete(new File(path));
	}

	private void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path.
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public void mkdirs(String path) {
		new File(path).mkdirs();
	}

	/**
	 * The folder part of a path with its trailing "/": "sprite/ui.json" gives "sprite/", and a
	 * name without a folder gives "".
	 */
	public static String getFolderPath(String path) {
		return path.substring(0, path.lastIndexOf('/') + 1);
	}
}
