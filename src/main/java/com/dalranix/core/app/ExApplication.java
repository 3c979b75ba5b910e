/*
 * Sets up process-wide state when the app starts. onCreate stores this object as a static
 * singleton and runs the EvalUtil and PhoneticReader initialisers. It then starts a background
 * handler thread, installs the app's default uncaught-exception handler and creates storage
 * folders under /sdcard/.xgn. Other code reaches the running instance through Get(), which returns
 * null until onCreate has run.
 */
package com.dalranix.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalranix.core.activity.AlertDialogActivity;
import com.dalranix.core.activity.ExitActivity;
import com.dalranix.core.excatch.ExceptionHandler;
import com.dalranix.core.utils.EvalUtil;
import com.dalranix.xgn_en.utils.PhoneticReader;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Set;

public final class ExApplication extends Application{
	/**
	 * Loaded when the class is first initialised, so a missing bundle makes getBundle throw
	 * MissingResourceException at that point.
	 */
	public static ResourceBundle configRb=ResourceBundle.getBundle("com/dalranix/mjkf_config");
	private static ExApplication instance;
	HandlerThread handlerThread;
	Handler handler;
	public static ExApplication Get(){
		return instance;		
	}
	public boolean alreadyAlertDialog(){
		// Returns true at the first tracked activity that is an AlertDialogActivity; an empty set
		// gives false.
		for (Activity a : (Set<Activity>) ExitActivity.activitys) {
			if(a instanceof AlertDialogActivity)
				return true;
		}
		return false;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else in onCreate, so later steps, such as BaseDBInterface
		// building its helper from Get(), see a non-null instance.
		instance=this;
		EvalUtil.InitScript();
		PhoneticReader.init();
		// The thread must be started before getLooper, and work posted to handler then runs on it
		// rather than on the main thread.
		handlerThread=new HandlerThread("xgnenglish");  
        handlerThread.start();  
		handler=new Handler(handlerThread.getLooper());
		//初始化异常捕获器
		ExceptionHandler ex=new ExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(ex);
		//初始化sd卡相关目录
		try {
			// mkdirs also creates missing parents, for example .xgn/word for the two word folders,
			// and leaves existing folders as they are.
			new File("/sdcard/.xgn/swf").mkdirs();
			new File("/sdcard/.xgn/mp4").mkdirs();
			new File("/sdcard/.xgn/audio").mkdirs();
			new File("/sdcard/.xgn/pic").mkdirs();
			new File("/sdcard/.xgn/word/mp3/").mkdirs();
			new File("/sdcard/.xgn/word/detail/").mkdirs();
		} catch (Exception e) {
			
		}
	}
}
