/*
 * Builds table rows from a ListAdapter and keeps its own list of created row views in child order.
 * setAdapter registers an observer and fills the table. Each data change or invalidation reruns
 * refreshViews, which rebinds existing rows, appends new ones and hides the rest.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TableLayout;

import java.util.ArrayList;

public class TableControl extends TableLayout {

	private ArrayList<View> views;
	private ListAdapter adapter;
	private AdapterObserver observer;

	public TableControl(Context context, AttributeSet attrs) {
		super(context,attrs);
		views = new ArrayList<>();
		initObserver();
	}

	private void initObserver(){
		observer = new AdapterObserver();
	}

	void refreshViews(){

		View newView;
		// The loop runs to the larger of the item count and the row count. For example, with 5
		// rows and 3 items, rows 0–2 are passed back as convertViews and rows 3–4 become GONE;
		// they stay kept for reuse if the count grows again.
		for(int i = 0; i < adapter.getCount() || i < views.size(); i++){
			if (i < adapter.getCount()) { // add and modify views
				if (i < views.size()) {
					// modify
					newView = views.get(i);
					newView.setVisibility(VISIBLE);
					views.set(i, adapter.getView(i, newView, this));
				}
				else {
					// add
					newView = adapter.getView(i, null, this);
					views.add(newView);
					addView(newView);
				}
			}
			else {
				// hide surplus views
				views.get(i).setVisibility(GONE);
			}
		}

		requestLayout();
	}

	public ListAdapter getAdapter(){
		return adapter;
	}

	public void setAdapter(ListAdapter adapter){
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(observer);
		refreshViews();
	}

	private class AdapterObserver extends DataSetObserver{

		@Override
		public void onChanged () {
			refreshViews();
			super.onChanged();
		}

		@Override
		public void onInvalidated () {
			refreshViews();
			super.onInvalidated();
		}
	}
}
