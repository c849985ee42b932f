/*
 * Alert dialog builder that preconfigures a cancelable notice with OK and Cancel buttons, each
 * wired to a listener that receives this builder.
 */
package com.taldaro.container.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.taldaro.container.resources.Colors;

public class MessageDialogBuilder extends AlertDialog.Builder {

    Context context;

    public MessageDialogBuilder(Context context, String message) {
        super(context);

        this.context = context;

        // With no message, the notice text becomes the message and no title is set; otherwise the
        // notice text serves as the title above the given message.
        if (message == null) {
            setMessage(Colors.notice);
        } else {
            setTitle(Colors.notice);
            setMessage(message);
        }

        setCancelable(true);
        setPositiveButton(context.getResources().getString(Colors.ok), new OkClickListener(this));
        setNegativeButton(context.getResources().getString(Colors.cancel), new CancelClickListener(this));
    }
}
