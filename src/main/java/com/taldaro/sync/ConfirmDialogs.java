/*
 * Builds and shows cancelable alert dialogs from resource ids. Each public method picks a title,
 * message and button labels and passes them to one private builder. That builder skips the title
 * or the negative button when it is given the NO_RESOURCE sentinel. The caller's listeners are
 * wrapped so each button click dismisses the dialog before the caller's listener, if any, runs.
 */
package com.taldaro.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taldaro.viewer.res.DimenIds;

public class ConfirmDialogs {

    /**
     * Only compared against the title and negative-button ids; the message and positive button are
     * set in every case.
     */
    private static final int NO_RESOURCE = -1;

    public static void showMessage(Context context, int messageId, DialogInterface.OnClickListener listener) {
        // Message-only dialogs like this one have no title and a single positive button.
        createDialog(context, NO_RESOURCE, messageId, DimenIds.dialog_positive_button, NO_RESOURCE, listener, null);
    }

    public static void showInfo(Context context, DialogInterface.OnClickListener listener) {
        createDialog(context, NO_RESOURCE, DimenIds.info_message, DimenIds.dialog_positive_button, NO_RESOURCE,
                listener, null);
    }

    public static void showYesNo(Context context, DialogInterface.OnClickListener listener) {
        createDialog(context, DimenIds.yes_no_title, DimenIds.yes_no_message, DimenIds.dialog_positive_button,
                DimenIds.dialog_negative_button, listener, null);
    }

    public static void showConfirmCancel(Context context, DialogInterface.OnClickListener listener) {
        createDialog(context, NO_RESOURCE, DimenIds.confirm_cancel_message, DimenIds.dialog_confirm_button,
                DimenIds.dialog_negative_button, listener, null);
    }

    /**
     * listener1 runs on the confirm button and listener2 on the negative button.
     */
    public static void showTwoButtons(Context context, DialogInterface.OnClickListener listener1,
                                      DialogInterface.OnClickListener listener2) {
        createDialog(context, NO_RESOURCE, DimenIds.two_buttons_message, DimenIds.dialog_confirm_button,
                DimenIds.dialog_negative_button, listener1, listener2);
    }

    public static void showWarning(Context context, DialogInterface.OnClickListener listener) {
        createDialog(context, NO_RESOURCE, DimenIds.warning_message, DimenIds.dialog_positive_button, NO_RESOURCE,
                listener, null);
    }

    public static void showNotice(Context context, DialogInterface.OnClickListener listener) {
        createDialog(context, NO_RESOURCE, DimenIds.notice_message, DimenIds.dialog_positive_button, NO_RESOURCE,
                listener, null);
    }

    /**
     * The given listener runs on the negative button here; the delete button only dismisses the
     * dialog.
     */
    public static void showDeleteConfirm(Context context, DialogInterface.OnClickListener listener) {
        createDialog(context, DimenIds.delete_confirm_title, DimenIds.delete_confirm_message,
                DimenIds.delete_confirm_button, DimenIds.dialog_negative_button, null, listener);
    }

    /**
     * As with delete, the given listener runs on the negative button and the discard button only
     * dismisses.
     */
    public static void showDiscardConfirm(Context context, DialogInterface.OnClickListener listener) {
        createDialog(context, DimenIds.discard_confirm_title, DimenIds.discard_confirm_message,
                DimenIds.discard_confirm_button, DimenIds.sync_recording_cancel_delete_button, null, listener);
    }

    /**
     * With setCancelable(true), back or an outside tap closes the dialog without calling either
     * listener.
     */
    private static void createDialog(Context context, int titleId, int messageId, int textYes, int textNo,
                                       DialogInterface.OnClickListener listenerPositive,
                                       DialogInterface.OnClickListener listenerNegative) {
        AlertDialog.Builder d = new AlertDialog.Builder(context);
        if (titleId != NO_RESOURCE) {
            d.setTitle(titleId);
        }
        d.setMessage(messageId);
        d.setPositiveButton(textYes, new PositiveClickListener(listenerPositive));
        if (textNo != NO_RESOURCE) {
            d.setNegativeButton(textNo, new NegativeClickListener(listenerNegative));
        }
        d.setCancelable(true);
        d.show();
    }
}
