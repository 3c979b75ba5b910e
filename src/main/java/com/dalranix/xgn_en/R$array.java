package com.dalranix.xgn_en;

/**
 * Array resource IDs, type byte 0x0a. Entry numbers do not follow name order: cur_ce_shu is entry
 * 0 and UMageList is entry 8. Never derive an ID from where a constant sits in this list.
 */
public final class R$array {
    public static final int UMageList=0x7f0a0008;
    public static final int UMgenderList=0x7f0a0009;
    public static final int cur_ce_shu=0x7f0a0000;
    public static final int display_content_type=0x7f0a0002;
    public static final int display_use_mode=0x7f0a0001;
    public static final int display_font_size=0x7f0a0004;
    public static final int en_us_switch_array=0x7f0a0003;
    public static final int mjkf_ap_display_font_size=0x7f0a0007;
    public static final int mjkf_ap_display_use_mode=0x7f0a0005;
    public static final int mjkf_ap_play_mode_list=0x7f0a0006;
}
