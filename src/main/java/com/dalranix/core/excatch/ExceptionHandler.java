/*
 * Turns a crash into an error report: the full stack trace goes to SendErrorActivity as excMsg,
 * then the process is ended.
 */
package com.dalranix.core.excatch;

import android.content.Intent;

import com.dalranix.core.activity.SendErrorActivity;
import com.dalranix.core.app.ExApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches what no thread handles, opens SendErrorActivity with the stack trace (extra excMsg) and
 * ends the process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		// printStackTrace also writes the cause chain, so the report holds nested exceptions too.
		ex.printStackTrace(new PrintWriter(trace));
		Intent intent = new Intent(ExApplication.Get(), SendErrorActivity.class);
		// Android requires this flag when an activity is started from a non-activity context such
		// as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("excMsg", trace.toString());
		ExApplication.Get().startActivity(intent);
		// the thread is dead (the main thread too): end the process; the system starts the report screen anew
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
