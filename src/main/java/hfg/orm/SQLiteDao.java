package hfg.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps the entity class T to the table of the same simple name: each public instance field is
 * the column of the same name. Fields may be int, long, float, boolean (stored as 0 or 1) or
 * String. The database is opened for each call and closed after it.
 */
public class SQLiteDao<T> {
	private final String db_path;
	private final Class<T> cls;
	private final String table;
	private final String primary_key;

	SQLiteDao(String db_path, Class<T> cls, String primary_key) {
		this.db_path = db_path;
		this.cls = cls;
		this.table = cls.getSimpleName();
		this.primary_key = primary_key;
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(db_path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * The public instance fields of the entity class.
	 */
	private ArrayList<Field> getColumnFields() {
		ArrayList<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * The arguments are those of SQLiteDatabase.query, with every column selected. Gives an
	 * empty list when no row matches.
	 */
	public ArrayList<T> query(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		ArrayList<T> list = new ArrayList<T>();
		ArrayList<Field> fields = getColumnFields();
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.query(table, null, selection, selectionArgs, groupBy, having, orderBy);
			while (cursor.moveToNext()) {
				list.add(toEntity(cursor, fields));
			}
			cursor.close();
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * The first row of query, or null when no row matches.
	 */
	public T querySingleEntity(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		ArrayList<T> list = query(selection, selectionArgs, groupBy, having, orderBy);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Writes the named columns of entity to the row with the same primary key. With no column
	 * named, every field but the primary key is written.
	 */
	public void updateEntity(T entity, String... columns) {
		List<String> names = Arrays.asList(columns);
		ContentValues values = new ContentValues();
		String key = null;
		try {
			for (Field field : getColumnFields()) {
				String name = field.getName();
				if (name.equals(primary_key)) {
					key = String.valueOf(field.get(entity));
				} else if (names.isEmpty() || names.contains(name)) {
					putValue(values, field, entity);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

		SQLiteDatabase db = open();
		try {
			db.update(table, values, primary_key + "=?", new String[] { key });
		} finally {
			db.close();
		}
	}

	/**
	 * A new entity filled from the current row. A field without a column keeps its default.
	 */
	private T toEntity(Cursor cursor, ArrayList<Field> fields) throws InstantiationException, IllegalAccessException {
		T entity = cls.newInstance();
		for (Field field : fields) {
			int index = cursor.getColumnIndex(field.getName());
			if (index < 0) {
				continue;
			}
			Class<?> type = field.getType();
			if (type == int.class) {
				field.setInt(entity, cursor.getInt(index));
			} else if (type == long.class) {
				field.setLong(entity, cursor.getLong(index));
			} else if (type == float.class) {
				field.setFloat(entity, cursor.getFloat(index));
			} else if (type == boolean.class) {
				field.setBoolean(entity, cursor.getInt(index) != 0);
			} else if (type == String.class) {
				field.set(entity, cursor.getString(index));
			}
		}
		return entity;
	}

	private void putValue(ContentValues values, Field field, T entity) throws IllegalAccessException {
		String name = field.getName();
		Class<?> type = field.getType();
		if (type == int.class) {
			values.put(name, field.getInt(entity));
		} else if (type == long.class) {
			values.put(name, field.getLong(entity));
		} else if (type == float.class) {
			values.put(name, field.getFloat(entity));
		} else if (type == boolean.class) {
			values.put(name, field.getBoolean(entity) ? 1 : 0);
		} else if (type == String.class) {
			values.put(name, (String) field.get(entity));
		}
	}
}
