package com.dalranix.xgn_en.utils.html;

/**
 * HTML utilities.
 */
public abstract class HtmlUtils {
	/** Escaper instance to this class. */
	private static final HtmlEntityTable escaper = new HtmlEntityTable();

	/**
	 * Escapes a string into its basic HTML entities.
	 * 
	 * @param source
	 *            A string to escape
	 * @return The escaped string
	 */
	public static String htmlEscape(String source) {
		// Null input returns null rather than throwing. The same holds for every method here.
		if (source == null) {
			return null;
		}

		// Twice the input length is only a starting capacity. The buffer grows if entities make
		// the output longer.
		StringBuffer buffer = new StringBuffer(source.length() * 2);
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			// Null means the char has no named entity, so it is copied unchanged.
			String entity = escaper.convertToReference(c);
			if (entity != null)
				buffer.append(entity);
			else
				buffer.append(c);
		}

		return buffer.toString();
	}

	/**
	 * Escapes a string into its basic HTML entities. The entities are converted
	 * to their decimal form.
	 * 
	 * @param source
	 *            A string to escape
	 * @return The escaped string
	 */
	public static String htmlEscapeDecimal(String source) {
		if (source == null) {
			return null;
		}

		StringBuffer buffer = new StringBuffer(source.length() * 2);
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (escaper.isMappedToReference(c)) {
				// Writes the char's numeric code, e.g. a mapped char with code 60 becomes &#60;.
				buffer.append("&#").append((int) c).append(';');
			} else {
				buffer.append(c);
			}
		}

		return buffer.toString();
	}

	/**
	 * Escapes a string into its basic HTML entities. The entities are converted
	 * to their hexadecimal form.
	 * 
	 * @param source
	 *            A string to escape
	 * @return The escaped string
	 */
	public static String htmlEscapeHex(String source) {
		if (source == null) {
			return null;
		}

		StringBuffer buffer = new StringBuffer(source.length() * 2);
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (escaper.isMappedToReference(c)) {
				// Hex digits are lowercase and unpadded, e.g. code 60 becomes &#x3c;.
				buffer.append("&#x").append(Integer.toString(c, 16)).append(';');
			} else {
				buffer.append(c);
			}
		}

		return buffer.toString();
	}

	/**
	 * Unescapes a string containing entity escapes to a string containing the
	 * actual unicode characters corresponding to the escapes.
	 * 
	 * @param source
	 *            A string containing entity escapes
	 * @return The unescaped string
	 */
	public static String htmlUnescape(String source) {
		if (source == null) {
			return null;
		}

		// Decoding uses the same entity table as the escape methods.
		return new HtmlDecoder(escaper, source).decode();
	}
}
