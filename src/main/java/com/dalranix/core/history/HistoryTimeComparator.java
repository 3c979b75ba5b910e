/*
 * Sorts histories newest first by saveTime: a larger time returns -1, nulls go after every
 * non-null entry, and equal times or the same reference compare as 0.
 */
package com.dalranix.core.history;

import java.util.Comparator;

final class HistoryTimeComparator implements Comparator<History> {

	@Override
	public final int compare(History thiz, History that) {
		if (thiz == that)
			return 0;
		else
			if (null == thiz)
				return 1;
			else
				if (null == that)
					return -1;
				else {
					// descending order
					long saveTime = thiz.saveTime;
					if (saveTime > that.saveTime)
						return -1;
					else
						if (saveTime < that.saveTime)
							return 1;
						else
							return 0;
				}
	}
}
