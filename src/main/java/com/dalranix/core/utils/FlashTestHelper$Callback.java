package com.dalranix.core.utils;

/**
 * Receives the result of canPlaySwf; a cached flag also gives true.
 */
public interface FlashTestHelper$Callback {
    void onChecked(boolean canPlay);
}
