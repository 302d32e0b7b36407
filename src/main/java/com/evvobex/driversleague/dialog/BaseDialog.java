/*
 * Gives picker dialogs such as AreaDialog one entry point, showPickerView.
 */
package com.evvobex.driversleague.dialog;

public abstract class BaseDialog {

    public abstract void showPickerView();

}
