/*
 * One weighted ad entry, defaulting to AdRandom.defaultAd with weight 1. copy returns a shallow
 * clone, or null if cloning fails.
 */
package com.dalranix.core.activity;

final class RandomAdItem implements Cloneable {

	RandomAdItem() {
		super();
	}

	String adCode = AdRandom.defaultAd;

	int weight = 1;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public RandomAdItem copy() {
		RandomAdItem ret = null;
		try {
			ret = (RandomAdItem) clone();
		} catch (CloneNotSupportedException e) {
		}
		return ret;
	}
}
