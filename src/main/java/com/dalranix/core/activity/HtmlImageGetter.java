/*
 * An Html.ImageGetter that turns an img source into a drawable read from that path.
 */
package com.dalranix.core.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Loads an image of an alert's HTML from a local file path.
 */
final class HtmlImageGetter implements Html.ImageGetter {
	final AlertDialogActivity activity;

	HtmlImageGetter(AlertDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// createFromPath returns null when the file cannot be read or decoded, and that null is
		// passed on.
		Drawable drawable = Drawable.createFromPath(source);
		if (drawable != null) {
			// A drawable without bounds draws at zero size, so the image's own size is set here.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;
	}
}
