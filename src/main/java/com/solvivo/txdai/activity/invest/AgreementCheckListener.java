/*
 * Enables or disables the activity's noLoginButton as the agreement box is checked, by swapping
 * its background, text color and click listener.
 */
package com.solvivo.txdai.activity.invest;

import android.widget.CompoundButton;

import com.solvivo.txdai.R;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HouseCrowdfundingActivity activity;

    AgreementCheckListener(HouseCrowdfundingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checking the box restores the active look and the activity's shared clickListener, so
        // taps reach it again.
        if (isChecked) {
            this.activity.noLoginButton.setBackgroundResource(R.drawable.setting_btn_selector);
            this.activity.noLoginButton.setTextColor(this.activity.getResources().getColorStateList(R.drawable.setting_text_selector));
            this.activity.noLoginButton.setOnClickListener(this.activity.clickListener);
        } else {
            this.activity.noLoginButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.setting_btngray_selector));
            this.activity.noLoginButton.setTextColor(this.activity.getResources().getColorStateList(R.color.white));
            // Removing the listener, not just graying the button, is what stops taps while the box
            // is unchecked.
            this.activity.noLoginButton.setOnClickListener(null);
        }

    }
}
