/*
 * Builds two hash maps in step, character to name and name to character, once per instance, and
 * answers lookups in either direction. The four markup characters are added by hand. Each Latin-1
 * name takes its character from its position in the list.
 */
package com.dalranix.xgn_en.utils.html;

import java.util.HashMap;

/**
 * The basic HTML character entities: the markup characters and the Latin-1 symbols and letters
 * (160 to 255), by name and by character.
 */
public class HtmlEntityTable {
	/**
	 * The order is the mapping: the name at index i stands for character 160 + i. The 96 names
	 * therefore run from nbsp at 160 to yuml at 255, and inserting or dropping one shifts every
	 * later character.
	 */
	private static final String[] LATIN1_NAMES = { "nbsp", "iexcl", "cent", "pound", "curren", "yen", "brvbar", "sect",
			"uml", "copy", "ordf", "laquo", "not", "shy", "reg", "macr", "deg", "plusmn", "sup2", "sup3", "acute",
			"micro", "para", "middot", "cedil", "sup1", "ordm", "raquo", "frac14", "frac12", "frac34", "iquest",
			"Agrave", "Aacute", "Acirc", "Atilde", "Auml", "Aring", "AElig", "Ccedil", "Egrave", "Eacute", "Ecirc",
			"Euml", "Igrave", "Iacute", "Icirc", "Iuml", "ETH", "Ntilde", "Ograve", "Oacute", "Ocirc", "Otilde",
			"Ouml", "times", "Oslash", "Ugrave", "Uacute", "Ucirc", "Uuml", "Yacute", "THORN", "szlig", "agrave",
			"aacute", "acirc", "atilde", "auml", "aring", "aelig", "ccedil", "egrave", "eacute", "ecirc", "euml",
			"igrave", "iacute", "icirc", "iuml", "eth", "ntilde", "ograve", "oacute", "ocirc", "otilde", "ouml",
			"divide", "oslash", "ugrave", "uacute", "ucirc", "uuml", "yacute", "thorn", "yuml" };

	private final HashMap<Character, String> references = new HashMap<Character, String>();
	private final HashMap<String, Character> characters = new HashMap<String, Character>();

	public HtmlEntityTable() {
		add('"', "quot");
		add('&', "amp");
		add('<', "lt");
		add('>', "gt");
		for (int i = 0; i < LATIN1_NAMES.length; i++) {
			add((char) (160 + i), LATIN1_NAMES[i]);
		}
	}

	/**
	 * Both maps are written together. A repeated name or character replaces the earlier entry in
	 * that map.
	 */
	private void add(char c, String name) {
		references.put(c, name);
		characters.put(name, c);
	}

	/** The named reference of the character ("&lt;"), null when it has none. */
	public String convertToReference(char c) {
		String name = references.get(c);
		return name == null ? null : "&" + name + ";";
	}

	public boolean isMappedToReference(char c) {
		return references.containsKey(c);
	}

	/** The character of the entity name ("lt"), -1 when the name is unknown. */
	public int convertToCharacter(String name) {
		Character c = characters.get(name);
		// Returning an int lets -1 mean unknown, since every char lies between 0 and 65535. Names
		// are matched case-sensitively, so "Agrave" and "agrave" are different entries.
		return c == null ? -1 : c.charValue();
	}
}
