/*
 * Builds the login guide dialog, which has two message views. The first joins the general guide
 * text and the first login message with a blank line. The second shows the second login message.
 * Both are parsed as HTML so markup in the resources renders. The OK button only dismisses.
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

public class LoginGuideDialog extends AlertDialog.Builder {

    /**
     * The null inflate parent raises the InflateParams warning, as in GuideDialog; setView
     * attaches the view.
     */
    @SuppressLint("InflateParams")
    public LoginGuideDialog(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.code_login_guide_dialog, null, false);

        TextView messageView1 = (TextView) root.findViewById(R.id.tv_code_login_guide_message);
        TextView messageView2 = (TextView) root.findViewById(R.id.tv_code_login_guide_message_2);
        messageView1.setText(Html.fromHtml(String.format("%s<br><br>%s", context.getString(R.string.alert_guide_message), context.getString(R.string.code_login_guide_message_1))));
        messageView2.setText(Html.fromHtml(context.getString(R.string.code_login_guide_message_2)));

        setPositiveButton(R.string.alert_guide_ok, new LoginGuideOkListener(this));

        setView(root);
    }
}
