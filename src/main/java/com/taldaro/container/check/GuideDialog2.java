/*
 * Shows a one-page guide image in a title-less dialog whose size is derived from the visible
 * screen height, with a close button that dismisses it. The constructor inflates the layout and
 * attaches a GuidePagerAdapter2 that reads this dialog's context. It then hides the page indicator
 * and applies the computed window size.
 */
package com.taldaro.container.check;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taldaro.eplis.launcher.R;

public class GuideDialog2 extends Dialog implements View.OnClickListener {

    Context context;
    private ViewPager pager;

    public GuideDialog2(Context context) {
        super(context);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.guide_dialog);

        this.context = context;

        pager = (ViewPager) findViewById(R.id.user_guide);
        pager.setAdapter(new GuidePagerAdapter2(this));

        findViewById(R.id.guide_indicator).setVisibility(View.GONE);
        findViewById(R.id.guide_close).setOnClickListener(this);

        getWindow().setAttributes(computeLayoutParams());
    }

    private WindowManager.LayoutParams computeLayoutParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Height is 86% of the visible frame's bottom edge plus 70 px, and width keeps an 800:1280
        // ratio. For a bottom of 1000 that gives 930 high and 930*800/1280 = 581 wide, using
        // integer division.
        int height = rect.bottom * 86 / 100 + 70;
        params.height = height;
        params.width = height * 800 / 1280;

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
