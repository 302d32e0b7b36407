// Stand-in for the one-key login SDK's AuthUIControlClickListener: clicks on the SDK's own login page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
