/*
 * Runnable that sends the Message given at construction to the activity's messageHandler each time
 * it runs.
 */
package com.solvivo.txdai.activity.drawmoney;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
    
    final OpeningBankActivity activity;
    private final Message message;

    DelayedMessageRunnable( OpeningBankActivity activity, Message message ) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messageHandler.sendMessage( message );
    }

}
