/*
 * Forwards every click it receives to the shared logic object's onViewClick, so one listener
 * instance can serve many views.
 */
package com.dalranix.core.activity;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {
	final BaseActivityLogic logic;

	BaseActivityClickListener(BaseActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		this.logic.onViewClick(v);
	}

}
