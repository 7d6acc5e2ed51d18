/*
 * Gives each named layout a fixed int identifier so other code can name a layout by constant
 * rather than by a raw number. The values use Android's packed resource ID form: the top byte 0x7f
 * marks the app's own package, the next byte 0x03 is the same for every field here, and the low 16
 * bits are an index. No state is held and no code runs. Every field is a compile-time constant, so
 * its value is copied into each class that reads it when that class is compiled, and a changed
 * value reaches only readers that are compiled again.
 */
package com.baidu.router;

/**
 * Holds 230 static constants declared in ascending name order, using plain character codes. The
 * index climbs by exactly one from field to field, from 0x0000 on the first to 0x00e5 on the last,
 * so no two fields share a value and each index equals the field's zero-based position. Because
 * they are static final ints set from literals, the fields are constant expressions and can serve
 * as switch case labels, where two equal labels would be rejected at compile time.
 */
public final class R$layout {
  /**
   * First entry, index 0: 0x7f030000 is 2130903040 in decimal, the smallest value in the class.
   * The top byte 0x7f is below 0x80, so the sign bit is clear and every value here is a positive
   * int, and ordinary less-than comparisons and sorting match the hex order.
   */
  public static final int account_bind_activity = 0x7f030000;
  public static final int account_bind_login_fragment = 0x7f030001;
  public static final int account_bind_open_fragment = 0x7f030002;
  public static final int account_bind_retry_fragment = 0x7f030003;
  public static final int account_bind_unbind_fragment = 0x7f030004;
  public static final int account_login_native_dialog = 0x7f030005;
  public static final int account_mgr_activity = 0x7f030006;
  /**
   * Placed after the seven account_ entries at indexes 0 through 6 rather than first, because
   * 'acc' sorts below 'act'. That gives activity_main index 7.
   */
  public static final int activity_main = 0x7f030007;
  public static final int activity_video_dlna_contorller_layout = 0x7f030008;
  public static final int admin_login_dialog_fragment = 0x7f030009;
  public static final int app_not_match_rom_activity = 0x7f03000a;
  public static final int app_not_match_rom_version_type_activity = 0x7f03000b;
  public static final int blink_detail_container_tab_widget = 0x7f03000c;
  public static final int blocked_device_count_bar = 0x7f03000d;
  public static final int blocked_device_device_list_fragment = 0x7f03000e;
  /**
   * Worked check of position against index: blocked_device_item is the sixteenth field counting
   * from account_bind_activity, and it carries index 0x0f, which is 15 in decimal.
   */
  public static final int blocked_device_item = 0x7f03000f;
  public static final int blocked_device_manager_activity = 0x7f030010;
  public static final int cloudsec_activity = 0x7f030011;
  public static final int cloudsec_detail_activity = 0x7f030012;
  public static final int cloudsec_detail_fragment = 0x7f030013;
  public static final int cloudsec_hold_fragment = 0x7f030014;
  public static final int cloudtv_activity_main = 0x7f030015;
  public static final int cloudtv_web_fragment = 0x7f030016;
  public static final int common_admin_login_activity = 0x7f030017;
  public static final int common_admin_login_fragment = 0x7f030018;
  public static final int common_bind_router_fragment = 0x7f030019;
  public static final int common_edit_dialog = 0x7f03001a;
  public static final int common_edit_pwd = 0x7f03001b;
  public static final int connect_device_detail_activity = 0x7f03001c;
  public static final int connect_device_detail_fragment = 0x7f03001d;
  public static final int connect_device_device_list_fragment = 0x7f03001e;
  public static final int connect_device_manager_activity = 0x7f03001f;
  public static final int connected_device_gesture_guide = 0x7f030020;
  public static final int connected_device_item = 0x7f030021;
  public static final int custom_tab_widget = 0x7f030022;
  public static final int developer_set_config_list_item = 0x7f030023;
  public static final int dialog_account_bind_open = 0x7f030024;
  public static final int dialog_admin_login = 0x7f030025;
  public static final int dialog_flow_alert = 0x7f030026;
  public static final int dialog_msg_twobtn = 0x7f030027;
  public static final int dialog_title_edit_twobtn = 0x7f030028;
  /**
   * Names sharing a long prefix only get neighbouring positions. dialog_title_msg is 0x29,
   * dialog_title_msg_clicktext is 0x2a and dialog_title_msg_onebtn is 0x2b, so the number says
   * nothing about which layouts resemble one another, and callers must pick the exact constant by
   * name.
   */
  public static final int dialog_title_msg = 0x7f030029;
  public static final int dialog_title_msg_clicktext = 0x7f03002a;
  public static final int dialog_title_msg_onebtn = 0x7f03002b;
  public static final int dialog_title_msg_pwdedit_onebtn = 0x7f03002c;
  public static final int dialog_title_msg_pwdedit_twobtn = 0x7f03002d;
  public static final int dialog_title_msg_twobtn = 0x7f03002e;
  public static final int dialog_title_twoedit_twobtn = 0x7f03002f;
  public static final int dialog_upgrade_both = 0x7f030030;
  public static final int dialog_upgrade_rely = 0x7f030031;
  public static final int dialog_upgrade_rely_no_log = 0x7f030032;
  public static final int dialog_upgrade_single = 0x7f030033;
  public static final int dialog_upgrading_router = 0x7f030034;
  /**
   * dialog_util (0x35) follows dialog_upgrading_router (0x34) because 'up' sorts below 'ut'. The
   * dialog_ run covers 0x24 through 0x35, which is eighteen entries.
   */
  public static final int dialog_util = 0x7f030035;
  public static final int dongle_alert = 0x7f030036;
  public static final int dongle_config_layout = 0x7f030037;
  public static final int dongle_link_fail = 0x7f030038;
  public static final int dongle_link_suc = 0x7f030039;
  public static final int dongle_linking = 0x7f03003a;
  public static final int dongle_reboot = 0x7f03003b;
  public static final int dongle_select_item = 0x7f03003c;
  /**
   * dongles_select (0x3d) comes after dongle_select_item (0x3c) because the underscore sorts below
   * s.
   */
  public static final int dongles_select = 0x7f03003d;
  public static final int environment_config_urls = 0x7f03003e;
  public static final int ext_app_1_activity = 0x7f03003f;
  public static final int ext_app_2_activity = 0x7f030040;
  /**
   * Digits sort before letters by character code. So ext_app_1 through ext_app_3 take the
   * consecutive indexes 0x3f, 0x40 and 0x41, and ext_app_content_activity follows at 0x42.
   */
  public static final int ext_app_3_activity = 0x7f030041;
  public static final int ext_app_content_activity = 0x7f030042;
  public static final int ext_app_detail_activity = 0x7f030043;
  public static final int ext_apps_activity = 0x7f030044;
  public static final int ext_apps_all_available_item = 0x7f030045;
  public static final int ext_apps_all_fragment = 0x7f030046;
  public static final int ext_apps_installed_fragment = 0x7f030047;
  public static final int ext_apps_installed_item = 0x7f030048;
  public static final int ext_apps_tab_widget = 0x7f030049;
  public static final int fragment_dialog_edit_two_button = 0x7f03004a;
  public static final int fragment_dialog_no_button = 0x7f03004b;
  public static final int fragment_dialog_one_button = 0x7f03004c;
  public static final int fragment_dialog_password_two_button = 0x7f03004d;
  public static final int fragment_dialog_two_button = 0x7f03004e;
  public static final int fragment_progress_dialog = 0x7f03004f;
  public static final int fragment_progress_in_middle_dialog = 0x7f030050;
  public static final int function_fragment = 0x7f030051;
  public static final int icon_text_horizontal_item_layout = 0x7f030052;
  public static final int introduction_one = 0x7f030053;
  public static final int introduction_three = 0x7f030054;
  public static final int introduction_two = 0x7f030055;
  public static final int layout_login_register_activity = 0x7f030056;
  public static final int layout_sapi_loading_timeout = 0x7f030057;
  public static final int layout_sapi_network_unavailable = 0x7f030058;
  public static final int link_dongle = 0x7f030059;
  public static final int loading_progress_head_view = 0x7f03005a;
  public static final int loading_view = 0x7f03005b;
  public static final int main_check_abnormal_list_fragment = 0x7f03005c;
  public static final int main_check_abnormal_list_item = 0x7f03005d;
  public static final int main_check_router_status_abnormal_activity = 0x7f03005e;
  public static final int media_backup_album_item = 0x7f03005f;
  public static final int media_backup_album_select_activity = 0x7f030060;
  public static final int media_backup_control_activity = 0x7f030061;
  public static final int netdisk_ac_image_pager = 0x7f030062;
  public static final int netdisk_app_title = 0x7f030063;
  /**
   * A name that is another name plus an underscore suffix sorts right after it when nothing else
   * fits between: netdisk_app_title is 0x63 and netdisk_app_title_viewstub is 0x64.
   */
  public static final int netdisk_app_title_viewstub = 0x7f030064;
  public static final int netdisk_fragment_imagepager_footer_opration_bar = 0x7f030065;
  public static final int netdisk_horizontal_scroll_menu_view = 0x7f030066;
  public static final int netdisk_item_filelist = 0x7f030067;
  public static final int netdisk_item_pager_image = 0x7f030068;
  public static final int netdisk_list_type_item = 0x7f030069;
  public static final int netdisk_main_menu = 0x7f03006a;
  public static final int netdisk_photo_gridview_item = 0x7f03006b;
  public static final int netdisk_preview_file_dialog = 0x7f03006c;
  public static final int netdisk_pull_to_refresh_header = 0x7f03006d;
  public static final int netdisk_tips = 0x7f03006e;
  public static final int not_found_layout = 0x7f03006f;
  public static final int notification_custom_builder = 0x7f030070;
  public static final int progress_button = 0x7f030071;
  public static final int progress_dialog = 0x7f030072;
  public static final int pull_to_refresh_header_horizontal = 0x7f030073;
  public static final int pull_to_refresh_header_vertical = 0x7f030074;
  public static final int qos_mode_item = 0x7f030075;
  public static final int qos_updown_setting_modify = 0x7f030076;
  public static final int quality_popwindow = 0x7f030077;
  public static final int refresh_bar = 0x7f030078;
  public static final int refresh_bar_with_time = 0x7f030079;
  /**
   * The underscore, character code 0x5F, sorts below lowercase letters. That is why
   * route_title_bar (0x7a) is placed before router_activity (0x7b), even though route is a prefix
   * of router.
   */
  public static final int route_title_bar = 0x7f03007a;
  public static final int router_activity = 0x7f03007b;
  public static final int router_file_dialog_edit_layout = 0x7f03007c;
  public static final int router_file_folder_path = 0x7f03007d;
  public static final int router_file_folder_path_item = 0x7f03007e;
  public static final int router_file_local_item = 0x7f03007f;
  public static final int router_file_main = 0x7f030080;
  public static final int router_file_operation_menu_view = 0x7f030081;
  public static final int router_file_pick_file = 0x7f030082;
  public static final int router_file_search = 0x7f030083;
  public static final int router_file_search_creatfolder_header = 0x7f030084;
  public static final int router_file_search_title_bar = 0x7f030085;
  public static final int router_file_select_folder = 0x7f030086;
  public static final int router_item_filelist = 0x7f030087;
  public static final int router_status_fragment = 0x7f030088;
  public static final int search_dongle_layout = 0x7f030089;
  public static final int select_network = 0x7f03008a;
  public static final int setting_about_activity = 0x7f03008b;
  public static final int setting_activity = 0x7f03008c;
  public static final int setting_admin_pwd = 0x7f03008d;
  public static final int setting_app_upgrade = 0x7f03008e;
  public static final int setting_developer_set_activity = 0x7f03008f;
  public static final int setting_dhcp_activity = 0x7f030090;
  public static final int setting_dhcp_config_activity = 0x7f030091;
  public static final int setting_feedback_activity = 0x7f030092;
  public static final int setting_fragment = 0x7f030093;
  public static final int setting_net_choose_type_actvity = 0x7f030094;
  public static final int setting_net_choose_type_fragment = 0x7f030095;
  public static final int setting_pppoe_config_activity = 0x7f030096;
  public static final int setting_qos_mode_activity = 0x7f030097;
  public static final int setting_reconnect_activity = 0x7f030098;
  public static final int setting_rom_upgrade = 0x7f030099;
  public static final int setting_router_format_disk = 0x7f03009a;
  public static final int setting_router_reboot = 0x7f03009b;
  public static final int setting_router_reset = 0x7f03009c;
  public static final int setting_router_shutdown = 0x7f03009d;
  public static final int setting_static_ip_config_activity = 0x7f03009e;
  public static final int setting_upgrade = 0x7f03009f;
  public static final int setting_upgrade_both = 0x7f0300a0;
  public static final int setting_wifi_info = 0x7f0300a1;
  public static final int smart_home_virtual_device_item = 0x7f0300a2;
  public static final int smart_home_virtual_device_list_activity = 0x7f0300a3;
  /**
   * This field and the same name without the _1 suffix (0xa3) are distinct identifiers one apart.
   * Nothing in the values makes one an alias of the other.
   */
  public static final int smart_home_virtual_device_list_activity_1 = 0x7f0300a4;
  public static final int smart_home_virtual_device_list_fragment = 0x7f0300a5;
  public static final int smart_home_virtual_device_page = 0x7f0300a6;
  public static final int smart_mode_advanced_setting = 0x7f0300a7;
  public static final int smart_mode_advanced_setting_list_item = 0x7f0300a8;
  /**
   * The smart_home_ and smart_mode_ entries end at 0xa8 and the smarthome_ run starts here at
   * 0xa9, again because the underscore sorts ahead of the letter h.
   */
  public static final int smarthome_add_device_activity = 0x7f0300a9;
  public static final int smarthome_add_device_fragment = 0x7f0300aa;
  public static final int smarthome_add_device_item = 0x7f0300ab;
  public static final int smarthome_air_cleaner_control_layout = 0x7f0300ac;
  public static final int smarthome_air_detector_control_layout = 0x7f0300ad;
  public static final int smarthome_dialog_title_edit_twobtn = 0x7f0300ae;
  public static final int smarthome_dialog_title_msg_twobtn = 0x7f0300af;
  public static final int smarthome_outlet_control_layout = 0x7f0300b0;
  public static final int smarthome_scan_device_activity = 0x7f0300b1;
  public static final int smarthome_scan_device_fragment = 0x7f0300b2;
  public static final int smarthome_scan_device_item = 0x7f0300b3;
  public static final int smarthome_setting_smart_mode_activity = 0x7f0300b4;
  public static final int smarthome_title_bar_fragment = 0x7f0300b5;
  public static final int smarthome_virtual_device_control_activity = 0x7f0300b6;
  /**
   * The startup_ run spans 0xb7 to 0xce, twenty-four entries, one more than the setting_ run at
   * 0x8b to 0xa1.
   */
  public static final int startup_activity = 0x7f0300b7;
  public static final int startup_admin_login_progress_bar = 0x7f0300b8;
  public static final int startup_ask_bind_router = 0x7f0300b9;
  public static final int startup_ask_bind_router_activity = 0x7f0300ba;
  public static final int startup_baidu_account_login_activity = 0x7f0300bb;
  public static final int startup_bind_router_failed_activity = 0x7f0300bc;
  public static final int startup_bind_router_failed_fragment = 0x7f0300bd;
  public static final int startup_checking_fragment = 0x7f0300be;
  public static final int startup_checking_progress_bar = 0x7f0300bf;
  public static final int startup_debug_start_config_activity = 0x7f0300c0;
  public static final int startup_dhcp_fragment = 0x7f0300c1;
  public static final int startup_get_default_bind_router_failed_activity = 0x7f0300c2;
  public static final int startup_get_default_bind_router_failed_fragment = 0x7f0300c3;
  public static final int startup_introuduction_fragment = 0x7f0300c4;
  public static final int startup_net_choose_type_fragment = 0x7f0300c5;
  public static final int startup_net_config_activity = 0x7f0300c6;
  public static final int startup_net_config_success_fragment = 0x7f0300c7;
  public static final int startup_ppoe_fragment = 0x7f0300c8;
  public static final int startup_pppoe_config_activity = 0x7f0300c9;
  public static final int startup_router_net_connect_config_activity = 0x7f0300ca;
  public static final int startup_static_ip_config_activity = 0x7f0300cb;
  public static final int startup_static_ip_fragment = 0x7f0300cc;
  public static final int startup_undirect_no_internet_activity = 0x7f0300cd;
  public static final int startup_undirect_no_internet_fragment = 0x7f0300ce;
  public static final int subtitle_setting_layout = 0x7f0300cf;
  /**
   * test and test_animation sit at 0xd0 and 0xd1, since under this ordering a name that is a
   * prefix of a longer one sorts first.
   */
  public static final int test = 0x7f0300d0;
  public static final int test_animation = 0x7f0300d1;
  public static final int title_bar = 0x7f0300d2;
  public static final int title_bar_fragment = 0x7f0300d3;
  public static final int title_layout = 0x7f0300d4;
  /**
   * toast (0xd5) sorts before top_title_bar (0xd6) because a is below p at the third letter.
   */
  public static final int toast = 0x7f0300d5;
  public static final int top_title_bar = 0x7f0300d6;
  public static final int transfer_category_select_item = 0x7f0300d7;
  public static final int transfer_category_select_window = 0x7f0300d8;
  public static final int transfer_list_activity = 0x7f0300d9;
  public static final int transfer_list_finished_fragment = 0x7f0300da;
  public static final int transfer_list_finished_item = 0x7f0300db;
  public static final int transfer_list_inprogress_fragment = 0x7f0300dc;
  public static final int transfer_list_inprogress_item = 0x7f0300dd;
  public static final int video_player_dlna_contorller_layout = 0x7f0300de;
  public static final int video_player_left_controller = 0x7f0300df;
  public static final int video_player_main = 0x7f0300e0;
  public static final int video_player_panel_view = 0x7f0300e1;
  public static final int voice_control_box = 0x7f0300e2;
  public static final int wifi_setting = 0x7f0300e3;
  public static final int wifi_setting_info = 0x7f0300e4;
  /**
   * Last entry and highest value: 0x7f0300e5 is 2130903269 in decimal, index 229. Together with
   * the unbroken run from 0x7f030000, an int v is one of this class's values exactly when (v &
   * 0xffff0000) == 0x7f030000 and (v & 0xffff) <= 0xe5.
   */
  public static final int wifi_setting_modify = 0x7f0300e5;
}
