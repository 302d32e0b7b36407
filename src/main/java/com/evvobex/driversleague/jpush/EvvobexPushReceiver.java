/*
 * Receives JPush broadcasts as a plain BroadcastReceiver, sorts them by intent action, and passes
 * the extras it reads to one static PushDataPus that every receiver instance shares. A broadcast
 * with no extras or no action is reported through onErr and stops there. Every other broadcast,
 * including one with an unknown action, ends with printBundle logging all of its extras at debug
 * level.
 */
package com.evvobex.driversleague.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EvvobexPushReceiver extends BroadcastReceiver {
    private static final String TAG = "PushReceiver";
    /**
     * Static, so every receiver instance the system creates reaches the same callback object.
     */
    private static final PushDataPus sPushDataPus = new PushDataPus();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // Both null checks return early, so printBundle is never reached for these broadcasts.
        if (bundle == null) {
            sPushDataPus.onErr(context, "Push : bundle is null");
            return;
        }
        if (action == null) {
            sPushDataPus.onErr(context, "Push : action is null");
            return;
        }
        switch (action) {
            case "cn.jpush.android.intent.REGISTRATION":
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                sPushDataPus.onRegistration(context, regId);
                break;
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                String messageString = bundle.getString("cn.jpush.android.MESSAGE");
                String extraString = bundle.getString("cn.jpush.android.EXTRA");
                sPushDataPus.onMessageReceived(context, messageString, extraString);
                break;
            case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                // Bundle.getInt returns 0 when the key is absent, so a missing id arrives as 0
                // instead of failing; the whole bundle is passed on as well.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                sPushDataPus.onNotificationReceived(context, notifactionId,bundle);
                break;
            case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                sPushDataPus.onNotificationOpened(context, extra);
                break;
            case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":

                String richExtra = bundle.getString("cn.jpush.android.EXTRA");
                sPushDataPus.onRichpushCallback(context, richExtra);
                break;
            case "cn.jpush.android.intent.CONNECTION":
                // the connection state is read but not acted on
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                break;
            default:
                break;
        }
        printBundle(bundle);
    }

    // 打印所有的 intent extra 数据
    private static void printBundle(Bundle bundle) {
        // Collects every line in one builder so the whole bundle goes out in a single Log.d call.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                // Typed getters are used for the keys known to hold an int or a boolean; every
                // other key goes through the untyped get in the default branch.
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    // An empty or missing EXTRA is skipped by continue, which moves on to the next
                    // key, so that key writes no line at all.
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        continue;
                    }
                    try {
                        // Each top-level JSON key gets its own line; for example an EXTRA of
                        // {"a":"1","b":"2"} adds "key:cn.jpush.android.EXTRA, value: [a - 1]" and
                        // a matching line for b. Text that is not a JSON object only prints a
                        // stack trace, and the loop goes on with the remaining keys.
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
                    break;
            }
        }
        Log.d(TAG, sb.toString());
    }
}
