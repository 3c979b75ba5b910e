package com.dalranix.xgn_en;

/**
 * Color resource IDs, type byte 0x07. The 32 entries fill 0x00 to 0x1f with no gaps or repeats. A
 * repeated value would make two names resolve to the same color.
 */
public final class R$color {
    public static final int AppBackgroundColor=0x7f070000;
    public static final int BgColor=0x7f070006;
    public static final int TextColorBlack=0x7f070001;
    public static final int TextColorBlue=0x7f070003;
    public static final int TextColorGray=0x7f070004;
    public static final int TextColorRed=0x7f070005;
    public static final int TextColorWhite=0x7f070002;
    public static final int alert_dialog_bg=0x7f07001d;
    public static final int bg=0x7f070019;
    public static final int black_75_transparent=0x7f07001b;
    public static final int blue1=0x7f07000f;
    public static final int blue2=0x7f070010;
    public static final int blue3=0x7f070011;
    public static final int error_message=0x7f070008;
    public static final int gray0=0x7f07000a;
    public static final int gray1=0x7f07000b;
    public static final int gray2=0x7f07000c;
    public static final int gray3=0x7f07000d;
    public static final int gray4=0x7f07000e;
    public static final int green1=0x7f070012;
    public static final int green2=0x7f070013;
    public static final int green3=0x7f070014;
    public static final int list_bg=0x7f07001a;
    public static final int mjkf_video_background=0x7f07001e;
    public static final int mjkf_video_control_back=0x7f07001f;
    public static final int orange1=0x7f070015;
    public static final int orange2=0x7f070016;
    public static final int orange3=0x7f070017;
    public static final int red=0x7f070018;
    public static final int screen_background=0x7f070007;
    public static final int white=0x7f070009;
    public static final int white_75_transparent=0x7f07001c;
}
