/*
 * Handles clicks on tutorial pages whose tag holds a layout resource id. Only a click on the last
 * page acts, jumping to the target on the first run and otherwise closing the tutorial.
 */
package com.dalranix.core.activity;

import android.view.View;

final class TeachTagClickListener implements View.OnClickListener {
	final BaseTeachNewActivity activity;

	TeachTagClickListener(BaseTeachNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a non-null Integer, or the unboxing cast fails.
		int layoutResId = (Integer) v.getTag();
		if (layoutResId == activity.lastPageResId) {
			if (this.activity.isFirst) {
				this.activity.jumpToTarget();
			} else {
				this.activity.closeTeach();
			}
		}
	}

}
