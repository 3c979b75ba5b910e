package com.dalranix.xgn_en;

/**
 * Style resource IDs, type byte 0x09, 26 entries from 0x00 to 0x19. Entry order differs from name
 * order: FullScreen is 0x19, the last entry.
 */
public final class R$style {
    public static final int AlipayBGCanvas320x480=0x7f090000;
    public static final int AlipayDealQueryContentText320x480=0x7f090007;
    public static final int AlipayEditText320x480=0x7f09000f;
    public static final int AlipayInfoText320x480=0x7f090013;
    public static final int AlipayInputCanvas320x480=0x7f090001;
    public static final int AlipayInputContentText320x480=0x7f090006;
    public static final int AlipayInputEditText320x480=0x7f09000d;
    public static final int AlipayInputLongNameText320x480=0x7f090004;
    public static final int AlipayListInfoCenterText320x480=0x7f09000a;
    public static final int AlipayListInfoLineText320x480=0x7f09000b;
    public static final int AlipayListInfoMoneyText320x480=0x7f090009;
    public static final int AlipayLoginPasswordInputEditText320x480=0x7f09000e;
    public static final int AlipayMoneyInputEditText320x480=0x7f090010;
    public static final int AlipayMoneyUnit320x480=0x7f09000c;
    public static final int AlipayNormalButtonStyle320x480=0x7f090011;
    public static final int AlipayNormalText320x480=0x7f090008;
    public static final int AlipayRadioButtonStyle320x480=0x7f090012;
    public static final int FullScreen=0x7f090019;
    public static final int InfoText320x480=0x7f090003;
    public static final int InputLongNameBeforeEditText320x480=0x7f090005;
    public static final int InputLongNameTextBeforeEdit320x480=0x7f090002;
    public static final int Loading=0x7f090017;
    public static final int NoTitleBar=0x7f090018;
    public static final int Theme_CustomDialog=0x7f090014;
    public static final int Theme_SendErrorDialog=0x7f090015;
    public static final int Theme_UpdateDataFromServerDialog=0x7f090016;
}
