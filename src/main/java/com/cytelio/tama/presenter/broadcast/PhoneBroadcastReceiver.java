/*
 * Turns phone call events into AppConfig.actionPlay broadcasts. Each received intent is wrapped in
 * a Message carrying the Context and sent to the handler, which sends the broadcast. For any
 * action other than a new outgoing call, the receiver also registers phoneListener for call-state
 * changes, and that listener sends the same broadcast when the line goes idle.
 */
package com.cytelio.tama.presenter.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cytelio.com.disklibrary.mode.AppConfig;

public class PhoneBroadcastReceiver extends BroadcastReceiver {

    private String TAG = "PhoneBroadcastReceiver";

    /**
     * Saved on each onReceive so phoneListener, which gets no Context of its own, can put one in
     * its messages.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // An outgoing call only broadcasts; every other action also starts listening to call state
        // below.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            Message message = Message.obtain();
            message.obj = context;
            handler.sendMessage(message);
        } else {

            Message message = Message.obtain();
            message.obj = context;
            handler.sendMessage(message);

            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Each such intent calls listen again with the same phoneListener object.
            tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        }

    }

    PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // 电话空闲
                case TelephonyManager.CALL_STATE_IDLE:

                    // Uses the context saved by the last onReceive, since the listener can fire
                    // long after that call returns.
                    Message message = Message.obtain();
                    message.obj = context;
                    handler.sendMessage(message);
                    break;

                default:
                    break;
            }
        }
    };




    /**
     * Created with the looper of the thread that builds the receiver; each message's obj must be a
     * Context, which all three senders above supply.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Context mContext = (Context) msg.obj;
            Intent intent = new Intent();
            intent.setAction(AppConfig.actionPlay);
            mContext.sendBroadcast(intent);
        }
    };
}
