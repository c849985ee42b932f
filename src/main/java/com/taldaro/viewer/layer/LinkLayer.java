/*
 * Turns a page's media entries into buttons placed over the page and carries out their taps. For
 * each new page it builds one button per entry, positioned from its scaled Rect and tagged with
 * the entry itself. Most buttons get a click listener; grouped audio gets a touch listener keyed
 * by the group id. The helpers below do the actions: page navigation over the event bus, dialing
 * or browsing links, playing files and playlists, opening videos with optional subtitles, opening
 * URLs when a network is present, and unzipping then opening widgets.
 */
package com.taldaro.viewer.layer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.taldaro.model.EventBus;
import com.taldaro.util.IntentUtil;
import com.taldaro.util.UnzipTask;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.view.PlainButton;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.MediaLauncher;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.res.DimenIds;
import com.taldaro.viewer.video.SubtitleManager;
import com.taldaro.viewer.widget.WidgetActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import lib.xmlparser.LObject;

public class LinkLayer extends PageLayer{
    private static final int LINK_NONE = 0;
    private static final int LINK_ONE = 1;
    private static final int LINK_TWO = 2;
    private static final int LINK_THREE = 3;

	public LinkLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void setPage(int page) {
		// The page check keeps a repeated setPage from adding a second set of buttons, and
		// isCleared forces a rebuild after clearViews.
		if (getPage() != page || isCleared()){
			super.setPage(page);
			addLinkViews(page);
		}
	}

	private void addLinkViews(int page) {
        ArrayList<LObject> links = PageInfo.getMedia(page);
        if(links != null){
            Context context = getContext();
            int linkNumber = links.size();
            for (int i=0; i<linkNumber; i++) {
                LObject lo = links.get(i);
                // The comma-separated Icon parts go to ButtonStateDrawable together with the entry
                // name and the button's size.
                String iconInfo = lo.getValue("Icon");
                String[] icons = iconInfo.split(",");
            	String rectStr = lo.getValue("Rect");
            	String[] rects = rectStr.split(",");
            	// Positions and sizes are page units divided by ScreenScaler.scaleFactor, and a
            	// bad number drops just that button. The catch also covers a non-numeric group
            	// value.
            	try {
                	float x = Float.parseFloat(rects[0])/ScreenScaler.scaleFactor;
                	float y = Float.parseFloat(rects[1])/ScreenScaler.scaleFactor;
                	int width = (int)(Float.parseFloat(rects[2])/ScreenScaler.scaleFactor);
                	int	height = (int)(Float.parseFloat(rects[3])/ScreenScaler.scaleFactor);
                	PlainButton img = new PlainButton(context);
                	// The tag holds the whole entry, so the listeners can read its name, value and
                	// children on a tap.
                	img.setTag(lo);
                	img.setX(x);
                	img.setY(y);
                    img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                    img.setBackgroundDrawable(ButtonStateDrawable.createDrawable(context, lo.name, icons, width, height));
                    // When copying is allowed, the buttons are made non-clickable and get no
                    // listener.
                    if(ViewerConfig.allowCopy){
                    	img.setClickable(false);
                    } else {
	                    // Grouped audio buttons take the group number as their view id, so
	                    // setChildPressed can find every button of that group.
	                    if("audio".equals(lo.name) && ! TextUtils.isEmpty(lo.getValue("group"))){
		                	bindTouch(img, Integer.parseInt(lo.getValue("group")));
	                    } else {
		                	bindClick(img);
	                    }
                    }
                    // An invisible value of "on" still adds the button, but as GONE.
                    if ("on".equals(lo.getValue("invisible"))) {
                        img.setVisibility(View.GONE);
                    }
                    addView(img);
            	} catch (NumberFormatException e) {
					e.printStackTrace();
				}
            }
        }
    }
    
    /**
     * dest is already zero-based because callers subtract 1. The current page is posted zero-based
     * as well. Pages past the page limit are not reached.
     */
    void postNavigation(int dest){
    	if (dest >= ViewerConfig.getMaxPage()) {
    		return;
    	}
    	// getPage is one-based, so on page 5 a "go" value of 12 posts dest 11 and current 4.
    	int current = getPage() - 1;
    	EventBus.post(new PageNavigateEvent(dest, current));
    }
    private void openLink(String path){
    	// Only a tel: scheme, in any letter case, dials; everything else, null included, goes to
    	// the browser helper.
    	if(path != null && path.toLowerCase(Locale.US).startsWith("tel:")){
    		IntentUtil.dial(getContext(), path);
    	} else {
    		IntentUtil.browse(getContext(), path);
    	}
    }
    void playGroup(String groupId, ArrayList<LObject> children){
		MediaLauncher.playPlaylist(getContext(), groupId, children);
    }
    /**
     * Handles an entry that may have both a file child and a url child, and acts on each one it
     * finds. Subtitle children are gathered only on KitKat or later; with none, the video opens
     * without subtitles.
     */
    void runAction(LObject lo){
        if(lo != null){
	        if(lo.getChildObject("file") != null){
	            String file = lo.getChildObject("file").getValue("Path");
	            if(file != null){
					ArrayList<SubtitleManager> subs = new ArrayList<SubtitleManager>();
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			            ArrayList<LObject> children = lo.getChildArray("subtitle");
			            if(children != null){
			            	for(LObject sub : children){
			            		subs.add(new SubtitleManager(sub));
			            	}
			            }
					}
					if(subs.size() == 0){
						playVideo(file);
					} else {
						playVideoWithSubtitles(file, subs);
					}
	            }
	        }
	        if(lo.getChildObject("url") != null){
	            String url = lo.getChildObject("url").value;
	            if(url != null){
					openWebsite(url);
	            }
	        }
        }
    }
    
	/**
	 * Plays the first file that has a non-empty Path and passes the whole filtered list along as
	 * the playlist. Entries with empty paths are dropped first.
	 */
	void playFile(LObject lo) {
		ArrayList<LObject> list = removeEmptyPaths(lo.getChildArray("file"));
		
		if (list != null && list.size() > 0) {
			LObject file = list.get(0);
			
			if (file != null && file.getValue("Path") != null) {
				MediaLauncher.showVideoWithList(getContext(), file.getValue("Path"), true,
						list);
			}
		}
	}
    

    private void playVideo(String file) {
		MediaLauncher.openFile(getContext(), file);
	}
	private void playVideoWithSubtitles(String file, ArrayList<SubtitleManager> subs){
		MediaLauncher.openFileWithList(getContext(), file, subs);
    }

    void openWebsite(final String url){
        // NETWORK_NONE shows the unavailable message instead of opening the URL; every other
        // type opens it.
        switch (NetworkUtils.getNetworkType(getContext())) {
        	case NetworkUtils.NETWORK_NONE:
        		Toast.makeText(getContext(), DimenIds.network_unavailable, Toast.LENGTH_LONG).show();
        		break;
        	default:
        		MediaLauncher.openUrl(url);
        		break;
        }
    }
    
    /**
     * A widget needs both a file Path and a dir. If its unpacked folder already exists it opens
     * directly; otherwise the zip under ResourceLoader.resourceDir is extracted there in the
     * background, with a LinkLayerCallback holding this layer.
     */
    void downloadFile(LObject lo){
        LObject file = lo.getChildObject("file");
        if(file != null && file.getValue("Path") != null && lo.getValue("dir") != null){
            String zipFile = ResourceLoader.resourceDir + file.getValue("Path");
            String subsFolder = MediaLauncher.getSubtitleDir(lo.getValue("dir"));
            if (UnzipTask.fileExists(subsFolder)){
                openWidget(subsFolder);
            } else {
                LinkLayerCallback callback = new LinkLayerCallback(this);
                new UnzipTask(getContext(), zipFile, subsFolder, true, callback).execute();
            }
        }
    }

    /**
     * Routes a tap by entry name. url opens a link, go navigates to the one-based page in the
     * value, audio and video play files, media runs an action and widget downloads or opens; any
     * other name does nothing.
     */
    public class LinkClickListener implements OnClickListener{
        public void onClick(View v){
        	Object tag = v.getTag();
        	if(tag != null){
            	LObject lo = (LObject)tag;
                if("url".equals(lo.name)){
                    openLink(lo.value);
                } else if("go".equals(lo.name)){
                    try {
                    	// The value is one-based, so "go" 3 posts destination 2; a non-numeric
                    	// value is logged and ignored.
                    	postNavigation(Integer.parseInt(lo.value)-1);
                    } catch(NumberFormatException e){
						e.printStackTrace();
                    }
                } else if("audio".equals(lo.name)){
            		playFile(lo);
                } else if("video".equals(lo.name)){
            		playFile(lo);
            	} else if("media".equals(lo.name)){
            		runAction(lo);
            	} else if("widget".equals(lo.name)){
            		downloadFile(lo);
            	}
            }
        }
    }

	/**
	 * Shows the pressed state on every button of one audio group while a finger is down, and plays
	 * the group's files as a playlist on release. Returning false leaves the event to the view's
	 * own handling.
	 */
	private class LinkTouchListener implements OnTouchListener {
		int id;
		
		LinkTouchListener(int id) {
			this.id = id;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			Object tag = v.getTag();
	    	if(tag != null){
    	    	LObject lo = (LObject)tag;
	
    	    	switch (ev.getAction()) {
	    	    	case MotionEvent.ACTION_DOWN:
		    	    	setChildPressed(id, true);
		    	    	break;
		    	    case MotionEvent.ACTION_UP:
		    	    	setChildPressed(id, false);
	    	    		if("audio".equals(lo.name)){
		    	    		playGroup(lo.getValue("group"), lo.getChildArray("file"));
		    	    	}
		    	    	break;
    	    	}
    	    }
			return false;
		}	
	}
	
	//set live state for particular view
	void setChildPressed(int id, boolean pressed) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getId() == id){
				getChildAt(i).setPressed(pressed);
			}
		}
	}
	
    final void openWidget(String subsFolder){
        Intent intent = new Intent(getContext(), WidgetActivity.class);
        intent.putExtra("path", subsFolder);
        getContext().startActivity(intent);
    }
    
    private void bindClick(View v){
    	v.setOnClickListener(new com.taldaro.viewer.layer.LinkClickListener(this));
    }
    private void bindTouch(View v, int id){
    	v.setId(id);
    	v.setOnTouchListener(new com.taldaro.viewer.layer.LinkTouchListener(this, id));
    }
    
    /**
     * Filters in place through the iterator so that removing during the walk is allowed; a null
     * list comes back null.
     */
    private ArrayList<LObject> removeEmptyPaths(ArrayList<LObject> playlist) {
    	Iterator<LObject> it = null;
    	
    	if (playlist != null) {
    		it = playlist.iterator();
    		
    		while (it != null && it.hasNext()) {
    			if (TextUtils.isEmpty(it.next().getValue("Path"))) {
    				it.remove();
    			}
    		}
    	}
    	return playlist;    	
    }
}
