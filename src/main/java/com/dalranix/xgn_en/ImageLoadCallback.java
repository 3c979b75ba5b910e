/*
 * When ImageLoader finishes, the image file at path is shown in the ImageView passed as viewTag.
 * The path is also stored as questionButton's tag, which is the kind of tag OpenImageClickListener
 * opens as a file.
 */
package com.dalranix.xgn_en;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalranix.core.utils.ImageLoader;

final class ImageLoadCallback extends ImageLoader.Callback {

    final MenuBookActivity activity;

    ImageLoadCallback(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onLoad(String path, Object viewTag) {
	ImageView view = (ImageView) viewTag;
	activity.questionButton.setTag(path);
	Drawable drawable = Drawable.createFromPath(path);
	view.setImageDrawable(drawable);
    }
}
