/*
 * Walks the source once, left to right, copying each character unless a reference starts there.
 * toCharacter turns a reference's body into a character, either through the entity table or by
 * parsing its number.
 */
package com.dalranix.xgn_en.utils.html;

/**
 * Replaces the entity references of a text (named, decimal "&#60;" and hexadecimal "&#x3c;")
 * with their characters; a reference it doesn't know stays as it is.
 */
class HtmlDecoder {
	private final HtmlEntityTable table;
	private final String source;

	HtmlDecoder(HtmlEntityTable table, String source) {
		this.table = table;
		this.source = source;
	}

	String decode() {
		StringBuilder out = new StringBuilder(source.length());
		int i = 0;
		while (i < source.length()) {
			int end = source.indexOf(';', i);
			// A reference needs at least one character between '&' and the next ';'. For "a&lt;b"
			// the body at i = 1 is "lt", so '<' is appended and the walk goes on at 5.
			int c = source.charAt(i) == '&' && end > i + 1 ? toCharacter(source.substring(i + 1, end)) : -1;
			if (c == -1) {
				out.append(source.charAt(i));
				i++;
			} else {
				out.append((char) c);
				i = end + 1;
			}
		}
		return out.toString();
	}

	/** The character of a reference's body ("lt", "#60", "#x3c"), -1 when it is none. */
	private int toCharacter(String body) {
		if (!body.startsWith("#")) {
			return table.convertToCharacter(body);
		}
		try {
			boolean hex = body.startsWith("#x") || body.startsWith("#X");
			int c = hex ? Integer.parseInt(body.substring(2), 16) : Integer.parseInt(body.substring(1));
			// Negative numbers and values beyond one char give -1. An empty number, as in "&#x;",
			// or one too big for an int fails to parse and also gives -1.
			return c >= 0 && c <= Character.MAX_VALUE ? c : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
