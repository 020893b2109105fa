/*
 * Checks on a worker thread whether any row matches a raw SQL condition in the table named after
 * the entity class's simple name. It then reports the boolean, together with the caller's target
 * object, to the callback on the main thread.
 */
package com.solvivo.txdai.db;

import android.database.Cursor;
import android.os.AsyncTask;

import com.solvivo.txdai.listener.ResultCallback;

class ExistsTask extends AsyncTask<Void, Void, Boolean> {
	final DBOperator manager;
	private final Class entityClass;
	private final String condition;
	private final ResultCallback listener;
	private final Object target;

	ExistsTask(DBOperator manager, Class entityClass, String condition,
			ResultCallback listener, Object target) {
		this.manager = manager;
		this.entityClass = entityClass;
		this.condition = condition;
		this.listener = listener;
		this.target = target;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return queryExists(params);
	}

	@Override
	protected void onPostExecute(Boolean isExists) {
		deliverResult(isExists);
	}

	protected Boolean queryExists(Void... params) {
		// Locking on the manager's database object serializes this check with SaveTask's write,
		// which locks the same object.
		synchronized (manager.db) {
			boolean isExists = false;
			// The condition is appended verbatim after the table name, so it must carry its own
			// keyword, e.g. "WHERE name='a'"; an empty condition matches every row.
			String sql = "SELECT * FROM " + entityClass.getSimpleName() + " "
					+ condition;
			if (!manager.db.isOpen()) {
				manager.db = manager.helper.getWritableDatabase();
			}
			Cursor cur = manager.db.rawQuery(sql, null);
			// Any row at all counts as existing; the rows themselves are never read.
			if (cur.getCount() > 0) {
				isExists = true;
			}
			if (cur != null) {
				cur.close();
			}
			return isExists;
		}
	}

	protected void deliverResult(Boolean isExists) {
		listener.onResult(target, isExists);
	}
}
