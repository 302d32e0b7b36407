/*
 * Contract for showing a loading dialog with optional text and an isBackCancle flag, dismissing
 * it, and checking whether it is showing.
 */
package com.dm.library.widgets;

public interface ProgressDialogShowing {
    void showLoadingDialog(String content);
    void showLoadingDialog(String content, boolean isBackCancle);
    void showLoadingDialog(boolean isBackCancle);
    void showLoadingDialog();
    void dismissLoadingDialog();
    boolean isLoadDialogShowing();
}
