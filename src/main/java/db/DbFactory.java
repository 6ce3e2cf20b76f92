/*
 * Locates the app's databases folder, rebuilds it from the bundled db.zip asset, and hands out ORM
 * data access objects for core.db and for per-sprite database files. Callers are expected to call
 * initDbFolder first, then check isDbPrepareDone and call initDbFiles when core.db is missing, and
 * only then request data access objects. Every method after initDbFolder reads the shared
 * db_folder path that it sets. The single factory instance is created on the first getInstance
 * call.
 */
package db;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import hfg.orm.SQLiteDao;
import hfg.orm.SQliteFactory;
import hfg.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*
 * 游戏数据库工厂
 * */
public final class DbFactory extends SQliteFactory {
	private static DbFactory instance;

	/**
	 * Creates the factory on the first call; later calls return the same object.
	 */
	public static DbFactory getInstance() {
		if (instance == null) {
			instance = new DbFactory();
		}
		return instance;
	}

	/**
	 * Primary key column name passed to every DAO this factory creates.
	 */
	private final String primary_key = "_id";
	/* 数据库根目录 */
	private String db_folder;

	private DbFactory() {}


	/*
	 * 是否已初始化数据库根目录
	 * */
	public boolean isDbFolderEnable() {
		return db_folder != null;
	}

	/*
	 * 第一步初始化：获取数据库根目录 application data path/databases
	 * */
	public void initDbFolder(Context context) {
		// Takes the parent of the app files directory and appends /databases, so the folder sits
		// beside files rather than inside it.
		db_folder = context.getFilesDir().getParentFile().getAbsolutePath()
				+ "/databases";
	}

	/*
	 * 数据库根目录已初始化且其中存在core.db时为true
	 * */
	public boolean isDbPrepareDone() {
		if (!isDbFolderEnable()) {
			return false;
		}
		// Only core.db is checked; other files unpacked from db.zip are not looked at here.
		return FileUtil.getInstance().isFileExist(db_folder, "core.db");
	}

	/*
	 * 第二步初始化：重建数据库根目录并解压assets中的db.zip
	 * */
	public void initDbFiles(AssetManager am) {
		// Because the folder is emptied first, the skip-if-exists check during extraction only
		// skips entries already written earlier from the same zip.
		FileUtil.getInstance().rmdirs(db_folder);
		FileUtil.getInstance().mkdirs(db_folder);

		try (ZipInputStream zip_in = new ZipInputStream(am.open("db.zip"))) {
			extractAssetZip(zip_in);
		} catch (IOException e) {
			// Failures are only logged and the caller gets no signal, so isDbPrepareDone stays
			// false if core.db was not written.
			Log.e("hfg", "fail of extracting assets/db.zip, " + e.getMessage());
		}
	}

	/*
	 * ZIP包解压后保存到根目录下，已存在的文件不覆盖
	 * */
	private void extractAssetZip(ZipInputStream zis) throws FileNotFoundException, IOException {
		ZipEntry entry;
		File target;

		while ((entry = zis.getNextEntry()) != null) {
			// Entry names are resolved relative to db_folder, so a nested path in the zip produces
			// a nested file.
			target = new File(db_folder, entry.getName());

			if (!target.exists()) {
				if (entry.isDirectory()) {
					if (!target.exists()) {
						target.mkdirs();
					}
				} else {
					byte[] data = new byte[1024];
					FileOutputStream fos = new FileOutputStream(target);
					BufferedOutputStream dest = new BufferedOutputStream(fos, 1024);
					int count;
					try {
						// A read returns -1 at the end of the current entry rather than the whole
						// archive, so each file receives only its own bytes.
						while ((count = zis.read(data, 0, 1024)) != -1) {
							dest.write(data, 0, count);
						}
						dest.flush();
					} finally {
						dest.close();
					}
				}
			}
		}

		zis.close();
	}
	
	/*
	 * 获取core.db的ORM访问对象
	 * */
	public SQLiteDao getCoreDbORM(Class<?> cls) {
		SQLiteDao dao = null;
		try {
			// If initSqlitePath throws FileNotFoundException, the trace is printed and null is
			// returned, so callers must handle a null DAO.
			dao = super.getORMDao(super.initSqlitePath(db_folder, "core.db"), cls, primary_key);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return dao;
	}

	/*
	 * 获取指定精灵数据库文件的ORM访问对象，文件名为空时返回null
	 * */
	public SQLiteDao getSpriteDbORM(Class<?> cls, String db_file_name) {
		SQLiteDao dao = null;
		if (db_file_name != null && db_file_name.length() > 0) {
			try {
				dao = super.getORMDao(super.initSqlitePath(db_folder, db_file_name), cls, primary_key);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return dao;
	}
}
