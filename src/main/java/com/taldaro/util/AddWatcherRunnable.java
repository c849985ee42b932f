/*
 * Attaches a TextWatcher to an EditText when run. KeyboardUtil.setTextSilently posts it to restore
 * the watcher after changing the text.
 */
package com.taldaro.util;

import android.text.TextWatcher;
import android.widget.EditText;

final class AddWatcherRunnable implements Runnable
{
    final EditText editText; 
	final TextWatcher watcher;
	
	AddWatcherRunnable(EditText editText, TextWatcher watcher)
	{
		this.editText = editText;
		this.watcher = watcher;
	}
	
	@Override
    public void run() 
    {
    	editText.addTextChangedListener(watcher);
    }
}
