package com.dalranix.xgn_en;

/**
 * Layout resource IDs, type byte 0x03. The 71 entries run 0x00 to 0x46 in name order. Some names
 * repeat in other types: mjkf_about is 0x7f030013 here and 0x7f080030 in R$string, and only the
 * value from this class inflates a layout.
 */
public final class R$layout {
    public static final int alipay_product_item=0x7f030000;
    public static final int alipay_remote_service_binding=0x7f030001;
    public static final int alipay_test=0x7f030002;
    public static final int alipay_title_320_480=0x7f030003;
    public static final int bf_top_bar=0x7f030004;
    public static final int book_content=0x7f030005;
    public static final int book_content_list=0x7f030006;
    public static final int book_exercise=0x7f030007;
    public static final int book_explain=0x7f030008;
    public static final int book_videos_list=0x7f030009;
    public static final int book_videos_list_entity=0x7f03000a;
    public static final int book_words_list=0x7f03000b;
    public static final int book_words_list_entity=0x7f03000c;
    public static final int download_data=0x7f03000d;
    public static final int google_billing_edit_payload=0x7f03000e;
    public static final int google_billing_item_row=0x7f03000f;
    public static final int google_billing_main=0x7f030010;
    public static final int google_billing_not_supported=0x7f030011;
    public static final int main=0x7f030012;
    public static final int mjkf_about=0x7f030013;
    public static final int mjkf_alert_dialog=0x7f030014;
    public static final int mjkf_audio_player=0x7f030015;
    public static final int mjkf_audio_player_audio_list_entity=0x7f030016;
    public static final int mjkf_audio_player_bottom_bar=0x7f030017;
    public static final int mjkf_audio_player_lrc_list_entity=0x7f030018;
    public static final int mjkf_audio_player_top_bar=0x7f030019;
    public static final int mjkf_color_picker_dialog=0x7f03001a;
    public static final int mjkf_converge_ad_view_can_close=0x7f03001b;
    public static final int mjkf_deving=0x7f03001c;
    public static final int mjkf_faq=0x7f03001d;
    public static final int mjkf_faq_list_entity=0x7f03001e;
    public static final int mjkf_history=0x7f03001f;
    public static final int mjkf_history_list_entity=0x7f030020;
    public static final int mjkf_loading=0x7f030021;
    public static final int mjkf_main=0x7f030022;
    public static final int mjkf_recommend_soft=0x7f030023;
    public static final int mjkf_recommend_soft_list_entity=0x7f030024;
    public static final int mjkf_send_error=0x7f030025;
    public static final int mjkf_setting=0x7f030026;
    public static final int mjkf_share=0x7f030027;
    public static final int mjkf_swf_test=0x7f030028;
    public static final int mjkf_teach_new=0x7f030029;
    public static final int mjkf_teach_new_entity=0x7f03002a;
    public static final int mjkf_teach_new_index_entity=0x7f03002b;
    public static final int mjkf_top_bar=0x7f03002c;
    public static final int mjkf_video_about=0x7f03002d;
    public static final int mjkf_video_controler=0x7f03002e;
    public static final int mjkf_video_dialog=0x7f03002f;
    public static final int mjkf_video_extral=0x7f030030;
    public static final int mjkf_video_list=0x7f030031;
    public static final int mjkf_video_main=0x7f030032;
    public static final int play_bar=0x7f030033;
    public static final int search_input=0x7f030034;
    public static final int select_textbook=0x7f030035;
    public static final int swf_play=0x7f030036;
    public static final int textbook_content_list_entity=0x7f030037;
    public static final int textbook_list=0x7f030038;
    public static final int textbook_list_entity=0x7f030039;
    public static final int textbook_title_part=0x7f03003a;
    public static final int umeng_analyse_download_notification=0x7f03003b;
    public static final int umeng_analyse_feedback_atom=0x7f03003c;
    public static final int umeng_analyse_feedback_conversation=0x7f03003d;
    public static final int umeng_analyse_feedback_conversation_item=0x7f03003e;
    public static final int umeng_analyse_feedback_conversations=0x7f03003f;
    public static final int umeng_analyse_feedback_conversations_item=0x7f030040;
    public static final int umeng_analyse_feedback_list_item=0x7f030041;
    public static final int umeng_analyse_new_reply_alert_dialog=0x7f030042;
    public static final int umeng_analyse_send_feedback=0x7f030043;
    public static final int update_data_from_server_entity=0x7f030044;
    public static final int xgn_bat_download_data_list_entity=0x7f030045;
    public static final int xgn_down_noti=0x7f030046;
}
