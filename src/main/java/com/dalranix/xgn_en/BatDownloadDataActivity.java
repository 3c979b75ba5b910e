/*
 * Lists offline data packages in an expandable list and lets the user install, reinstall or
 * download one by tapping it. onCreate sets up the adapter, reads the "bookNumber" extra and hooks
 * the footer view to a click listener. initData shows a loading dialog and runs
 * DownloadDataInitRunnable on a new thread, passing it a BatDownloadDataHandler bound to this
 * activity. A child tap branches on whether the package is present and whether it is marked
 * installed.
 */
package com.dalranix.xgn_en;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalranix.core.activity.ExExpandableListActivity;
import com.dalranix.core.utils.NetworkUtils;
import com.dalranix.core.utils.TopBarUtils;
import com.dalranix.xgn_en.dto.DownloadData;

/**
 * 对应的页面 download_offline_data
 * @bookNumber 册码
 *
 */
public class BatDownloadDataActivity extends ExExpandableListActivity{

	DownloadDataExpandableAdapter adapter;
	
	
	String bookNumber;
	
	private View.OnClickListener clickListener = new BatDownloadOfflineClickListener(this);
	
	// 安装已经下载好的离线数据包
	static void installDownloadData(BatDownloadDataActivity activity, DownloadData downloadData) {
		activity.dismissProgressDialog();
		activity.showProgressDialog("正在安装离线数据包...");
		downloadData.install(new BatDownloadInstallListener(activity), activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_offline_data);
		TopBarUtils.setText(this, "新概念英语-离线数据包下载");
		TopBarUtils.hideBtn(this);
		
		adapter = new DownloadDataExpandableAdapter(this);
		setListAdapter(adapter);
		expandableListView.setOnChildClickListener(this);
		bookNumber = getIntent().getStringExtra("bookNumber");
		
		View footer = findViewById(R.id.open_offline_view);
		footer.setOnClickListener(clickListener);
		
	}

	@Override
	protected final void initData() {
		super.initData();
		
		BatDownloadDataHandler handler = new BatDownloadDataHandler(this);
	
		showProgressDialog("正在加载数据...");
		new Thread(new DownloadDataInitRunnable(this, handler)).start();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		DownloadData downloadData = adapter.getChild(groupPosition, childPosition);
		// A present package that is not yet installed is installed at once, and an installed one
		// asks for confirmation before reinstalling.
		if(downloadData.isExist()){//存在的
			if(!downloadData.install){//需要安装
				dismissProgressDialog();
				showProgressDialog("正在安装离线数据包...");
				
				downloadData.install(new BatDownloadInstallListener(this), this);
				
			}else{//不需要安装
				alert("您确定要重新安装吗？",new BatDownloadConfirmListener(this, downloadData), true);
			}
			
		}else if(!downloadData.exist){//不存在直接下载
			if(NetworkUtils.isAvailable(this)){
				
				// ddId is parsed as a number, so "1" and "2" download here while "3" or higher
				// shows the desktop-install dialog; a non-numeric ddId throws
				// NumberFormatException.
				if(Integer.valueOf(downloadData.ddId) > 2){
					showAlertDialog("新概念英语提示",
							"亲爱的用户，我们每一册只提供了前两个数据包可以从手机安装，后面的数据包您需要从电脑下载安装。",
							true, true, new BatDownloadTeachClickListener(this), "如何从电脑下载安装", null);
				}else{
					showDownloadProgressDialog("正在下载离线数据包...");
					// pd is the dialog that showDownloadProgressDialog just opened, so the
					// download can report progress into it.
					downloadData.download(pd, new DownloadDataDownloadListener(this, downloadData));
				}
				
			}else{
				showNoNetworkTip();
			}
		}
		// Returning false leaves the click unconsumed.
		return false;
	}
}
