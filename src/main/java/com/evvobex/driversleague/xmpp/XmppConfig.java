/*
 * Holds the XMPP server settings and two helpers that convert between a user number and its
 * address on the chat domain.
 */
package com.evvobex.driversleague.xmpp;

public class XmppConfig {

    static final String  kXMPP_HOST      = "xmpp.example";
    static final int     kXMPP_PORT      = 5222;
    static final String  kXMPP_Domain    = "@chat.example";
    static final String  kXMPP_RESOURCE  = "/iOS";

    public static String getJidName(CharSequence chars) {

        String onlyName = String.valueOf(chars);
        if (onlyName.contains(kXMPP_RESOURCE)) {
            onlyName = onlyName.replace(kXMPP_RESOURCE, "");
        } else if (!onlyName.contains(kXMPP_Domain)) {
            onlyName = onlyName + kXMPP_Domain;
        }
        return onlyName;
    }

    public static String getNum(CharSequence chars) {

        String str = String.valueOf(chars);

        if (str.contains(kXMPP_Domain)) {
            str = str.replace(kXMPP_Domain, "");
        }

        if (str.contains(kXMPP_RESOURCE)) {
            str = str.replace(kXMPP_RESOURCE, "");
        }
        return str;
    }
}
