/*
 * Counts rows for one entity class on a worker thread by passing the class and the raw condition
 * to the manager's countRows. It then hands the count to the callback on the main thread.
 */
package com.solvivo.txdai.db;

import android.os.AsyncTask;

import com.solvivo.txdai.listener.ResultCallback;

class CountTask extends AsyncTask<Void, Void, Integer> {

	final DBOperator manager;
	private final Class entityClass;
	private final String condition;
	private final ResultCallback listener;

	CountTask(DBOperator manager, Class entityClass, String condition,
			ResultCallback listener) {
		this.manager = manager;
		this.entityClass = entityClass;
		this.condition = condition;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return runQuery(params);
	}

	@Override
	protected void onPostExecute(Integer count) {
		deliverResult(count);
	}

	protected Integer runQuery(Void... params) {
		return manager.countRows(entityClass, condition);
	}

	protected void deliverResult(Integer count) {
		// The first callback argument is always null here; ExistsTask passes its target object in
		// that slot instead.
		listener.onResult(null, count);
	}
}
