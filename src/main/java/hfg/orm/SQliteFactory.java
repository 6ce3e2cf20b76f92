package hfg.orm;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Finds SQLite files and creates the ORM access objects on them.
 */
public class SQliteFactory {

	/**
	 * The path of file inside folder, when that file exists.
	 */
	public String initSqlitePath(String folder, String file) throws FileNotFoundException {
		File db_file = new File(folder, file);
		if (!db_file.exists()) {
			throw new FileNotFoundException(db_file.getAbsolutePath());
		}
		return db_file.getAbsolutePath();
	}

	/**
	 * Access to the table named like cls in the database at db_path, with rows identified by
	 * the column primary_key.
	 */
	public <T> SQLiteDao<T> getORMDao(String db_path, Class<T> cls, String primary_key) {
		return new SQLiteDao<T>(db_path, cls, primary_key);
	}
}
