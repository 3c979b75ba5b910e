/*
 * Turns horizontal flings into page changes on the teaching activity's view flipper. A long enough
 * leftward fling shows the next page and a rightward one the previous page, each with its own
 * slide animations. After every move the activity's page indicator is re-highlighted, and the
 * enter button is shown only on the last page. All other gesture callbacks leave the event
 * unconsumed.
 */
package com.dalranix.core.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

final class TeachGestureListener implements GestureDetector.OnGestureListener{
	final BaseTeachNewActivity activity;
	TeachGestureListener(BaseTeachNewActivity teachNewActivity) {
		this.activity = teachNewActivity;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean flag = false;
		try {
			// e1 is the down event and e2 the up event. For example, down at x=400 and up at x=250
			// gives 150, which is over 120, so this counts as a fling toward the next page.
			if (e1.getX() - e2.getX() > 120) {
				// Already on the last page nothing moves, but flag is still set below, so the
				// fling is reported as consumed.
				if (activity.flipper.getDisplayedChild() < activity.flipper.getChildCount() - 1) {
					activity.flipper.setInAnimation(AnimationUtils.loadAnimation(activity.getActivityContext(), activity.getAnimId("mjkf_teach_new_left_in")));
					activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.getActivityContext(), activity.getAnimId("mjkf_teach_new_left_out")));
					activity.flipper.showNext();
					// Runs after showNext, so getDisplayedChild already gives the index of the
					// page just shown.
					BaseTeachNewActivity.highlightIndex(activity, activity.flipper.getDisplayedChild());
					// The enter button exists on each page and is toggled on every move, so
					// stepping back from the last page hides it again.
					if (activity.flipper.getDisplayedChild() == activity.flipper.getChildCount() - 1) {
						activity.flipper.getChildAt(activity.flipper.getDisplayedChild()).findViewById(activity.getViewId("enter_btn")).setVisibility(View.VISIBLE);
					}else{
						activity.flipper.getChildAt(activity.flipper.getDisplayedChild()).findViewById(activity.getViewId("enter_btn")).setVisibility(View.GONE);
					}
				}
				flag = true;
			} else if (e1.getX() - e2.getX() < -120) {
				if (activity.flipper.getDisplayedChild() > 0) {
					activity.flipper.setInAnimation(AnimationUtils.loadAnimation(activity.getActivityContext(),
							activity.getAnimId("mjkf_teach_new_right_in")));
					activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.getActivityContext(),
							activity.getAnimId("mjkf_teach_new_right_out")));

					activity.flipper.showPrevious();
					BaseTeachNewActivity.highlightIndex(activity, activity.flipper.getDisplayedChild());
					if (activity.flipper.getDisplayedChild() == activity.flipper.getChildCount() - 1) {
						activity.flipper.getChildAt(activity.flipper.getDisplayedChild()).findViewById(activity.getViewId("enter_btn")).setVisibility(View.VISIBLE);
					}else{
						activity.flipper.getChildAt(activity.flipper.getDisplayedChild()).findViewById(activity.getViewId("enter_btn")).setVisibility(View.GONE);
					}
				}
				flag = true;
			}
		} catch (Exception e) {

		}
		// Stays false when the distance is 120 or less in either direction, or when an exception
		// was caught before the flag was set.
		return flag;
	}
	
}
