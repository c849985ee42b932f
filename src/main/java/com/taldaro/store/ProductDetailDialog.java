/*
 * Shows one content item in a titleless dialog with text fields, optional badges and rows, a
 * thumbnail, a screenshot gallery and one action button. The constructor binds everything through
 * bindContent, which finishes by building the screenshots, choosing the button mode from the
 * download state and narrowing the dialog outside landscape. The button posts a
 * PurchaseRequestEvent, or a ContentLabel when a referral code was given, on the EventBus and then
 * dismisses the dialog.
 */
package com.taldaro.store;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldaro.container.data.Content;
import com.taldaro.container.holder.ContentLabel;
import com.taldaro.container.holder.PurchaseRequestEvent;
import com.taldaro.container.resources.Colors;
import com.taldaro.container.resources.Dimens;
import com.taldaro.container.resources.Drawables;
import com.taldaro.container.resources.Ids;
import com.taldaro.container.resources.Layouts;
import com.taldaro.database.DownloadDao;
import com.taldaro.model.EventBus;
import com.taldaro.support.PicassoLoader;
import com.taldaro.user.UserPrefs;
import com.taldaro.util.MessageUtils;
import com.taldaro.ui.DisplayUtils;

import java.net.URLEncoder;

public class ProductDetailDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Content content;
    /**
     * Null for the author-name constructor; a non-empty value switches the button to referral
     * mode.
     */
    private String referralCode;

    private TextView titleView;
    private TextView authorView;
    private TextView priceView;
    private TextView updatedView;
    private TextView sizeView;
    private Button actionButton;

    public ProductDetailDialog(Context context, Content content, String authorName) {
        super(context);
        bindContent(context, content, authorName, null);
    }

    public ProductDetailDialog(Context context, Content content, String updateDate, String referralCode) {
        super(context);
        // Must be set before bindContent, because setupActionButton reads it while choosing the
        // button mode.
        this.referralCode = referralCode;
        bindContent(context, content, null, updateDate);
    }

    protected void bindContent(Context context, Content content, String authorName, String updateDate)
    {
        // Both window calls come before setContentView, as requestWindowFeature fails once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(Drawables.dialog_background);

        setContentView(Layouts.product_detail_dialog);

        this.context = context;
        this.content = content;

        // Looked up once per bind for the current user id and the content's bid; the button does
        // not follow later changes.
        boolean isDownloaded = DownloadDao.getInstance(this.context).isDownloaded(UserPrefs.getUserId(this.context), content.bid);

        // Field names do not match their views here: priceView shows the title, sizeView the
        // author and authorView the description.
        priceView = (TextView) findViewById(Ids.title_text);
        priceView.setText(content.title);

        sizeView = (TextView) findViewById(Ids.author_text);
        sizeView.setText(content.author);

        authorView = (TextView) findViewById(Ids.description_text);
        authorView.setText(content.description);

        // Only one of authorName and updateDate is non-null, depending on which constructor ran,
        // so just one of these views is filled.
        if (authorName != null) {
            titleView = (TextView) findViewById(Ids.name_text);
            titleView.setText(authorName);
        }

        if (updateDate != null) {
            updatedView = (TextView) findViewById(Ids.updated_text);
            updatedView.setText("Updated " + updateDate);
        }

        if( content.format == 1) {
            findViewById(Ids.epub3_badge).setVisibility(View.VISIBLE);
        }
        if( content.hasAudio ) {
            findViewById(Ids.audio_badge).setVisibility(View.VISIBLE);
        }
        if( content.hasVideo ) {
            findViewById(Ids.video_badge).setVisibility(View.VISIBLE);
        }

        if( content.size != null && !content.size.equals("")) {
            TextView tv = (TextView) findViewById(Ids.size_text);

            // The content object itself is modified: 12 becomes 12 MB, while 12MB or 12 MB are
            // left alone, so binding the same object again adds no second suffix.
            if(!content.size.contains("MB"))
            {
                content.size = content.size + " MB";
            }

            tv.setText(content.size);
            findViewById(Ids.size_row).setVisibility(View.VISIBLE);
        }

        if( content.credit != null && !content.credit.equals("")) {
            TextView tv = (TextView) findViewById(Ids.credit_text);
            tv.setText(content.credit);
            findViewById(Ids.credit_row).setVisibility(View.VISIBLE);
        }

        if( content.isbn != null && !content.isbn.equals("")) {
            TextView tv = (TextView) findViewById(Ids.isbn_text);
            tv.setText(content.isbn);
            findViewById(Ids.isbn_row).setVisibility(View.VISIBLE);
        }

        if( content.detailThumbnail != null && !content.detailThumbnail.equals("") ) {
            ImageView imgView = (ImageView) findViewById(Ids.thumbnail_image);
            PicassoLoader.loadImageUrl(context, imgView, content.detailThumbnail);
        }

        addScreenshots(content.screenshots);

        setupActionButton(isDownloaded);

        applyDialogWidth();
    }

    //resize to cover 3/4 of screen width when not in landscape mode
    private void applyDialogWidth()
    {
        final int orientation = DisplayUtils.getOrientation(context);

        if(orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            // For example a width of 1080 gives 3*1080/4 = 810, and integer division also turns
            // 1081 into 810.
            int width = display.getWidth();

            //non-landscape (portrait), so resize to 3/4 screen width
            ScrollView sv = (ScrollView)findViewById(Ids.detail_scroll);

            ViewGroup.LayoutParams layoutParams = sv.getLayoutParams();
            layoutParams.width = 3*width/4;
            sv.setLayoutParams(layoutParams);
        }
    }

    protected void addScreenshots(String[] screenshots)
    {
        // Dimension resources are read in pixels and truncated to int; every screenshot gets the
        // same fixed box.
        int width = (int)context.getResources().getDimension(Dimens.screenshot_width);
        int height = (int)context.getResources().getDimension(Dimens.screenshot_height);

        // With no screenshots the whole section is hidden instead of showing an empty gallery.
        if( screenshots == null || screenshots.length == 0 ) {
            findViewById(Ids.screenshot_section).setVisibility(View.GONE);
        }
        else {
            LinearLayout galleryLayout = (LinearLayout) findViewById(Ids.screenshot_gallery);

            for (int index = 0; index < screenshots.length; index++)
            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

                ImageView imageView = new ImageView(context);

                // Every image but the last gets a 20 pixel right margin, so three screenshots get
                // gaps after the first two only.
                if ((index + 1) < screenshots.length) {
                    layoutParams.rightMargin = 20;
                }
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(layoutParams);

                PicassoLoader.loadImageUrlWithPlaceholder(context, imageView,
                        encodePathSegment(screenshots[index]), Drawables.screenshot_placeholder);

                galleryLayout.addView(imageView);
            }
        }
    }

    protected void setupActionButton(boolean isDownloaded)
    {
        actionButton = (Button)findViewById(Ids.action_button);
        actionButton.setTextColor(context.getResources().getColor(Colors.button_text));
        // This label is kept only for downloaded content; both other branches replace it.
        actionButton.setText( getButtonText(isDownloaded) );

        if(isDownloaded) {
            actionButton.setBackgroundResource(Drawables.button_downloaded);

            // Downloaded content gets a disabled button with no click listener, so onClick never
            // runs for it.
            actionButton.setEnabled(false);
        }
        else {
            // An empty or null referral code selects the purchase style with bold 14sp text.
            if(TextUtils.isEmpty(referralCode)) {
                actionButton.setText( MessageUtils.getLabelOrDefault(context, content.isFree,
                        content.downloaded, content.localPath) );
                actionButton.setTextSize(14);

                actionButton.setPaintFlags( actionButton.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG );
                actionButton.setTextColor(context.getResources().getColor(Colors.button_text));
                actionButton.setBackgroundResource(Drawables.button_purchase);

                actionButton.setOnClickListener(this);
            }
            else {
                // With a referral code the label depends only on isDownloaded, which is always
                // false in this branch.
                actionButton.setText(MessageUtils.getLabel(context, isDownloaded));
                actionButton.setBackgroundResource(Drawables.button_referral);

                actionButton.setOnClickListener(this);
            }
        }
    }

    protected String getButtonText(boolean isDownloaded)
    {
        return MessageUtils.getLabelWithPriority(context, isDownloaded, false, false, null);
    }

    @Override
    public void onClick(View view)
    {
        // With a referral code post the content with it, else request a purchase
        if(referralCode != null && !referralCode.equals("")) {
            EventBus.post(new ContentLabel(content, referralCode));
        } else {
            // The request carries the billing id, version and free flag rather than the whole
            // content.
            EventBus.post(new PurchaseRequestEvent(content.billingId, content.version, content.isFree));
        }
        dismiss();
    }
    
    // URL-encodes the last path segment, with spaces as %20
    protected String encodePathSegment(String photoPath)
    {
		if(photoPath != null) {
			// lastIndexOf returns -1 without a slash, so startIndex becomes 0 and the whole string
			// is encoded.
			int startIndex = photoPath.lastIndexOf("/") + 1;

			// A path ending in a slash has nothing after it and is returned unchanged.
			if(startIndex < photoPath.length()) {
				String filePart = photoPath.substring(startIndex);
				// For shots/my pic.png startIndex is 6, URLEncoder yields my+pic.png and the
				// result is shots/my%20pic.png; a literal + in the name was already encoded as
				// %2B, so only spaces are affected.
				photoPath = photoPath.substring(0, startIndex) + URLEncoder.encode(filePart).replace("+", "%20");
			}
		}
		
		return photoPath;
    }
}
