/*
 * Sorts BookContent entries by book number, then by lesson number, both parsed as integers so "10"
 * comes after "9". The raw compare(Object, Object) casts both arguments and passes them to the
 * typed method.
 */
package com.dalranix.xgn_en.sqlite.dao;

import com.dalranix.xgn_en.sqlite.domain.BookContent;

import java.util.Comparator;

final class BookContentComparator implements Comparator {
	final BookContentDao dao;
	
	BookContentComparator(BookContentDao bookContentDao) {
		this.dao = bookContentDao;
	}

	public final int compare(BookContent b1, BookContent b2) {
		if (b1 == b2) {
			return 0;
		}
 
		// A null or non-numeric book or lesson string makes Integer.valueOf throw
		// NumberFormatException, so the comparison fails instead of placing the entry.
		int bn1 = Integer.valueOf(b1.getBookNumber()).intValue();
		int bn2 = Integer.valueOf(b2.getBookNumber()).intValue();
		if (bn1 > bn2) {
			return 1;
		} else if (bn1 < bn2) {
			return -1;
		}
		
		// Lesson numbers decide the order only when the book numbers tie; for example, book 2
		// lesson 3 sorts before book 2 lesson 10.
		int cn1 = Integer.valueOf(b1.getCurNumber()).intValue();
		int cn2 = Integer.valueOf(b2.getCurNumber()).intValue();
		if (cn1 > cn2) {
			return 1;
		} else if (cn1 < cn2) {
			return -1;
		}
		
		return 0;
	}

	public final int compare(Object object, Object object1) {
		return compare((BookContent) object, (BookContent) object1);
	}
}
