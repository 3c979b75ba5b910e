/*
 * Stores the FlashTestHelper result in the static MenuBookActivity.flashSupport, so every instance
 * of that activity shares the answer.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.FlashTestHelper;

final class FlashCheckChangedListener implements FlashTestHelper.Callback {

    final MenuBookActivity activity;

    FlashCheckChangedListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onChecked(boolean support) {
	MenuBookActivity.flashSupport = support;
    }
}
