/*
 * Home screen with buttons for four books, history and a sync view, all routed through
 * navClickListener, plus a search box with suggestions and voice input. onCreate starts
 * contentLoadTask on a new thread, gives the search box an adapter over items and starts loading
 * the download server list. initData starts ad loading on another thread, and handler is an
 * AdHtmlMessageHandler bound to this activity. Back asks to confirm leaving instead of closing at
 * once.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.ad.MjkfConvergeAdView_CanClose;
import com.dalranix.core.widget.ClickIconEditView;
import com.dalranix.xgn_en.utils.MutiDownloadServerUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ExActivity{

	/**
	 * Raw list passed to SearchSuggestionAdapter; the suggestion adapter is built over this same
	 * list object.
	 */
	List items = new ArrayList();
	
	ClickIconEditView searchInput;

	Handler handler = new AdHtmlMessageHandler(this);
	
	private View.OnClickListener navClickListener = new MainMenuClickListener(this);
	
	private Runnable adLoadTask = new TaonanAdLoadRunnable(this);
	
	private Runnable contentLoadTask = new BookContentLoadRunnable(this);

	private View.OnClickListener clickListener = new OpenSettingClickListener(this);
	
	// 启动语音输入
	static void startVoiceRecognition(MainActivity activity) {
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请对准你的手机说出你想要搜索的内容");
			// Request code 1234 must match the check in onActivityResult.
			activity.startActivityForResult(intent, 1234);
		} catch (ActivityNotFoundException e) {
			activity.showToast("您的手机没有安装语音输入，请安装后再试。");
		}
	}
	
	@Override
	protected final void initData() {
		super.initData();
		// Ad loading starts here, apart from the content loading that onCreate starts.
		new Thread(adLoadTask).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		this.setShowBackButton(false);
		
		this.findViewById(R.id.book_button1).setOnClickListener(navClickListener);
		this.findViewById(R.id.book_button2).setOnClickListener(navClickListener);
		this.findViewById(R.id.book_button3).setOnClickListener(navClickListener);
		this.findViewById(R.id.book_button4).setOnClickListener(navClickListener);
		this.findViewById(R.id.hist_button).setOnClickListener(navClickListener);
		this.findViewById(R.id.option_menu).setOnClickListener(clickListener);
        
		searchInput = (ClickIconEditView)this.findViewById(R.id.textView5);
		// The loader starts before the adapter over items is attached at the next step.
		new Thread(contentLoadTask).start();
	    
	    
	    searchInput.setAdapter(new SearchSuggestionAdapter(this, this, items));
	    searchInput.setOnItemClickListener(new MainBookItemClickListener(this));
	    searchInput.setOnIconClickListener(new MainVoiceSearchClickListener(this));
	    
	    final Window window = getWindow();

	        // Keeps the soft keyboard closed when the home screen opens.
	        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        
	    findViewById(R.id.tongbu_view).setOnClickListener(navClickListener);
		
	    
	    // Asks for the server list of the DOWNLOAD_DATA_SERVER kind.
	    MutiDownloadServerUtils.newThreadLoadDownloadServers(this, MutiDownloadServerUtils.DOWNLOAD_DATA_SERVER);
	}
	

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           // super is not called for Back, so whether to leave is decided by confirmExit.
           confirmExit();
           return false;
       } else {
           return super.onKeyDown(keyCode, event);
       }
   }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the voice request with RESULT_OK is handled; the first match fills the box with the
	    // caret at its end.
	    if (requestCode == 1234 && resultCode == RESULT_OK) {

	        ArrayList<String> matches = data.
	                getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	        if(matches.size() > 0){
	        	 searchInput.setText(matches.get(0));
		    	 Editable etext = searchInput.getTextView().getEditableText();
		         Selection.setSelection(etext, matches.get(0).length());
	        }
	        
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		
		
		super.onResume();
		
		// Tells the ad view the screen has resumed, as BookContentListActivity also does.
		MjkfConvergeAdView_CanClose.onResume(this);
		
	}

}
