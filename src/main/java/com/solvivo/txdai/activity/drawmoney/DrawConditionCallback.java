/*
 * Applies the withdrawal-limit reply to GetMoneyActivity. On success, allowdrawmoney "1" shows the
 * draw description, while "0" or any other value shows a non-cancelable alert whose confirm closes
 * the screen. In every success case the minimum draw amount and draw type are stored for
 * SubmitDrawClickListener to check and send.
 */
package com.solvivo.txdai.activity.drawmoney;

import com.solvivo.txdai.api.ServiceCallTask;
import com.solvivo.txdai.entity.BaseResult;
import com.solvivo.txdai.entity.WithdrawLimit;
import com.solvivo.txdai.util.CommonUtils;
import com.solvivo.txdai.util.StringUtils;

import java.util.Map;

class DrawConditionCallback extends ServiceCallTask<BaseResult> {

    final GetMoneyActivity activity;

    DrawConditionCallback( GetMoneyActivity activity, Class klass, Map params ) {
        super( klass, params );
        this.activity = activity;
    }

    @Override
    public void onResult( BaseResult result ) {
        WithdrawLimit cl = ( WithdrawLimit ) result;
        if ( activity.isSuccessful( cl ) ) {
            String drawdescription = cl.drawdescription;
            String allowdrawmoney = cl.allowdrawmoney;
            // A null allowdrawmoney matches neither "1" nor "0", so it reaches the last branch and
            // shows the alert.
            if ( "1".equals( allowdrawmoney ) ) {
                if ( !StringUtils.isEmpty( drawdescription ) ) {
                    activity.payRateView.setText( drawdescription );
                }
            } else if ( "0".equals( allowdrawmoney ) ) {
                CommonUtils
                        .showCommonDialog( activity, -1, "提示", cl.alertmessage, "确认", "", new DrawAlertAcceptListener(
                                this ), 3 ).setCancelable( false );
            } else {
                CommonUtils.showCommonDialog( activity, -1, "提示", cl.alertmessage, "确认", "",
                        new DrawAlertConfirmListener( this ), 3 ).setCancelable( false );
            }

            if ( !StringUtils.isEmpty( cl.drawtotalfree ) ) {
                if ( "0.00".equals( cl.drawtotalfree ) ) {

                }
            }
            // Commas are removed before parsing, so "1,000.00" gives a cashLimit of 1000.0.
            activity.cashLimit = Double.valueOf( cl.mindrawmoney.replaceAll(",", "" ) );
            activity.drawType = cl.type;

        }
    }

}
