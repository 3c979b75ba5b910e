package com.dalranix.xgn_en;

/**
 * Each int[] holds attribute IDs from R$attr in ascending order. Each Name_attr constant is a
 * position in that array, which is also the index into the TypedArray obtained with it. The array
 * and its index constants must change together. The int indices are copied into callers at compile
 * time; the arrays are read when the code runs.
 */
public final class R$styleable {
    public static final int[] ClickIconEditView=new int[] {
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
    };
    /**
     * Position 0 holds 0x7f010009, which is R$attr.background.
     */
    public static final int ClickIconEditView_background=0;
    public static final int ClickIconEditView_completionThreshold=2;
    /**
     * hint is position 1 (0x7f01000a) although it is declared after completionThreshold, which is
     * position 2 (0x7f01000b). Positions follow the array, not declaration order.
     */
    public static final int ClickIconEditView_hint=1;

      public static final int ClickIconEditView_iconBackground=3;

    public static final int ClickIconEditView_iconGravity=4;

    public static final int ClickIconEditView_iconMargin=5;


    /**
     * Nine attributes from 0x7f010000 to 0x7f010008, so valid indices are 0 to 8. Here each index
     * equals the attribute's entry number; bottoms_selected_icon is index 8, which is 0x7f010008.
     */
    public static final int[] MenuView=new int[] {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
    };
    public static final int MenuView_count=0;

    public static final int MenuView_bottom_bg=2;
    public static final int MenuView_bottom_height=1;

    public static final int MenuView_bottoms_normal_icon=7;
    public static final int MenuView_bottoms_selected_icon=8;
    public static final int MenuView_bottoms_text=3;

    public static final int MenuView_bottoms_textNormalColor=5;
    public static final int MenuView_bottoms_textSelectedColor=6;

    public static final int MenuView_bottoms_textSize=4;
}
