/*
 * Integer request codes shared with BaseActivity, which inherits them by implementing this
 * interface.
 */
package com.evvobex.driversleague.base;

interface ActivityCode {

    int OPEN_ACTIVITY = 0x13;

    int OPEN_CALL_ACTIVITY = 0x23;
    int REQUEST_NORMAL_LOGIN = 0x101;
    int REQUEST_LOCATION = 0x102;
    int REQUEST_SEARCH_POSITION = 0x103;

}
