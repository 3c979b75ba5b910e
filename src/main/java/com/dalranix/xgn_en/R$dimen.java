package com.dalranix.xgn_en;

/**
 * Dimension resource IDs, type byte 0x0b, entries 0 to 3.
 */
public final class R$dimen {
    public static final int mjkf_color_picker_hsvHeight=0x7f0b0000;
    public static final int mjkf_color_picker_hsvWidth=0x7f0b0001;
    public static final int mjkf_color_picker_hueWidth=0x7f0b0002;
    public static final int mjkf_color_picker_spacer=0x7f0b0003;
}
