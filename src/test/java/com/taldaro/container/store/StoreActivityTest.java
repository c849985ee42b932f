package com.taldaro.container.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.taldaro.api.LocalStub;
import com.taldaro.container.holder.RetryCount;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1: redeem an access code, browse its titles, pick one and get its download URL back. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = LocalStub.start().getBaseUrl();
    }

    private StoreActivity openStore() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null) {
            guide.dismiss();
        }
        return activity;
    }

    private void redeem(StoreActivity activity, String code) {
        activity.findViewById(R.id.tv_access_code_go).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_access_code)).setText(code);
        dialog.findViewById(R.id.btn_access_code).performClick();
    }

    @Test
    public void redeemedCodeListsTitlesAndPickedTitleReturnsDownloadUrl() throws Exception {
        final StoreActivity activity = openStore();
        redeem(activity, "CLASS12345");
        final TextView codeText = (TextView) activity.findViewById(R.id.tv_store_accesscode);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "CLASS***".equals(codeText.getText().toString());
            }
        }));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.access_code_grid);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Readers", ((TextView) activity.findViewById(R.id.tv_store_category)).getText().toString());

        // a tap on the first title of the first category, then the detail dialog's button
        EventBus.post(new RetryCount(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(com.taldaro.container.resources.Ids.action_button).performClick();
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(base + "/content-store.example/books/BK0001.zip", result.getStringExtra("url"));
        assertEquals("BK0001", result.getStringExtra("bid"));
    }

    @Test
    public void unknownCodeShowsErrorAndListsNothing() throws Exception {
        final StoreActivity activity = openStore();
        redeem(activity, "NOSUCHCODE");
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        }));
        assertEquals(activity.getString(R.string.error_message_100), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
