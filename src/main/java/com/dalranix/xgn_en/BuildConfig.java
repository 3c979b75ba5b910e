package com.dalranix.xgn_en;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
