/*
 * Bundles the inputs for an alert dialog: a context, a view, a message, and a label and click
 * listener for each of the positive and negative buttons. All values are set once through the
 * constructor and read back through getters. There are no setters, so the only way to change a
 * value is to build a new instance.
 */
package com.albedor.android.mbanking.base.utils.model;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialogParams {

    private Context context;
    private String message;
    private String positiveMessage;
    private String negativeMessage;
    private DialogInterface.OnClickListener positiveDialog;
    private DialogInterface.OnClickListener negativeDialog;
    private final View view;

    /**
     * The two listeners come before the three strings, and dialogMessage is stored as the message
     * field. Callers must match this order, because all three strings share a type and swapping
     * them still compiles.
     */
    public AlertDialogParams(Context context, View view, DialogInterface.OnClickListener positiveDialog, DialogInterface.OnClickListener negativeDialog, String dialogMessage, String positiveMessage, String negativeMessage) {
        this.context = context;
        this.view = view;
        this.positiveDialog = positiveDialog;
        this.negativeDialog = negativeDialog;
        this.message = dialogMessage;
        this.positiveMessage = positiveMessage;
        this.negativeMessage = negativeMessage;
    }

    public Context getContext() {
        return context;
    }

    public String getMessage() {
        return message;
    }

    public DialogInterface.OnClickListener getNegativeDialog() {
        return negativeDialog;
    }

    public String getNegativeMessage() {
        return negativeMessage;
    }


    public DialogInterface.OnClickListener getPositiveDialog() {
        return positiveDialog;
    }

    public String getPositiveMessage() {
        return positiveMessage;
    }

    public View getView() {
        return view;
    }

}
