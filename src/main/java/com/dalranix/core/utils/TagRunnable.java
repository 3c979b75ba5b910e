/*
 * run() reads whatever setTag last stored; the tag starts null.
 */
package com.dalranix.core.utils;

/**
 * A Runnable that carries one value for its run().
 */
public abstract class TagRunnable implements Runnable {
	private Object tag;

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
}
