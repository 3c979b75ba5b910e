/*
 * Image loader callback that decodes the loaded file at path into a drawable and shows it in the
 * target, which must be an ImageView.
 */
package com.dalranix.core.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalranix.core.utils.ImageLoader;

final class SoftIconLoadCallback extends ImageLoader.Callback {
	private final RecommendSoftActivity.RecommendSoftAdapter adapter;

	SoftIconLoadCallback(RecommendSoftActivity.RecommendSoftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoad(String path, Object target) {
		((ImageView) target).setImageDrawable(Drawable.createFromPath(path));
	}
}
