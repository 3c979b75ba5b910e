package com.dalranix.xgn_en;

/**
 * XML resource IDs, type byte 0x05, entries 0 to 6 in name order.
 */
public final class R$xml {
    public static final int book_content_list_options=0x7f050000;
    public static final int mjkf_audio_player_options=0x7f050001;
    public static final int mjkf_audio_player_setting=0x7f050002;
    public static final int mjkf_menu_options=0x7f050003;
    public static final int mjkf_setting=0x7f050004;
    public static final int xa_menu_content_setting=0x7f050005;
    public static final int xa_menu_options=0x7f050006;
}
