/*
 * Writes one entity to its table on a worker thread, inserting or updating it according to an
 * operation code. It then reports how many rows a follow-up query matches. Field values come from
 * the same column-to-public-field mapping RowInserter uses. The work runs under a lock on the
 * manager's database object, which ExistsTask also takes, and the count reaches the callback on
 * the main thread.
 */
package com.solvivo.txdai.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.solvivo.txdai.listener.ResultCallback;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;

import java.lang.reflect.Field;

class SaveTask extends AsyncTask<Void, Void, Integer> {
	final DBOperator manager;
	private final Object entity;
	/**
	 * 0 inserts and 1 updates using whereClause and whereArgs; any other value writes nothing but
	 * still runs the count query.
	 */
	private final int operation;
	private final String whereClause;
	private final String[] whereArgs;
	/**
	 * Raw SQL appended after the table name for the count taken after the write, e.g. "WHERE
	 * id='5'"; an empty string counts every row.
	 */
	private final String selection;
	private final ResultCallback listener;

	SaveTask(DBOperator manager, Object insertEntity, int operation,
			String whereClause, String[] whereArgs, String selection,
			ResultCallback listener) {
		this.manager = manager;
		this.entity = insertEntity;
		this.operation = operation;
		this.whereClause = whereClause;
		this.whereArgs = whereArgs;
		this.selection = selection;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return executeWrite(params);
	}

	@Override
	protected void onPostExecute(Integer affectedRows) {
		deliverResult(affectedRows);
	}

	protected Integer executeWrite(Void... params) {
		synchronized (manager.db) {
			if (!manager.db.isOpen()) {
				manager.db = manager.helper.getWritableDatabase();
			}
			ContentValues values = new ContentValues();
			// Only the column names of this query are used, to decide which fields to copy.
			Cursor c = manager.db.rawQuery("SELECT * FROM "
					+ entity.getClass().getSimpleName() + " ", null);
			int columns = c.getColumnCount();
			for (int i = 0; i < columns; i++) {
				String key = c.getColumnName(i);
				Field f;
				try {
					f = entity.getClass().getField(key);
					if (!"_id".equals(key)
							|| !"id".equals(key)) {
						// Only String fields are copied; a field of another type throws, which is
						// logged, and that column is skipped.
						String value = (String) f.get(entity);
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
			// Stays 0 when the simple name is empty, as for an anonymous class, since nothing is
			// then written or counted.
			int count = 0;
			if (entity.getClass().getSimpleName().length() > 0) {
				switch (operation) {
				case 0:
					manager.db.insert(entity.getClass().getSimpleName(), "",
							values);
					break;
				case 1:
					manager.db.update(entity.getClass().getSimpleName(),
							values, whereClause, whereArgs);
					break;
				default:
					break;
				}
				String sql = "SELECT * FROM "
						+ entity.getClass().getSimpleName() + " " + selection;
				Cursor cur = manager.db.rawQuery(sql, null);
				if (cur != null) {
					// This is the number of rows matching selection after the write, not the
					// number changed by it; e.g. updating one row of a 10-row table with an empty
					// selection reports 10.
					count = cur.getCount();
				}
				if (cur != null) {
					cur.close();
				}
			}
			return count;
		}
	}

	protected void deliverResult(Integer queryResultCount) {
		listener.onResult(null, queryResultCount);
	}
}
