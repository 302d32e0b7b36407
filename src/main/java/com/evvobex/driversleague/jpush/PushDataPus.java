package com.evvobex.driversleague.jpush;

import android.content.Context;
import android.os.Bundle;

/**
 * Callbacks that EvvobexPushReceiver fills from broadcast extras. String arguments are null when the
 * extra was absent, and every body is empty.
 */
public class PushDataPus {
    void onMessageReceived(Context context, String messageString, String extraString) {

    }

    void onNotificationReceived(Context context, int notifactionId, Bundle bundle) {

    }

    void onConnectionChange(Context context, boolean connected) {

    }

    void onNotificationOpened(Context context, String extra) {

    }

    void onRichpushCallback(Context context, String richExtra) {

    }

    void onRegistration(Context context, String regId) {

    }

    void onErr(Context context, String msg) {

    }

}
