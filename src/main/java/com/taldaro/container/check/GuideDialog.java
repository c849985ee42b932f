/*
 * Shows an untitled guide dialog whose ViewPager pages through images from GuidePagerAdapter. Six
 * radio-button indicators are checked by GuidePageChangeListener as pages change. The window is
 * sized from the visible display height, and the close view dismisses the dialog.
 */
package com.taldaro.container.check;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.taldaro.eplis.launcher.R;

public class GuideDialog extends Dialog implements View.OnClickListener {
    Context context;
    /**
     * GuidePageChangeListener indexes this array by page number, so the pager must never have more
     * than six pages; the adapter always supplies exactly six.
     */
    RadioButton[] indicators;
    private ViewPager pager;

    public GuideDialog(Context context) {
        super(context);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.guide_dialog);
        this.context = context;

        pager = (ViewPager) findViewById(R.id.user_guide);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, context);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new GuidePageChangeListener(this));

        indicators = new RadioButton[6];
        indicators[0] = (RadioButton) findViewById(R.id.guide_indicator_1);
        indicators[1] = (RadioButton) findViewById(R.id.guide_indicator_2);
        indicators[2] = (RadioButton) findViewById(R.id.guide_indicator_3);
        indicators[3] = (RadioButton) findViewById(R.id.guide_indicator_4);
        indicators[4] = (RadioButton) findViewById(R.id.guide_indicator_5);
        indicators[5] = (RadioButton) findViewById(R.id.guide_indicator_6);

        findViewById(R.id.guide_close).setOnClickListener(this);
        getWindow().setAttributes(computeLayoutParams());
    }

    // Sizes the dialog from the visible display height with an 800:1280 aspect ratio.
    private WindowManager.LayoutParams computeLayoutParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Rect r = new Rect();
        Window w = getWindow();
        w.getDecorView().getWindowVisibleDisplayFrame(r);
        // With a visible frame bottom of 1000 px, the height is 1000*86/100+70 = 930 and the width
        // is 930*800/1280 = 581 after integer division.
        params.height = r.bottom * 86 / 100 + 70;
        params.width = params.height * 800 / 1280;
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_close:
                dismiss();
                break;
        }
    }
}
