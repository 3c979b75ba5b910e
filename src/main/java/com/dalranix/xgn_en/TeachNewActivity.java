/*
 * Configures the base teach-new screen with its page list and MainActivity as the next screen. It
 * sets the last button's label before the base onCreate runs.
 */
package com.dalranix.xgn_en;

import android.os.Bundle;

import com.dalranix.core.activity.BaseTeachNewActivity;

import java.util.ArrayList;

public class TeachNewActivity extends BaseTeachNewActivity {
	private ArrayList menuItems = new TeachNewPageList(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.config(menuItems, MainActivity.class);
		lastBtnText="开始学习";
	    super.onCreate(savedInstanceState);
	 }
}
