package com.alvivo.uushow.dialog;

/**
 * Shows a wait dialog with default, resource or string text, and hides it.
 */
public interface DialogControl {

    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(int resid);

    WaitDialog showWaitDialog(String text);

    void hideWaitDialog();

}
