/*
 * Forwards each click on a menu item's text view to MenuView.selectItem, which switches the
 * visible item and panel.
 */
package com.dalranix.core.widget;

import android.view.View;

/**
 * @see MenuView#itemClickListener
 */
final class MenuViewClickListener implements View.OnClickListener {
	final MenuView menuView;

	MenuViewClickListener(MenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public final void onClick(View view) {
		this.menuView.selectItem(view);
	}
}
