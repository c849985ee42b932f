/*
 * Wraps InputMethodManager to show or hide the soft keyboard. Also sets an EditText's text without
 * notifying a given TextWatcher.
 */
package com.taldaro.util;

import android.content.Context;
import android.os.IBinder;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil
{
    public static void showKeyboard(Context context, EditText editText)
    {
    	// Defaults to SHOW_FORCED.
    	showKeyboard(context, editText, InputMethodManager.SHOW_FORCED);
    }
    
    public static void showKeyboard(Context context, EditText editText, int flags)
    {
        if (context != null && editText != null)
        {
            InputMethodManager inputMethodManager = 
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, flags);
        }
    }

    public static boolean hideKeyboard(Context context, View view)
    {
    	// Passes no hide flags.
    	return hideKeyboard(context, view, 0);
    }
    
    public static boolean hideKeyboard(Context context, View view, int flags)
    {
        boolean hidden = false;
        
        if (context != null && view != null)
        {
        	InputMethodManager inputMethodManager = 
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        	IBinder windowToken = view.getWindowToken();
        	// Hiding needs the window token of a view in that window. The method returns false
        	// when a null argument skips the call.
        	hidden = inputMethodManager.hideSoftInputFromWindow(windowToken, flags);
        }
        
        return hidden;
    }
    
    public static void setTextSilently(final EditText editText, String text, TextWatcher watcher)
    {
        if (text != null && editText != null)
        {
        	// The watcher is removed before setText, so it misses this change.
        	editText.removeTextChangedListener(watcher);
        	editText.setText(text);
        	
        	// Puts the cursor at the end of the new text.
        	editText.setSelection(text.length());
        	// The watcher is re-added only when the posted runnable runs on the view's message
        	// queue, so text changes made before then are also missed.
        	editText.post(new AddWatcherRunnable(editText, watcher));
        }
    }    
}
