/*
 * Builds a lookup from each digit character '0' to '9' to the drawable resource id that draws it.
 * The map is filled once, when it is constructed.
 */
package com.dalranix.xgn_en.view;

import com.dalranix.xgn_en.R;

import java.util.HashMap;

/**
 * Maps each digit character to the drawable used to render it.
 */
final class DigitResourceMap extends HashMap {
	DigitResourceMap() {
		// Keys are boxed Character values, so a lookup must pass a char or Character; an Integer
		// or String key never matches.
		put(Character.valueOf('0'), R.drawable.ico_num0);
		put(Character.valueOf('1'), R.drawable.ico_num1);

        put(Character.valueOf('2'), R.drawable.ico_num2);
        put(Character.valueOf('3'), R.drawable.ico_num3);
        put(Character.valueOf('4'), R.drawable.ico_num4);
        put(Character.valueOf('5'), R.drawable.ico_num5);
        put(Character.valueOf('6'), R.drawable.ico_num6);
        put(Character.valueOf('7'), R.drawable.ico_num7);
        put(Character.valueOf('8'), R.drawable.ico_num8);
        put(Character.valueOf('9'), R.drawable.ico_num9);
	}
}
