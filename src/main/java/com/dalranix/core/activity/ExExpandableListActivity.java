/*
 * onContentChanged runs after each setContentView and finds the list there. setListAdapter
 * therefore works only after the content view is set, and throws on a null list before then.
 */
package com.dalranix.core.activity;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExActivity around an ExpandableListView: the content view must hold one with the id
 * android:id/list.
 */
public class ExExpandableListActivity extends ExActivity implements ExpandableListView.OnChildClickListener {

	public ExpandableListView expandableListView;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		expandableListView = (ExpandableListView) findViewById(android.R.id.list);
	}

	public void setListAdapter(ExpandableListAdapter adapter) {
		expandableListView.setAdapter(adapter);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// false reports the child click as not handled; subclasses override to act on it.
		return false;
	}
}
