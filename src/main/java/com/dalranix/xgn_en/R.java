package com.dalranix.xgn_en;

public final class R {
}
