/*
 * Validates the withdrawal form on GetMoneyActivity and sends a DrawMoney request only when every
 * check passes, with the reply going to DrawSubmitCallback. Checks run in a fixed order and stop
 * at the first failure with a toast: amount present, amount format, amount within the available
 * balance and at least the minimum, trade password present, allowed characters, length, and a
 * chosen card. The range checks compare against cashFee and cashLimit as set by
 * AccountInfoCallback and DrawConditionCallback.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.view.View;

import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class SubmitDrawClickListener implements View.OnClickListener {

    final GetMoneyActivity activity;

    SubmitDrawClickListener( GetMoneyActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        String availableMoneyInput = activity.amountInput.getText().toString();
        String tradePassword = activity.tradePasswordInput.getText().toString();
        if ( StringUtils.isEmpty( availableMoneyInput ) ) {
            activity.showToast( "请输入提现金额" );
        } else {
            if ( !StringUtils.matches( availableMoneyInput, "^\\d+$|^\\d+\\.\\d{0,2}$" ) ) {
                activity.showToast( "提现金额格式不合法,请修改" );
            } else {
                // The parsed amount is stored on the activity as availableBalance; e.g. with
                // cashFee 500 and cashLimit 100, "600" fails as insufficient, "50" fails as below
                // the minimum, and "100" passes both.
                activity.availableBalance = Double.valueOf( availableMoneyInput );

                if ( activity.availableBalance > activity.cashFee ) {
                    activity.showToast( "可用余额不足" );
                } else {
                    if ( activity.availableBalance < activity.cashLimit ) {
                        activity.showToast( "最低提现金额不能低于" + activity.cashLimit + "元" );
                    } else {
                        if ( StringUtils.isEmpty( tradePassword ) ) {
                            activity.showToast( "交易密码不能为空" );
                        } else {
                            // The first pattern allows only Chinese characters in the given range,
                            // digits, underscores and ASCII letters; the second then limits the
                            // length to 6 to 18, so "abc12" fails on length.
                            if ( !StringUtils.matches( tradePassword, "([一-龥]|\\d|_|[a-zA-Z])+" ) ) {
                                activity.showToast( "请不要输入特殊字符或空格" );
                            } else {
                                if ( !StringUtils.matches( tradePassword, "^\\S{6,18}$" ) ) {
                                    activity.showToast( "长度要求6-18个字符" );
                                } else {

                                    if ( StringUtils.isEmpty( activity.bankCardNumber ) ) {
                                        activity.showToast( "请选择要提现的银行卡" );
                                    } else {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put( "messagename", "DrawMoney" );
                                        map.put( "userid", activity.app.userId );
                                        // The amount is sent with exactly two decimals, so an
                                        // input of "12.5" goes out as "12.50".
                                        map.put( "money", String.format( "%.2f", activity.availableBalance ) );
                                        map.put( "bankcardnumber", activity.bankCardNumber );
                                        map.put( "traderspassword", tradePassword );
                                        map.put( "type", activity.drawType );
                                        map.put( "version", "1" );
                                        activity.requestData( map, BaseResult.class, new DrawSubmitCallback( this ), true );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
