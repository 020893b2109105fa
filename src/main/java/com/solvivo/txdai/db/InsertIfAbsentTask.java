/*
 * Seeds a table only when it is empty. On a worker thread it counts every row of the entity's
 * table and, if there are none, runs the manager's SQL import with the given context. The outcome
 * is then reported to the callback on the main thread.
 */
package com.solvivo.txdai.db;

import android.content.Context;
import android.os.AsyncTask;

import com.solvivo.txdai.listener.ResultCallback;

/**
 * Task to insert data into database, only inserted when there is no rows
 */
class InsertIfAbsentTask extends AsyncTask<Void, Void, Boolean> {

	final DBOperator manager;
	private final Class entityClass;
	private final Context context;
	private final ResultCallback listener;

	InsertIfAbsentTask(DBOperator manager, Class entityClass, Context context,
			ResultCallback listener) {
		this.manager = manager;
		this.entityClass = entityClass;
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return insertIfAbsent(params);
	}

	@Override
	protected void onPostExecute(Boolean isImported) {
		deliverResult(isImported);
	}

	protected Boolean insertIfAbsent(Void... params) {
		// An empty condition counts the whole table, and a count of zero or less triggers the
		// import.
		if (manager.countRows(entityClass, "") <= 0) {
			return manager.importSql(context, entityClass);
		}
		// A table that already has rows is reported as success without importing anything.
		return true;
	}

	protected void deliverResult(Boolean isImported) {
		listener.onResult(null, isImported);
	}

}
