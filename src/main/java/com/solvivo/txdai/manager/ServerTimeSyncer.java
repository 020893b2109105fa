/*
 * Measures how far the device clock is from the server clock and keeps the difference in the
 * static serverTimeOffset. syncServerTime starts an AsyncTask that fetches the server time in the
 * background. Back on the main thread, it subtracts the current device time from the parsed server
 * time.
 */
package com.solvivo.txdai.manager;

import android.os.AsyncTask;

import com.solvivo.txdai.api.ApiService;
import com.solvivo.txdai.entity.ServerTimeResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

public class ServerTimeSyncer {
	/**
	 * Server time minus device time in milliseconds; stays 0 until a sync succeeds, and is shared
	 * by every instance.
	 */
	public static long serverTimeOffset = 0;
	
	public void syncServerTime() {
		FetchServerTimeTask task = new FetchServerTimeTask();
		task.execute();
	}
	
	private class FetchServerTimeTask extends AsyncTask<Void, Void, ServerTimeResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ServerTimeResult res) {
			applyServerTime(res);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(ServerTimeResult res) {
			handleCancelled(res);
		}

		@Override
		protected ServerTimeResult doInBackground(Void... params) {
			return fetchServerTime(params); 
		}

		protected ServerTimeResult fetchServerTime(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			ServerTimeResult result = null;
			try {
				// Any exception is printed and null returned, which applyServerTime then ignores.
				result = ApiService.fetchObjectAlt(map, ServerTimeResult.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void applyServerTime(ServerTimeResult result) {
			super.onPostExecute(result);
			long deviceTime = System.currentTimeMillis();
			if (result != null && "100".equals(result.result)) {
				long serverTime = parseServerTime(result.dbtime, true);
				// Example: server 12:00:00.500 against a device at 12:00:00.000 gives an offset of
				// 500.
				serverTimeOffset = serverTime - deviceTime;
			}
		}

		protected void handleCancelled(ServerTimeResult result) {
			super.onCancelled(result);
		}

		private long parseServerTime(String time, boolean isDetailed) {
			SimpleDateFormat format;
			if (isDetailed) {
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			} else {
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			}
			long t = 0;
			try {
				// On a ParseException t stays 0, so the offset becomes minus the device time.
				t = format.parse(time).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return t;
		}
	}
}
