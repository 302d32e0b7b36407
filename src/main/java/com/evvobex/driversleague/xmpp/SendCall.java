/*
 * Callback for a send attempt, giving a result string or one of the error codes below.
 */
package com.evvobex.driversleague.xmpp;

public interface SendCall {
    void onSuccess(String str);

    void onFailure(int err, String message);

    int XmppStringErr = 0;
    int XmppLogOut = 1;
    int XmppMsgEmpty = 2;
    int XmppNotConnected = 3;
    int XmppInterrupted = 4;
}
