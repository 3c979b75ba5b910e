/*
 * Deferred action for the sleep timer; when run, it calls resetPlayer on the audio player activity
 * reached through the owning choice listener.
 */
package com.dalranix.core.activity;

import com.dalranix.core.utils.ActionUtil;

final class SleepTimerAction extends ActionUtil.Action {
	final SleepTimerChoiceListener owner;

	SleepTimerAction(SleepTimerChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	protected void doAction() {
		this.owner.activity.resetPlayer();
	}

}
