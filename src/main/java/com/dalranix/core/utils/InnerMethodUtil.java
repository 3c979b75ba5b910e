/*
 * Only Callback: any number of Objects in, one Object out, cast by the caller.
 */
package com.dalranix.core.utils;

/**
 * A method handed around as an object.
 */
public class InnerMethodUtil {
	public interface Callback {
		Object callback(Object... objects);
	}
}
