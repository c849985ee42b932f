/*
 * Builds the access-code guide dialog. It inflates code_guide_dialog without a parent and fills
 * its message view with two string resources, joined by a blank line and rendered as HTML. It also
 * adds an OK button that only dismisses.
 */
package com.taldaro.container.helper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldaro.eplis.launcher.R;

public class GuideDialog extends AlertDialog.Builder {

    /**
     * Inflating with a null parent raises the InflateParams lint warning; setView gives the view
     * its place in the dialog.
     */
    @SuppressLint("InflateParams")
    public GuideDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.code_guide_dialog, null, false);

        TextView messageView = (TextView) root.findViewById(R.id.tv_code_guide_message);
        messageView.setText(Html.fromHtml(String.format("%s<br><br>%s", context.getString(R.string.alert_guide_message), context.getString(R.string.code_guide_message))));

        setPositiveButton(R.string.alert_guide_ok, new GuideDialogOkListener(this));

        setView(root);
    }
}
