/*
 * Contract for a loading indicator: shown with an optional message and cancelable flag, queried,
 * and dismissed.
 */
package com.evvobex.driversleague.base;

public interface ProgressDialogListener {

    void show();

    void show(String message);

    void show(boolean cancelable);

    void show(final String message, final boolean cancelable);

    boolean isShowing();

    void dismiss();
}
