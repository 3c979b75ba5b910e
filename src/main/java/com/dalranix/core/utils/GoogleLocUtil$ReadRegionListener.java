package com.dalranix.core.utils;

import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.dto.Region;

/**
 * Receives results for readAreaLocation and readCityLocation; failures also carry the location.
 */
public interface GoogleLocUtil$ReadRegionListener {

    void onRegion(ExLocation location, Region region);

    void onFailure(ExLocation location, int code, String message);
}
