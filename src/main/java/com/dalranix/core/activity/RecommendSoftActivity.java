/*
 * Shows a list of recommended apps. onCreate installs an empty adapter on the list view, opens a
 * progress dialog and then starts RecommendSoftLoadRunnable on a new thread, with a handler field
 * created alongside. The adapter keeps its entries in softList and reads every label and caption
 * once, at construction. It binds each RecommendSoft to a recycled row and picks the button
 * caption by comparing the offered version code with the installed one. A single click listener
 * serves every row's button, and each button's tag carries its row position.
 */
package com.dalranix.core.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.core.dto.RecommendSoft;
import com.dalranix.core.utils.ImageLoader;
import com.dalranix.core.utils.RUtils;

import java.util.ArrayList;

public class RecommendSoftActivity extends ExActivity {
	
	RecommendSoftAdapter adapter;
	
	Handler handler = new RecommendSoftHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayoutId("mjkf_recommend_soft"));
		
		ListView list = (ListView) findViewById(getViewId("recommend_list"));
		adapter = new RecommendSoftAdapter(this);
		list.setAdapter(adapter);
		showProgressDialog(getRString("mjkf_recommend_soft_loading"));
		new Thread(new RecommendSoftLoadRunnable(this)).start();
	}

public static class RecommendSoftAdapter extends BaseAdapter {
	/**
	 * Untyped list that getView casts to RecommendSoft element by element, so every entry stored
	 * here must be a RecommendSoft.
	 */
	public ArrayList softList = new ArrayList();
	
	private LayoutInflater inflater;
	
	Context context;
	
	/**
	 * One listener instance is shared by all row buttons; the position that getView stores in each
	 * button's tag is what tells them apart.
	 */
	private View.OnClickListener downClickListener = new RecommendSoftClickListener(this);
	
	/**
	 * Prefix labels and button captions are read from string resources once here, so getView does
	 * no lookups for them per row.
	 */
	private String downCountLabel, versionNameLabel, sizeLabel, downloadText, updateText, openText;
	
	public RecommendSoftAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        downCountLabel = RUtils.getRString(context, "mjkf_recommend_soft_down_count");
        versionNameLabel = RUtils.getRString(context, "mjkf_recommend_soft_version_name");
        sizeLabel = RUtils.getRString(context, "mjkf_recommend_soft_size");
        
        downloadText = RUtils.getRString(context, "mjkf_recommend_soft_download");
        updateText = RUtils.getRString(context, "mjkf_recommend_soft_update");
        openText = RUtils.getRString(context, "mjkf_recommend_soft_open");
    }

	@Override
	public int getCount() {
		return this.softList.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.softList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	/**
	 * A new row is inflated and its child views cached in a Holder only when no recycled view is
	 * given; a recycled row reuses the Holder from its tag and the listener set at inflation.
	 * Every bind then overwrites all text fields and the button tag, so nothing from the row's
	 * earlier position carries over.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		if (convertView == null) {
            convertView = inflater.inflate(RUtils.getRLayoutID(context, "mjkf_recommend_soft_list_entity"), null);
            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(RUtils.getRID(context, "icon"));
            holder.name = (TextView) convertView.findViewById(RUtils.getRID(context, "name"));
            holder.intro = (TextView) convertView.findViewById(RUtils.getRID(context, "intro"));
            holder.version_name = (TextView) convertView.findViewById(RUtils.getRID(context, "version"));
            holder.down_count = (TextView) convertView.findViewById(RUtils.getRID(context, "down_count"));
            holder.size = (TextView) convertView.findViewById(RUtils.getRID(context, "size"));
            holder.down_btn = (Button) convertView.findViewById(RUtils.getRID(context, "down_btn"));
            holder.down_btn.setOnClickListener(downClickListener);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
		
		RecommendSoft soft = (RecommendSoft) this.softList.get(position);
		// Only http or https icon URLs trigger an asynchronous load; any other value leaves the
		// image view as it is.
		if (URLUtil.isNetworkUrl(soft.getIconUrl())) {
			ImageLoader.load(soft.getIconUrl(), holder.icon,
					new SoftIconLoadCallback(this));
		}
		
		// The position is reset on every bind because recycled buttons move between rows.
		holder.down_btn.setTag(position);
		holder.name.setText(soft.getAppName());
		holder.down_count.setText(this.downCountLabel + soft.getDownCount());
		holder.version_name.setText(this.versionNameLabel + soft.getVersionName());
		holder.size.setText(this.sizeLabel + soft.getSize());
		holder.intro.setText(soft.getIntro());
		
		// -1 means the app is not installed; otherwise compare with the installed version
		int insCode = soft.getInsCode();
		if (-1 == insCode) {
			holder.down_btn.setText(this.downloadText);
		} else {
			// Example: installed code 5 with offered code 6 shows the update caption, while an
			// offered code of 5 or lower shows the open caption.
			if (soft.getVersionCode() > insCode) {
				holder.down_btn.setText(this.updateText);
			} else if (soft.getVersionCode() <= insCode) {
				holder.down_btn.setText(this.openText);
			}
		}
 
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	static final class Holder {
		ImageView icon;
		TextView name, intro, version_name, down_count, size;
		Button down_btn;
	}
}
}
