/*
 * Error-report screen: it shows a titled window with an info icon, reads the message from the
 * excMsg extra and sends it on a new thread.
 */
package com.dalranix.core.activity;

import android.os.Bundle;
import android.os.Handler;

public class SendErrorActivity extends ExActivity {
	
	public static final int WHAT_FOR_SEND_COMPLETE = 342;
	
	String errorMessage;
	
	Handler handler = new SendErrorHandler(this);
	
	private Runnable sendRunnable = new SendErrorRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, and the left icon can only be set after the content is
		// in place.
		requestWindowFeature(android.view.Window.FEATURE_LEFT_ICON);
		setContentView(getLayoutId("mjkf_send_error"));
		getWindow().setFeatureDrawableResource(android.view.Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
		setTitle(getRString("mjkf_error_occur"));
		
		// Stored before the thread starts, so the send task sees the message.
		this.errorMessage = getIntent().getStringExtra("excMsg");
		
		new Thread(this.sendRunnable).start();
	}
}
