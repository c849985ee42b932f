/*
 * Button that shows a download's status. It stores its content id, list index and last applied
 * status. applyStatusStyle picks the background and visibility, and applyStatusText picks the
 * label, both from the same Status values.
 */
package com.taldaro.downloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taldaro.res.Dimens;
import com.taldaro.res.Drawables;
import com.taldaro.view.a.FontButton;

public class StatusButton	extends FontButton {

	private String	contentId;
	private int 	index;
	private Status	status;

	public StatusButton( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public void setContentId( String contentId ) {
		this.contentId = contentId;
	}

	public String getContentId() {
		return contentId;
	}

	public void setIndex( int index ) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setStatus( Status status ) {
		this.status = status;
	}

	/**
	 * Apply the background style depending on the download status.
	 *
	 * @param status    download status
	 */
	public void applyStatusStyle( Status status ) {
		// status must be non-null, since a switch on a null enum throws NullPointerException. Only
		// DONE and unknown values hide the button, and all others leave it visible.
		this.status = status;
		switch ( status ) {
			case PENDING:
				setBackgroundResource( Drawables.bg_status_pending );
				setVisibility( View.VISIBLE );
				break;
			case UNPACK:
			case UNPACKING:
				setBackgroundResource( Drawables.bg_status_active );
				setVisibility( View.VISIBLE );
				break;
			case REQUEST:
				setBackgroundResource( Drawables.bg_status_idle );
				setVisibility( View.VISIBLE );
				break;
			case IN_PROGRESS:
				setBackgroundResource( Drawables.bg_status_active );
				setVisibility( View.VISIBLE );
				break;
			case CANDIDATE:
			case FAILED:
			case CANCELED:
				setBackgroundResource( Drawables.bg_status_idle );
				setVisibility( View.VISIBLE );
				break;
			case DONE:
			default:
				setVisibility( View.GONE );
		}
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * Apply the label text depending on the download status.
	 *
	 * @param status    download status
	 */
	public void applyStatusText( Status status ) {
		// UNPACK, UNPACKING and DONE keep whatever label was set before, so only the status field
		// changes for them.
		this.status = status;
		switch ( status ) {
			case CANDIDATE:
			case FAILED:
			case CANCELED:
				setText( Dimens.label_idle );
				break;
			case PENDING:
				setText( Dimens.label_pending );
				break;
			case REQUEST:
			case IN_PROGRESS:
				setText( Dimens.label_active );
				break;
			case UNPACK:
			case UNPACKING:
			case DONE:
				break;
			default:
		}
	}
}
