/*
 * Cursor adapter for the city search box. Each query clears the activity's shared suggestions list
 * and refills it with every city whose name contains the trimmed input or whose pinyin entry
 * starts with it. The list is then wrapped in a CityNameCursor, while a null or empty constraint
 * falls back to SimpleCursorAdapter's default query.
 */
package com.solvivo.txdai.activity.loan;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

class LoanCitySearchAdapter extends SimpleCursorAdapter {
	final LoanCitySelectActivity activity;

	LoanCitySearchAdapter(LoanCitySelectActivity activity, Context context, int layout, Cursor c, String[] from,
			int[] to) {
		super(context, layout, c, from, to);
		this.activity = activity;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// Suggestions are cleared before the constraint check, so an empty query also leaves the
		// list empty; the result click listener reads this same list by position.
		activity.suggestions.clear();
		if (constraint == null || constraint.length() == 0) {
			return super.runQueryOnBackgroundThread(constraint);
		} else {
			for (int i = 0; i < activity.allCities.size(); i++) {
				String city = activity.allCities.get(i);
				String pinyin = activity.filteredCities.get(i);
				if (city.contains(constraint.toString().trim()) || pinyin.startsWith(constraint.toString().trim()))
					activity.suggestions.add(city);
			}

			return activity.new CityNameCursor(activity.suggestions);
		}
	}
}
