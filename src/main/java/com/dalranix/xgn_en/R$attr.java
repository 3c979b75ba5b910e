package com.dalranix.xgn_en;

/**
 * Attribute IDs, type byte 0x01, entries 0 to 14. R$styleable lists these same values. Changing
 * one here without its styleable array breaks the attribute lookups that go through that array.
 */
public final class R$attr {
    public static final int background=0x7f010009;
    public static final int bottom_bg=0x7f010002;
    public static final int bottom_height=0x7f010001;
    public static final int bottoms_normal_icon=0x7f010007;
    public static final int bottoms_selected_icon=0x7f010008;
    public static final int bottoms_text=0x7f010003;
    public static final int bottoms_textNormalColor=0x7f010005;
    public static final int bottoms_textSelectedColor=0x7f010006;
    public static final int bottoms_textSize=0x7f010004;
    public static final int completionThreshold=0x7f01000b;
    public static final int count=0x7f010000;
    public static final int hint=0x7f01000a;
    public static final int iconBackground=0x7f01000c;
    public static final int iconGravity=0x7f01000d;
    public static final int iconMargin=0x7f01000e;
}
