/*
 * Checks the two pickers the apply form opens, the city list and the estate list, each built from
 * the intent the form would send and each answering with a result intent. A new-house loan lists
 * cities under index letters and shows recommended estates. A second-hand loan hides the
 * recommendation and searches the city's estates by keyword, and its city can be typed and
 * searched.
 */
package com.solvivo.txdai.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.loan.LoanCitySelectActivity;
import com.solvivo.txdai.activity.loan.LoanHouseSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The city and estate pickers of the apply form. */
public class LoanPickersTest extends LoanTestCase {

	/** Clicks the row of the list that shows the text. */
	private static void pick(ListView list, String text) {
		// Each row is inflated anew with a null convert view, so rows off screen are found too;
		// both pickers keep a row's name in tv_cityname.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((android.widget.TextView) row.findViewById(R.id.tv_cityname)).getText().toString().equals(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// A name that no row shows fails the test with that name in the message.
		throw new AssertionError(text + " not listed");
	}

	@Test
	public void cityAndEstateOfANewHouseLoanAreChosenFromTheLists() {
		// The intents the apply form builds for a new-house loan of 50 (万元).
		Intent cityIntent = new Intent().putExtra("type", 1).putExtra("city", "").putExtra("applymoney", "50");
		LoanCitySelectActivity cities = Robolectric.buildActivity(LoanCitySelectActivity.class, cityIntent).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.lv_city);
		// The city list fills after setup, and index letters such as B and C are rows of the same
		// list as the cities.
		waitFor(() -> cityList.getAdapter().getCount() > 0);
		assertTrue(texts(cities).containsAll(java.util.Arrays.asList("B", "北京", "C", "成都", "重庆")));
		// The city that the second test reaches by search is not among this loan's rows.
		assertFalse(texts(cities).contains("天津"));
		pick(cityList, "北京");
		assertEquals("北京", shadowOf(cities).getResultIntent().getStringExtra("city"));

		Intent houseIntent = new Intent().putExtra("type", 1).putExtra("city", "北京").putExtra("house", "")
				.putExtra("applymoney", "50");
		LoanHouseSelectActivity houses = Robolectric.buildActivity(LoanHouseSelectActivity.class, houseIntent).setup().get();
		ListView houseList = (ListView) houses.findViewById(R.id.lv_house);
		// Exactly two estates are listed for this city and loan; picking one returns RESULT_OK
		// with the estate's name and its id.
		waitFor(() -> houseList.getAdapter().getCount() == 2);
		pick(houseList, "翠湖天地");
		assertEquals(Activity.RESULT_OK, shadowOf(houses).getResultCode());
		assertEquals("翠湖天地", shadowOf(houses).getResultIntent().getStringExtra("house"));
		assertEquals("1002", shadowOf(houses).getResultIntent().getStringExtra("houseid"));
	}

	@Test
	public void searchesFindACityByNameAndSecondHandEstatesByKeyword() {
		Intent cityIntent = new Intent().putExtra("type", 2).putExtra("city", "").putExtra("applymoney", "200");
		LoanCitySelectActivity cities = Robolectric.buildActivity(LoanCitySelectActivity.class, cityIntent).setup().get();
		waitFor(() -> ((ListView) cities.findViewById(R.id.lv_city)).getAdapter().getCount() > 0);
		EditText search = (EditText) cities.findViewById(R.id.et_search);
		search.setText("xian");
		// A query that matches no city shows the empty-search label.
		assertEquals(View.VISIBLE, cities.findViewById(R.id.tv_searchnull).getVisibility());
		search.setText("天津");
		// The search button takes the typed name as the chosen city and returns it in the result
		// intent.
		cities.findViewById(R.id.btn_search).performClick();
		assertEquals("天津", shadowOf(cities).getResultIntent().getStringExtra("city"));

		// A second-hand loan lists no recommended estates; the typed keyword searches the city's.
		Intent houseIntent = new Intent().putExtra("type", 2).putExtra("city", "北京").putExtra("house", "")
				.putExtra("applymoney", "200");
		LoanHouseSelectActivity houses = Robolectric.buildActivity(LoanHouseSelectActivity.class, houseIntent).setup().get();
		assertEquals(View.GONE, houses.findViewById(R.id.label_recommend).getVisibility());
		((EditText) houses.findViewById(R.id.et_search)).setText("阳光");
		ListView houseList = (ListView) houses.findViewById(R.id.lv_house);
		// Typing the keyword alone narrows the list to one estate, without pressing a search
		// button.
		waitFor(() -> houseList.getAdapter().getCount() == 1);
		pick(houseList, "阳光小区");
		assertEquals("2002", shadowOf(houses).getResultIntent().getStringExtra("houseid"));
	}
}
