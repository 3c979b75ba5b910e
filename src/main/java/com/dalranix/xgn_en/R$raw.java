package com.dalranix.xgn_en;

/**
 * Raw resource IDs, type byte 0x06, with only two entries, 0 and 1.
 */
public final class R$raw {
    public static final int mjkf_share_icon=0x7f060000;
    public static final int phonetic=0x7f060001;
}
