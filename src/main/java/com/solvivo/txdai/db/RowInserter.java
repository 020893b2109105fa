/*
 * Inserts one entity object as a table row, run as a plain Runnable with no result or callback. It
 * reads the column names from an unfiltered query on the table named after the class's simple
 * name. It copies each public field whose name matches a column into the values and then inserts
 * them.
 */
package com.solvivo.txdai.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;

import java.lang.reflect.Field;

class RowInserter implements Runnable {
	final DBOperator manager;
	private final Object entity;
	private final String tag;

	RowInserter(DBOperator manager, Object entity, String tag) {
		this.manager = manager;
		this.entity = entity;
		this.tag = tag;
	}

	@Override
	public void run() {
		LogUtil.logVerbose("DBOPER",
				"add Thread " + entity.getClass().getSimpleName() + tag);
		manager.ensureOpen();
		ContentValues values = new ContentValues();
		Cursor c = null;
		c = manager.db.rawQuery("SELECT * FROM "
				+ entity.getClass().getSimpleName() + " ", null);
		// Only the cursor's column metadata is used here.
		int columns = c.getColumnCount();
		for (int i = 0; i < columns; i++) {
			String key = c.getColumnName(i);
			Field f;
			try {
				// getField finds public fields only, inherited ones included; a column with no
				// such field throws, which is logged, and that column is skipped.
				f = entity.getClass().getField(key);
				if (!"_id".equals(key)
						|| !"id".equals(key)) {
					// The cast expects every matched field to hold a String; a field of any other
					// type throws, which is logged, and that column is skipped.
					String value = (String) f.get(entity);
					// Null and empty strings are left out, so those columns take the table's
					// defaults.
					if (!StringUtils.isNullOrEmpty(value))
						values.put(key, value);
				}
			} catch (Exception e) {
				LogUtil.logWarn("txdai db", e.toString());
			}
		}
		if (c != null) {
			c.close();
		}
		if (entity.getClass().getSimpleName().length() > 0) {
			manager.db.insert(entity.getClass().getSimpleName(), "",
					values);
		}
	}
}
