// Stand-in for the one-key (carrier) login SDK's TokenResultListener: gets each answer as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
