/*
 * Gives each named style a fixed int identifier in Android's packed resource form: package byte
 * 0x7f, a type byte of 0x06 shared by every field, and a 16-bit index. As in the layout table,
 * each field is a compile-time constant copied into reading classes when they are compiled, so a
 * changed value reaches only readers compiled afterwards. Unlike that table, the fields are listed
 * by name but their indexes do not follow that order.
 */
package com.baidu.router;

/**
 * Holds 128 constants whose indexes are exactly 0x00 through 0x7f, each used once, so the values
 * are distinct. An int v belongs here exactly when (v & 0xffff0000) == 0x7f060000 and (v & 0xffff)
 * <= 0x7f.
 */
public final class R$style {
  /**
   * Index 0: 0x7f060000 is 2131099648 in decimal. Every value is a positive int because the top
   * byte 0x7f leaves the sign bit clear.
   */
  public static final int ActivityAnimation = 0x7f060000;
  /**
   * Declaration order is not value order here. AnimBottom is listed second but has index 0x06,
   * while AnimationActivity, listed third, has 0x01, so a value cannot be inferred from a name's
   * position.
   */
  public static final int AnimBottom = 0x7f060006;
  public static final int AnimationActivity = 0x7f060001;
  public static final int AppBaseTheme = 0x7f060009;
  public static final int AppTheme = 0x7f06000a;
  public static final int BaiduNetDiskDialogBackgroundstyle = 0x7f06005c;
  public static final int BaiduNetDiskDialogTheme = 0x7f060042;
  public static final int BeautyDialog = 0x7f060005;
  /**
   * CommonAnimationActivity at 0x02 sits among the lowest indexes, apart from the other Common
   * entries, which are spread from 0x0b to 0x73. A numeric range therefore cannot stand in for a
   * group of names.
   */
  public static final int CommonAnimationActivity = 0x7f060002;
  public static final int CommonBigFont = 0x7f06000b;
  public static final int CommonBtnAppearance = 0x7f06004d;
  public static final int CommonBtnAppearanceGray = 0x7f060040;
  public static final int CommonBtnCancelAppearance = 0x7f060053;
  public static final int CommonBtnQOSAppearance = 0x7f06004e;
  public static final int CommonBtnRedAppearance = 0x7f060052;
  public static final int CommonBtnTextAppearance = 0x7f060051;
  public static final int CommonCustomDialog = 0x7f060058;
  public static final int CommonEditTextAppearance = 0x7f060032;
  public static final int CommonEditTextAppearanceNoBackGround = 0x7f060033;
  public static final int CommonEditTextPwdAppearance = 0x7f060034;
  public static final int CommonEditTextPwdIconEyeAppearance = 0x7f060035;
  public static final int CommonListItemMainText = 0x7f060071;
  public static final int CommonListItemMainTextNoEnable = 0x7f060072;
  public static final int CommonListItemSubText = 0x7f060073;
  public static final int CommonMidFont = 0x7f06000c;
  public static final int CommonMidWhiteFont = 0x7f06000d;
  public static final int CommonMiniWhiteFont = 0x7f06000f;
  public static final int CommonQosDownText = 0x7f060050;
  public static final int CommonQosUpText = 0x7f06004f;
  public static final int CommonSettingDialogBtnAppearance = 0x7f060056;
  public static final int CommonSettingDialogBtnAppearanceGray = 0x7f060057;
  public static final int CommonSettingDialogContentAppearance = 0x7f060055;
  public static final int CommonSettingDialogTitleAppearance = 0x7f060054;
  public static final int CommonSettingSubBigTextAppearance = 0x7f06004c;
  public static final int CommonSettingTextAppearance = 0x7f06004b;
  public static final int CommonSmallWhiteFont = 0x7f06000e;
  public static final int CommonTextAppearance = 0x7f060036;
  public static final int CommonTextAppearanceBlue = 0x7f060037;
  public static final int CommonTextAppearanceLarge = 0x7f06003e;
  public static final int CommonTextAppearanceLargeSub = 0x7f06003f;
  public static final int CommonTextAppearanceMiddleBlack = 0x7f06003d;
  public static final int CommonTextAppearanceNormalSmallSize = 0x7f06003b;
  public static final int CommonTextAppearanceNormalSubColor = 0x7f060039;
  public static final int CommonTextAppearanceNormalSubSize = 0x7f06003a;
  public static final int CommonTextAppearanceSub = 0x7f060038;
  public static final int CommonTextAppearanceSubSmallSize = 0x7f06003c;
  public static final int ConnectDeviceDetailMacFont = 0x7f06001e;
  public static final int ConnectDeviceListItemFont = 0x7f06001d;
  public static final int DialogBothUpgradeText = 0x7f06007d;
  public static final int DialogSingleUpgradeText = 0x7f06007c;
  /**
   * EditText, EditText_Baidu and EditText_Baidu_Search are consecutive at 0x75, 0x76 and 0x77, one
   * of the few runs where name order and index order agree.
   */
  public static final int EditText = 0x7f060075;
  public static final int EditText_Baidu = 0x7f060076;
  public static final int EditText_Baidu_Search = 0x7f060077;
  public static final int ErrorIndicatorSmallFont = 0x7f060010;
  public static final int ExtAppsDetailSubText = 0x7f060074;
  public static final int FastScrollTheme = 0x7f06007e;
  public static final int FullHeightDialog = 0x7f060004;
  public static final int GuideDialog = 0x7f060070;
  public static final int LinkBlueTextAppearance = 0x7f06006f;
  public static final int LoginErrorTextAppearance = 0x7f06006e;
  public static final int MainCheckStatusErrorRed = 0x7f060015;
  public static final int MainCheckStatusErrorYellow = 0x7f060014;
  public static final int MainCheckStatusInfoStyle = 0x7f060012;
  public static final int MainCheckStatusNotConnect = 0x7f060016;
  public static final int MainCheckStatusSuccess = 0x7f060017;
  public static final int MainFunctionDetailFont = 0x7f06001a;
  public static final int MainFunctionTitleFont = 0x7f060019;
  public static final int MainSpeedDividerFont = 0x7f060018;
  public static final int MainSpeedFont = 0x7f060013;
  public static final int MainTitleFont = 0x7f060011;
  /**
   * NetDisk (0x1f) and NetDisk_TextAppearance (0x20) are adjacent in value, yet nine other entries
   * with indexes from 0x43 to 0x68 sit between them in the listing.
   */
  public static final int NetDisk = 0x7f06001f;
  public static final int NetDiskPlayerPlugin = 0x7f060043;
  public static final int NetDiskPlayerPlugin_TextAppearance = 0x7f060044;
  public static final int NetDiskPlayerPlugin_TextAppearance_Content = 0x7f060045;
  public static final int NetDiskPlayerPlugin_TextAppearance_Middle = 0x7f060046;
  public static final int NetDisk_AppTitleBar = 0x7f06005a;
  public static final int NetDisk_AppTitleBar_Blue = 0x7f06005b;
  public static final int NetDisk_ListView = 0x7f060066;
  public static final int NetDisk_ListView_Item = 0x7f060067;
  public static final int NetDisk_ListView_Item_Icon = 0x7f060068;
  public static final int NetDisk_TextAppearance = 0x7f060020;
  public static final int NetDisk_TextAppearance_Content = 0x7f060028;
  public static final int NetDisk_TextAppearance_Content_BlackWhiteReverse = 0x7f06002c;
  public static final int NetDisk_TextAppearance_Content_Blue = 0x7f06002d;
  public static final int NetDisk_TextAppearance_Content_Gray = 0x7f060029;
  public static final int NetDisk_TextAppearance_Content_Red = 0x7f06002b;
  public static final int NetDisk_TextAppearance_Content_White = 0x7f06002a;
  public static final int NetDisk_TextAppearance_Content_loginOtherAuth = 0x7f06002e;
  public static final int NetDisk_TextAppearance_Huge = 0x7f060021;
  public static final int NetDisk_TextAppearance_Huge_TitleWhite = 0x7f060031;
  public static final int NetDisk_TextAppearance_Large = 0x7f060022;
  public static final int NetDisk_TextAppearance_Large_White = 0x7f060023;
  public static final int NetDisk_TextAppearance_Middle = 0x7f060024;
  public static final int NetDisk_TextAppearance_Middle_Black = 0x7f06006b;
  public static final int NetDisk_TextAppearance_Middle_EmptyInfo = 0x7f06002f;
  public static final int NetDisk_TextAppearance_Middle_Gray = 0x7f060025;
  public static final int NetDisk_TextAppearance_Middle_TitleWhite = 0x7f060030;
  public static final int NetDisk_TextAppearance_Middle_White = 0x7f060026;
  public static final int NetDisk_TextAppearance_Small = 0x7f060027;
  public static final int NetDisk_TextAppearance_Small_Gray = 0x7f060069;
  public static final int NetDisk_TextAppearance_Small_GrayWhiteReverse = 0x7f06006a;
  public static final int NetDisk_Unified = 0x7f060047;
  public static final int NetDisk_Unified_AmazingLarge = 0x7f060048;
  public static final int NetDisk_Unified_AmazingLarge_White = 0x7f060049;
  public static final int NetDisk_Unified_Large = 0x7f060060;
  public static final int NetDisk_Unified_Large_White = 0x7f060063;
  public static final int NetDisk_Unified_Middle = 0x7f06005f;
  public static final int NetDisk_Unified_Middle_Black = 0x7f060061;
  public static final int NetDisk_Unified_Middle_Blue = 0x7f060062;
  public static final int NetDisk_Unified_Tiny = 0x7f06005d;
  public static final int NetDisk_Unified_Tiny_Gray = 0x7f06005e;
  /**
   * Uppercase letters sort below lowercase by character code. So every NetDisk_ entry precedes
   * Netdisk_PopupMemu (0x64), though the two prefixes differ only in the case of one letter.
   */
  public static final int Netdisk_PopupMemu = 0x7f060064;
  public static final int Netdisk_PopupMemu_category = 0x7f060065;
  public static final int PopupMemu_category = 0x7f060078;
  public static final int PreViewDialogBackgroundstyle = 0x7f06006c;
  /**
   * RouterFileScrollTheme holds 0x7f, the highest index: 0x7f06007f is 2131099775 in decimal, 127
   * above the first value.
   */
  public static final int RouterFileScrollTheme = 0x7f06007f;
  public static final int SapiImagePicker = 0x7f060007;
  public static final int SapiTheme = 0x7f060003;
  public static final int SettingDHCPDetailFontStyle = 0x7f060059;
  public static final int SettingItemTextAppearanceReverse = 0x7f06004a;
  public static final int SortCheckboxStyle = 0x7f060041;
  public static final int StartupLoginFont = 0x7f06001c;
  public static final int StatusBarProgressBar = 0x7f06006d;
  public static final int Switch = 0x7f060008;
  public static final int TitleBarFont = 0x7f06001b;
  /**
   * Names beginning with a lowercase letter come after every uppercase name, so the three dialog
   * entries close the listing. Their indexes 0x79, 0x7a and 0x7b are consecutive but are not the
   * highest.
   */
  public static final int dialogPopAnim = 0x7f060079;
  public static final int dialogSlideFromBottomAnim = 0x7f06007a;
  public static final int dialogSlideFromTopAnim = 0x7f06007b;
}
