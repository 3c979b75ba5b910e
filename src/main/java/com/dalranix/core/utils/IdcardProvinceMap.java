/*
 * A HashMap filled at construction with two-digit code strings mapped to province-level names.
 * Looking up a code that is not listed returns null.
 */
package com.dalranix.core.utils;

import java.util.HashMap;

final class IdcardProvinceMap extends HashMap<String, String>
{
	final IdcardInfoExtractor extractor;
	IdcardProvinceMap(IdcardInfoExtractor outer)
	{
		this.extractor = outer;
		
        // The keys are strings, so a lookup must use a two-character string such as "44"; an
        // Integer key never matches.
        put("11","北京");
        put("12","天津");
        put("13","河北");
        put("14","山西");
        put("15","内蒙古");
        
        put("21","辽宁");
        put("22","吉林");
        put("23","黑龙江");

        put("31","上海");
        put("32","江苏");
        put("33","浙江");
        put("34","安徽");
        put("35","福建");
        put("36","江西");
        put("37","山东");
        
        put("41","河南");
        put("42","湖北");
        put("43","湖南");
        put("44","广东");
        put("45","广西");
        put("46","海南");

        put("50","重庆");
        put("51","四川");
        put("52","贵州");
        put("53","云南");
        put("54","西藏");
        
        put("61","陕西");
        put("62","甘肃");
        put("63","青海");
        put("64","宁夏");
        put("65","新疆");

        put("71","台湾");
        put("81","香港");
        put("82","澳门");

        put("91","国外"); 
	}
}
