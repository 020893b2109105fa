/*
 * Declares an empty screen class whose behaviour all comes from BaseActivity.
 */
package com.solvivo.txdai.activity.loancalculator;

import com.solvivo.txdai.BaseActivity;

public class LoanCalculatorActivity extends BaseActivity {
}
