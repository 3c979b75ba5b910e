/*
 * Parses a trimmed 18-character identity number once, in the constructor, into three fields that
 * the getters only return; any other length, or null, leaves all three null.
 */
package com.dalranix.core.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Reads the province, birthday and gender out of an 18-digit Chinese identity card number.
 */
public class IdcardInfoExtractor {
	private String province;
	private Calendar birthday;
	private String gender;

	public IdcardInfoExtractor(String idcard) {
		IdcardProvinceMap provinces = new IdcardProvinceMap(this);
		if (idcard != null && idcard.trim().length() == 18) {
			String id = idcard.trim();
			province = provinces.get(id.substring(0, 2));
			// Year from characters 6-9, month from 10-11, day from 12-13; Calendar months start at
			// 0, so "...19900215..." gives 1990, month index 1 (February), day 15.
			birthday = new GregorianCalendar(Integer.parseInt(id.substring(6, 10)),
					Integer.parseInt(id.substring(10, 12)) - 1, Integer.parseInt(id.substring(12, 14)));
			// Character 16 decides: an odd digit gives "男", an even one "女".
			gender = Integer.parseInt(id.substring(16, 17)) % 2 == 1 ? "男" : "女";
		}
	}

	/** The province name, or null when the number is not 18 digits or its code is unknown. */
	public String getProvince() {
		return province;
	}

	public Calendar getBirthday() {
		return birthday;
	}

	/** "男" or "女". */
	public String getGender() {
		return gender;
	}
}
