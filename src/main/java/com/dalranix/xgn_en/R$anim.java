package com.dalranix.xgn_en;

/**
 * Animation resource IDs. Each value packs the package byte 0x7f, the type byte 0x04 and a 16-bit
 * entry index, so 0x7f04000e is entry 14. Callers get their own copies of these compile-time
 * constants, so a changed value only reaches a class when that class is recompiled.
 */
public final class R$anim {
    public static final int mjkf_ad_push_bottom_in=0x7f040000;
    public static final int mjkf_ad_push_left_in=0x7f040001;
    public static final int mjkf_ad_push_right_in=0x7f040002;
    public static final int mjkf_ad_push_top_in=0x7f040003;
    public static final int mjkf_audio_player_lrc_def=0x7f040004;
    public static final int mjkf_audio_player_lrc_in=0x7f040005;
    public static final int mjkf_audio_player_lrc_out=0x7f040006;
    public static final int mjkf_teach_new_left_in=0x7f040007;
    public static final int mjkf_teach_new_left_out=0x7f040008;
    public static final int mjkf_teach_new_right_in=0x7f040009;
    public static final int mjkf_teach_new_right_out=0x7f04000a;
    public static final int xgn_book_exercise_left_in=0x7f04000b;
    public static final int xgn_book_exercise_left_out=0x7f04000c;
    public static final int xgn_book_exercise_right_in=0x7f04000d;
    public static final int xgn_book_exercise_right_out=0x7f04000e;
}
