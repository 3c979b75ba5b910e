/*
 * Shows the lesson list of one book, named by the "bookNumber" extra, with a search box that can
 * also be filled by voice input. onCreate starts contentLoader on a new thread, and onResume
 * starts refreshTask on another thread each time the screen comes back, so the list reloads after
 * leaving and returning. The loaders, the list handler and the listeners all receive this
 * activity, so they share its fields. The accent code in language is re-read in onStart.
 */
package com.dalranix.xgn_en;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.ad.MjkfConvergeAdView_CanClose;
import com.dalranix.core.widget.ClickIconEditView;
import com.dalranix.xgn_en.adapter.BookContentListAdapter;

import java.util.ArrayList;

public class BookContentListActivity extends ExActivity{

		public static final int WHAT_FOR_GET_CONTENTS = 11;
	
		String bookNumber;
	
		BookContentListAdapter contentAdapter;
		
		ArrayList items = new ArrayList();
		
		/**
		 * Holds "en" until onStart reads the accent setting.
		 */
		private String language = "en";
		
		TextView titleView;
		
		private Runnable contentLoader = new BookContentLoadTask(this);
		
		Handler handler =  new BookContentListHandler(this);
		
		private ClickIconEditView searchInput;

		Runnable refreshTask = new BookContentByNumberLoader(this);
		
		private AdapterView.OnItemClickListener itemClickListener = new BookContentItemClickListener(this);
		
		private View.OnClickListener clickListener = new BookListSettingClickListener(this);
		
	// 启动语音输入
	static void startVoiceRecognition(BookContentListActivity activity) {
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请对准你的手机说出你想要搜索的内容");
			// Request code 1234 must match the check in onActivityResult, or the spoken text is
			// ignored.
			activity.startActivityForResult(intent, 1234);
		} catch (ActivityNotFoundException e) {
			activity.showToast("您的手机没有安装语音输入，请安装后再试。");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the voice request with RESULT_OK is handled; other results go straight to super.
		if (requestCode == 1234 && resultCode == RESULT_OK) {

			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (matches.size() > 0) {
				// Uses the first match, and the caret is set to its end: for "lesson one" it lands
				// at 10.
				searchInput.setText(matches.get(0));
				Editable etext = searchInput.getTextView().getEditableText();
				Selection.setSelection(etext, matches.get(0).length());
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_content_list);	
	
		titleView = (TextView)findViewById(R.id.textView1);

		
		  ListView listView = (ListView)this.findViewById(R.id.listView8);
		  
		  contentAdapter = new BookContentListAdapter(this);
		  
		  listView.setAdapter(contentAdapter);
		  
		  bookNumber = getIntent().getStringExtra("bookNumber");
		  
		  listView.setOnItemClickListener(itemClickListener);
		  
		  
		  searchInput = (ClickIconEditView)this.findViewById(R.id.textView5);
		  
		  findViewById(R.id.option_menu).setOnClickListener(clickListener);
          
	    // The loader thread starts before the search watcher below is attached, so the first load
	    // does not wait on it.
	    new Thread(contentLoader).start();
	    
	    searchInput.addTextChangedListener(new BookContentSearchWatcher(this));
	    searchInput.setOnIconClickListener(new BookListVoiceSearchClickListener(this));
	    
	    findViewById(R.id.download_book).setOnClickListener(new BookContentToDownloadListener(this));
	    
	    final Window window = getWindow();
        // Keeps the soft keyboard closed when the screen opens, even though the search box is
        // present.
        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}
	
		@Override
		protected void onStart() {
			super.onStart();
			// Reading in onStart picks up an accent changed in the settings screen once the user
			// comes back.
			language = CurriculumSettingActivity.getCurrentYinzhong();
		}
	
		// 切换视图-返回重新刷新
		@Override
		protected void onResume() {
			super.onResume();
			
			MjkfConvergeAdView_CanClose.onResume(this);
			
			// A new thread is started on every resume, including the first one right after
			// onCreate's load.
			new Thread(refreshTask).start();
			
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem mi) {
			// The menu item id is looked up by name through getRId.
			if (mi.getItemId() == getRId("system_erji_mode")) {
				alert("请使用自动播放下一课来实现耳听模式，在课文详细内容界面的设置里面选择。后系统会自动进入下一课，自动下载，和自动播放。");

				return true;
			} else {
				return super.onOptionsItemSelected(mi);
			}
		}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(getRMenu("book_content_list_options"), menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes this screen rather than returning to whatever lay
		// below; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
