package com.dalranix.core.dto;

/**
 * A timed line of a lyric: toString gives its English text.
 */
public interface LrcSentence {
	/** The line's time in the audio, -1 when it has none. */
	int getMillisecond();

	/** The line's translation. */
	String getTranslation();
}
