/*
 * A single test that runs the start-up: each started intent is opened with Host.open and becomes
 * the shown screen. The loop ends once no new start arrives within 10 s, and the last screen is
 * then printed and drawn. StandInServer is stopped once the picture is written.
 */
package com.dalranix.xgn_en;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command's host: launches the manifest's launcher activity, runs the main looper through
 * the start-up, follows the activities it starts, prints the screen that shows with its visible
 * texts and writes a PNG of it (system property shot.path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Host.setUp();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.dalranix.xgn_en", LoadingActivity.class.getName());
		Activity shown = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		while (true) {
			
			Intent[] next = new Intent[1];
			// Waits up to 10 s for the next started activity; a quiet 10 s ends the loop.
			Host.idleUntil(() -> (next[0] = Host.nextStarted()) != null, 10000);
			if (next[0] == null) {
				break;
			}
			System.out.println("started: " + next[0].getComponent().getClassName());
			shown = Host.open(next[0]);
		}
		View content = shown.findViewById(android.R.id.content);
		System.out.println("screen: " + shown.getClass().getName());
		System.out.println(Host.texts(content));
		// Clamped to 1 pixel because Bitmap.createBitmap rejects a zero width or height, which a
		// view that was never laid out has.
		int w = Math.max(content.getWidth(), 1), h = Math.max(content.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode set on the class makes draw render real pixels into the bitmap.
		content.draw(new Canvas(bitmap));
		String path = System.getProperty("shot.path", "target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + path);
		StandInServer.stop();
	}
}
