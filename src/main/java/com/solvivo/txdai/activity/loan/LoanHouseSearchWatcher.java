/*
 * Reacts to edits in the house search box. Each change hides the empty view and shows the list; a
 * non-empty query then hides the recommend label, clears houses and starts searchHouses with the
 * text. Clearing the box reloads recommendations through requestLoupanInfo(false), but only for
 * loanType 1 with an apply amount below 100.
 */
package com.solvivo.txdai.activity.loan;

import android.text.Editable;
import android.view.View;

import com.solvivo.txdai.listener.TextChangeTracker;

class LoanHouseSearchWatcher extends TextChangeTracker {
  final LoanHouseSelectActivity activity;

  LoanHouseSearchWatcher(LoanHouseSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    String input = s.toString();
    activity.emptyView.setVisibility(View.GONE);
    activity.houseListView.setVisibility(View.VISIBLE);

    if (input.length() > 0) {
      activity.recommendLabel.setVisibility(View.GONE);
      activity.houses.clear();
      activity.houseAdapter.notifyDataSetChanged();
      activity.searchHouses(input);
    } else {
      // applyMoney is parsed as a float here, so it must hold a number when loanType is 1; for
      // example "80" gives 80 - 100 = -20, which is below 0 and loads recommendations, while "150"
      // does not.
      if (activity.loanType == 1
          && Float.parseFloat(activity.applyMoney) - 100.0F < 0.0F) {
        activity.recommendLabel.setVisibility(View.VISIBLE);
        activity.requestLoupanInfo(false);
      }
    }
  }
}
