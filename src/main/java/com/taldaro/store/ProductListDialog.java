/*
 * Sets up a titleless dialog around a ListView backed by ProductListAdapter and wires dispatchers
 * that read the listener fields only when an item is clicked, so listeners can be attached at any
 * time before the user taps.
 */
package com.taldaro.store;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListView;

import com.taldaro.container.resources.Ids;
import com.taldaro.container.resources.Layouts;

import java.util.ArrayList;
import java.util.HashMap;

//this dialog displays a list of string items using ProductListAdapter.
//Clicks and long clicks on an item are passed to the configured listeners,
//after which the dialog is dismissed.
public class ProductListDialog extends Dialog {
	
	protected Context context;
	
	protected ProductListAdapter adapter;
	
	protected ListView listView;
	protected ArrayList<String> items;
	/**
	 * Stays -1 with the two-argument constructor, which the adapter treats as no highlighted row.
	 */
	protected int selectedPosition = -1;
	
	//the item click listener
	protected ItemClickListener itemClickListener;
	
	//the long item click listener
    protected ItemLongClickListener itemLongClickListener;
	
	public ProductListDialog(Context context, ArrayList<String> items) {
		super(context);
		setupView(context, items, selectedPosition);
	}
	
	public ProductListDialog(Context context, ArrayList<String> items, int selectedPosition) {
		super(context);
		this.selectedPosition = selectedPosition;
		setupView(context, items, this.selectedPosition);
	}
	
	protected void setupView(Context context, ArrayList<String> items, int selectedPosition)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		setContentView(Layouts.product_list_dialog);
		
		this.context 	= context;
		this.items 		= items;
		
		adapter		= new ProductListAdapter(this.context, this.items, selectedPosition);
		listView 	= (ListView)findViewById(Ids.product_list);
		
		// The adapter receives the same list instance, so the dialog's items and the adapter's
		// rows share one list.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickDispatcher(this));
		listView.setOnItemLongClickListener(new ItemLongClickDispatcher(this));
	}
	
	public void setPrices(HashMap<String, String> prices) {
		// The map is stored on the adapter and keyed by the item strings shown in the list.
		if(adapter != null) {
			adapter.setPrices(prices);
		}
	}
	
	//specify the callback for when the user selects an item in the list	
	public void setItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}
    
    //specify the callback for when the user long clicks an item in the list
    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
	
}
