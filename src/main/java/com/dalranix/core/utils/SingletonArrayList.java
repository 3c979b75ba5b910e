/*
 * A list created holding one element, which is also kept in a field.
 */
package com.dalranix.core.utils;

import java.util.ArrayList;

final class SingletonArrayList extends ArrayList {

	final Object	value;

	SingletonArrayList(Object value) {
		this.value = value;
		add(value);
	}

}
