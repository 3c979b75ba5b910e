/*
 * Checked exception for a decoding failure, with or without a message.
 */
package com.dalranix.core.google.dungeons.util;

public class Base64DecoderException extends Exception {

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
