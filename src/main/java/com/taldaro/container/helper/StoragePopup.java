/*
 * Popup window offering internal or sd-card storage as two radio buttons. Its initial selection
 * comes from the "use_external_storage" default preference. The popup itself writes no preference.
 * When a button becomes checked, it reports the choice to the StorageChoiceListener and then
 * dismisses itself, so the listener owns persisting the choice.
 */
package com.taldaro.container.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.taldaro.eplis.launcher.R;
import com.taldaro.ui.DrawableUtils;

public class StoragePopup extends PopupWindow implements CompoundButton.OnCheckedChangeListener {

    private StorageChoiceListener listener;

    @SuppressLint("InflateParams")
    public StoragePopup(Context context, StorageChoiceListener listener) {
        super(context);
        // Outside touches and focus let the popup receive input and close when the user taps
        // elsewhere.
        setOutsideTouchable(true);
        setFocusable(true);

        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.storage_popup, null, false);

        RadioButton internalBtn = (RadioButton) root.findViewById(R.id.rbtn_storage_internal);
        RadioButton externalBtn = (RadioButton) root.findViewById(R.id.rbtn_storage_sdcard);
        internalBtn.setOnCheckedChangeListener(this);
        externalBtn.setOnCheckedChangeListener(this);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so the internal option is selected until the preference is stored as
        // true.
        boolean isExternal = sharedPref.getBoolean("use_external_storage", false);
        internalBtn.setChecked(!isExternal);
        externalBtn.setChecked(isExternal);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the popup a transparent background so only the inflated layout is visible.
        setBackgroundDrawable(DrawableUtils.getDrawableFromResource(context, R.drawable.transparent));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checking one radio button unchecks the other, firing an unchecked event that is ignored
        // here, so each selection is reported once.
        if (isChecked) {
            boolean isExternal = false;
            // Only the sd-card button maps to external; any other id, including the internal
            // button, reports false.
            switch(button.getId()) {
                case R.id.rbtn_storage_sdcard:
                    isExternal = true;
                    break;
                default:
                    break;
            }
            listener.onStorageSelected(isExternal);
            dismiss();
        }
    }
}
