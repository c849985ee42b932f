/*
 * Lays out the sharing panel for a page: it builds the share text and link, and it saves page
 * thumbnails and sends photos on worker threads. Login and sharing run as a chain of messages on
 * shareHandler. With a valid session MSG_SHARE_DONE is sent at once. Otherwise, after login,
 * MSG_LOGIN starts LoginSaveThread, which posts MSG_SHARE_PENDING, which starts ShareFinishThread,
 * which posts MSG_SHARE_DONE, and that reaches actionListener. setBook must be called before any
 * method that renders or reads the current page, since renderer is dereferenced without a check.
 */
package com.taldaro.viewer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.android.FacebookAdapter;
import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.ImageSaver;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.DimenIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;

/**
 * Facebook sharing panel.
 */
@SuppressLint("HandlerLeak")
public abstract class FacebookShareView extends SlidingPanel {
	
	/**
	 * Public codes that ShareMessageHandler switches on; the worker threads and
	 * FacebookAdapter.login post them to shareHandler.
	 */
	public static final int MSG_SHARE_DONE = 5000;
	public static final int MSG_LOGIN = 5001;
	public static final int MSG_SHARE_PENDING = 5002;
	public static final int MSG_SET_IMAGE = 5003;
	
	FacebookAdapter facebook ;
	PageRenderer renderer;
	
	ShareCallback actionListener;

	/**
	 * Both handler subclasses call the no-argument Handler constructor, so they bind to the looper
	 * of the thread that builds this view; worker threads post to them so dialogs and listeners
	 * run on that thread.
	 */
	protected Handler shareHandler = new ShareMessageHandler(this) ;
	
	Handler progressHandler = new ProgressHandler(this);

	/**
	 * ProgressHandler, LoginSaveThread, SendPhotoRunnable and ShareFinishThread use these values
	 * as literals, so they must be changed together.
	 */
	private static final int MSG_PROGRESS_SHOW = 10000;
	private static final int MSG_PROGRESS_HIDE = 10001;

	/**
	 * Written by sharePhoto and shareOrLogin and read later by SendPhotoRunnable on its worker
	 * thread.
	 */
	String photoPath;

	private static final String TRAVEL_APP_URL = "http://shop.example/apps/travel?id="; 
	
	private Context appContext;
	
	public FacebookShareView(Context context, AttributeSet attr) {
		super(context, attr);
		
		appContext = context;
		
		facebook = new FacebookAdapter(context) ;
		
	}
	
	public void showSnsMenu(PageRenderer r, View child, int direction) {
		super.attachTo(child, direction, IdRes.sns_panel, resolveFieldId("sns_tag" ));
	}
	protected void setBook(PageRenderer renderer) {
		this.renderer = renderer;
	}
	protected void setActionListener(ShareCallback act) {
		this.actionListener = act;
	}
	
	/**
	 * Example: with title "Guide" and current page index 4 the result is "Guide for Android (
	 * <link> ) p5", because page indexes are zero-based.
	 */
	protected String getShareMessage() {
		StringBuilder buffer = new StringBuilder() ;
		buffer.append(ViewerConfig.title) ;
		buffer.append(" for Android ( ") ;
		buffer.append(getShareLink());
		buffer.append(" ) ") ;
		buffer.append("p").append(this.renderer.getCurrentPage() + 1);
		return buffer.toString() ;
	}
	
	private String getShareLink() {
		// A boolean resource picks the fixed app URL joined with the configured app id; otherwise
		// the book URL is used.
		if (appContext.getResources().getBoolean(LayoutIds.use_travel_link)) {
			return 	TRAVEL_APP_URL + appContext.getString(DimenIds.travel_app_id);
		} else {
			return ViewerConfig.getBookUrl() ;
		}
	}

	protected String getFacebookName() {
		return facebook != null ? facebook.get("facebook_my_name") : null;
	}
	
	protected String getFacebookId() {
		return facebook != null ? facebook.get("facebook_my_id") : null;
	}
	
	protected void shareItem(final String title, final String message, final boolean tablet) {
		// The dialog is shown on the calling thread; ShareItemRunnable dismisses it once the share
		// intent has been started.
		AnimatedLoadingDialog d = new AnimatedLoadingDialog(getContext(), 
				getContext().getResources().getBoolean(LayoutIds.is_tablet));
		d.show() ;
		d.setCancelable(true);
		
		new Thread(new ShareItemRunnable(this, tablet, title, message, d)).start() ;
	}
	
	protected void shareOrLogin(String photo, String title) {
		this.photoPath = photo;
		
		if( facebook.isSessionValid() ) { // if already logged, share photo
			Message.obtain(shareHandler, MSG_SHARE_DONE).sendToTarget();
		} else {
			facebook.login(MSG_LOGIN, shareHandler);
		}
	}
	
	/**
	 * The progress dialog is raised through progressHandler, and SendPhotoRunnable hides it after
	 * the upload returns.
	 */
	protected void sharePhoto(String pageImage, PhotoSentCallback act) {
		this.photoPath = pageImage;
		this.progressHandler.sendEmptyMessage(MSG_PROGRESS_SHOW);
		new Thread(new SendPhotoRunnable(this, act)).start();
	}
	
	protected void logout() {
		if(this.facebook!= null) {
			this.facebook.logoutFacebook();
		}
	}
	
	protected void loadShareImage(Handler handler, ImageView imageView, boolean tablet) {
		// To have the image set, pass shareHandler: it is the handler that acts on MSG_SET_IMAGE.
		new ImageLoadThread(this, tablet, handler, imageView).start();
	}
	
	protected void exportBook(boolean tablet) {
		// Runs synchronously on the caller's thread, unlike the other thumbnail paths, which use
		// worker threads.
		ImageSaver.saveBitmap(this.renderer.renderThumbnail(tablet), com.taldaro.ViewerConfig.SHARE_SCREENSHOT_JPG);
	}
    /**
     * Call when results from Facebook authorize activity.
     */
	public void onAuthorizeResult(int request, int result, Intent data) {
		// Must be forwarded from the hosting activity's result callback so that the adapter can
		// finish a login started by shareOrLogin.
		facebook.onAuthorizeCallback(request, result, data) ;
	}
}
