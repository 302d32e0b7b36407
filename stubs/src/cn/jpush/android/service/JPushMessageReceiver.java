// Stand-in for the JPush SDK's JPushMessageReceiver. A push is a broadcast: onReceive reads the action and
// extras (JPushInterface's ACTION_* and EXTRA_* names) into a NotificationMessage or CustomMessage and calls
// the matching callback, which the app overrides. The tag/alias/command callbacks are never called here
// (there is no push service to answer such operations).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * onReceive calls only six callbacks, one per action. onNotifyMessageDismiss and
 * onMobileNumberOperatorResult are never called here, though the SDK calls them when a
 * notification is swiped away and when a mobile-number operation ends. Missing extras read as
 * null, 0 or false.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (action == null) {
            return;
        }
        switch (action) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                onRegister(context, extras.getString(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                CustomMessage custom = new CustomMessage();
                custom.messageId = extras.getString(JPushInterface.EXTRA_MSG_ID);
                custom.title = extras.getString(JPushInterface.EXTRA_TITLE);
                custom.message = extras.getString(JPushInterface.EXTRA_MESSAGE);
                custom.extra = extras.getString(JPushInterface.EXTRA_EXTRA);
                onMessage(context, custom);
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notification(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                onConnected(context, extras.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Bundle extras) {
        NotificationMessage m = new NotificationMessage();
        m.msgId = extras.getString(JPushInterface.EXTRA_MSG_ID);
        m.notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        m.notificationTitle = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        m.notificationContent = extras.getString(JPushInterface.EXTRA_ALERT);
        m.notificationExtras = extras.getString(JPushInterface.EXTRA_EXTRA);
        return m;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
