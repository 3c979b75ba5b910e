package com.dalranix.core.utils;

import com.dalranix.core.dto.ExLocation;

/**
 * Receives the result of readCurrentLocation; failures sent there carry code -1.
 */
public interface GoogleLocUtil$ReadLocListener {
    void onRead(ExLocation location);

    void onFailure(final int code, String message);
}
