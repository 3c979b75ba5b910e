/*
 * Lists update choices from a string array in a ListView, and clicks go to
 * UpdateDataItemClickListener. The two static helpers show a progress dialog and start a
 * TagRunnable on a new thread: a fetch task tagged with a string, or a save task tagged with the
 * selected list. Results are handled through UpdateDataHandler.
 */
package com.dalranix.xgn_en;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.TagRunnable;

import java.util.ArrayList;

public class UpdateDataFromServerActivity extends ExActivity {
	Handler handler = new UpdateDataHandler(this);

	// Runs the fetch task for the given tag in the background.
	static void startFetch(UpdateDataFromServerActivity activity, String tag) {
		activity.showProgressDialog(activity.getResources().getString(R.string.update_data_loading));
		TagRunnable runnable = new CurriculumFetchTask(activity);
		runnable.setTag(tag);
		new Thread(runnable).start();
	}

	// Runs the batch task for the selected items in the background.
	static void startBatchUpdate(UpdateDataFromServerActivity activity, ArrayList list) {
		// An empty selection only shows a toast, so no dialog or thread is started.
		if (list.size() > 0) {
			activity.showProgressDialog(activity.getResources().getString(R.string.update_data_updating));
			TagRunnable runnable = new CurriculumSaveTask(activity);
			runnable.setTag(list);
			new Thread(runnable).start();
		} else {
			Toast.makeText(activity, R.string.update_data_without_selection, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        ListView lv=new ListView(this);
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        String[] items=getResources().getStringArray(R.array.update_data_from_server_array);
        lv.setAdapter(new ArrayAdapter(this, R.layout.activity_update_data_from_server_item, items) );
        setContentView(lv);
		
        lv.setOnItemClickListener(new UpdateDataItemClickListener(this));
        // The left icon drawable is set after setContentView, once the requested feature is in
        // place.
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
	}
   
}
