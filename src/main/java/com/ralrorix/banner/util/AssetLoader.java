/*
 * Opens the asset stream, decodes it into a BitmapDrawable using the app's resources, and closes
 * the stream in every case.
 */
package com.ralrorix.banner.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the banner's pictures from the application's assets.
 */
public class AssetLoader {
	/**
	 * The picture at the asset path (e.g. "ralrorix_banner_res/refresh.png"), null when it can't
	 * be read.
	 */
	public static Drawable loadDrawable(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			// A missing or unreadable asset gives null instead of an exception.
			return null;
		} finally {
			if (in != null) {
				// A failed close is ignored, since by then the picture is already decoded or the
				// call has already failed.
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
