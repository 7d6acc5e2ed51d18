/*
 * Holds one public static final int per name, each an Android resource identifier for a dimension
 * in the R-class layout the platform uses, so other code can refer to a size, margin, padding or
 * text size by field rather than by raw number. The class keeps no state beyond these constants
 * and has no behaviour. Because every field is a constant variable initialised by a literal, the
 * Java compiler copies its value into each class that reads it, so a changed value reaches callers
 * only when they are recompiled as well. Fields appear in alphabetical order of name, not in order
 * of value.
 */
package com.baidu.router;

/**
 * Declared final, so no subclass can add fields or hide these ones; all members are static, so the
 * class works purely as a namespace for the constants.
 */
public final class R$dimen
{

    /**
     * Empty public constructor; an instance holds nothing of its own, and reading a field through
     * an instance yields the same value as reading it through the class.
     */
    public R$dimen()
    {
    }

    /**
     * Each initialiser is a literal, which makes every field a compile-time constant usable as a
     * case label in a switch on an int, for example case activity_horizontal_margin, which the
     * compiler treats exactly like case 2131296300.
     */
    public static final int activity_horizontal_margin = 2131296300;
    /**
     * Within each air_cleaner state the identifiers run switcher, panel, fan in consecutive
     * values, and each off field is its on counterpart plus 3: on_fan is 2131296461 and off_fan is
     * 2131296464. Nothing in this class enforces that spacing, so callers should name each field
     * rather than add an offset to another one.
     */
    public static final int air_cleaner_off_fan_layout_margin = 2131296464;
    public static final int air_cleaner_off_panel_layout_margin = 2131296463;
    public static final int air_cleaner_off_switcher_layout_margin = 2131296462;
    public static final int air_cleaner_on_fan_layout_margin = 2131296461;
    public static final int air_cleaner_on_panel_layout_margin = 2131296460;
    public static final int air_cleaner_on_switcher_layout_margin = 2131296459;
    /**
     * The air_detector fields repeat the same shape one block lower: on switcher, panel, pointer
     * are 2131296453 to 2131296455, and off adds 3. Listing order differs from value order here,
     * since off_panel (…457) and off_pointer (…458) are listed before off_switcher (…456).
     */
    public static final int air_detector_off_panel_layout_margin = 2131296457;
    public static final int air_detector_off_pointer_layout_margin = 2131296458;
    public static final int air_detector_off_switcher_layout_margin = 2131296456;
    public static final int air_detector_on_panel_layout_margin = 2131296454;
    public static final int air_detector_on_pointer_layout_margin = 2131296455;
    public static final int air_detector_on_switcher_layout_margin = 2131296453;
    /**
     * The six cloudsec fields take the values 2131296423 to 2131296428, in value order tab_height,
     * tab_title_height, tab_margin_hor, tab_toggle_margin_right, tab_text_ge_margin_left,
     * ad_margin_top, which is not their alphabetical order in this listing.
     */
    public static final int cloudsec_ad_margin_top = 2131296428;
    public static final int cloudsec_tab_height = 2131296423;
    public static final int cloudsec_tab_margin_hor = 2131296425;
    public static final int cloudsec_tab_text_ge_margin_left = 2131296427;
    public static final int cloudsec_tab_title_height = 2131296424;
    public static final int cloudsec_tab_toggle_margin_right = 2131296426;
    /**
     * Sharing the common_ prefix does not make values adjacent: common_btn_height is 2131296318
     * while common_btn_layout_margin_hor is 2131296442, so a name prefix tells nothing about where
     * a value lies.
     */
    public static final int common_btn_height = 2131296318;
    public static final int common_btn_layout_margin_hor = 2131296442;
    public static final int common_btn_layout_margin_ver = 2131296440;
    public static final int common_btn_margin = 2131296320;
    public static final int common_btn_margin_small = 2131296321;
    /**
     * The dialog margins run top 2131296335, top_big …336, bottom_big …337, bottom …338, left
     * …339, right …340, then the close padding and item margins follow from …341 upward.
     */
    public static final int common_dialog_close_padding = 2131296341;
    public static final int common_dialog_item_margin_big = 2131296342;
    public static final int common_dialog_item_margin_normal = 2131296343;
    public static final int common_dialog_item_margin_small = 2131296344;
    public static final int common_dialog_item_margin_tiny = 2131296345;
    public static final int common_dialog_line_margin = 2131296346;
    public static final int common_dialog_margin_bottom = 2131296338;
    public static final int common_dialog_margin_bottom_big = 2131296337;
    public static final int common_dialog_margin_left = 2131296339;
    public static final int common_dialog_margin_right = 2131296340;
    public static final int common_dialog_margin_top = 2131296335;
    public static final int common_dialog_margin_top_big = 2131296336;
    public static final int common_edit_height = 2131296319;
    public static final int common_edit_padding_bottom = 2131296332;
    public static final int common_edit_padding_left = 2131296331;
    public static final int common_edit_padding_right = 2131296334;
    public static final int common_edit_padding_top = 2131296333;
    public static final int common_edit_pwd_icon_margin_left = 2131296350;
    public static final int common_edit_pwd_icon_margin_right = 2131296351;
    /**
     * The item-margin sizes are separate fields with unrelated values, for example exsuper
     * 2131296264 and super 2131296330, so no one of them can be derived from another.
     */
    public static final int common_item_margin_big = 2131296265;
    public static final int common_item_margin_exsuper = 2131296264;
    public static final int common_item_margin_normal = 2131296266;
    public static final int common_item_margin_small = 2131296267;
    public static final int common_item_margin_super = 2131296330;
    public static final int common_item_margin_tiny = 2131296268;
    public static final int common_layout_margin_bottom_big = 2131296269;
    public static final int common_layout_margin_bottom_normal = 2131296326;
    public static final int common_layout_margin_bottom_small = 2131296327;
    public static final int common_layout_margin_left_normal = 2131296328;
    public static final int common_layout_margin_right_normal = 2131296329;
    public static final int common_layout_margin_top = 2131296323;
    public static final int common_layout_margin_top_exsuper = 2131296263;
    public static final int common_layout_margin_top_mid = 2131296324;
    public static final int common_layout_margin_top_small = 2131296261;
    public static final int common_layout_margin_top_super = 2131296262;
    public static final int common_layout_margin_top_tiny = 2131296325;
    public static final int common_link_text_blue_margin = 2131296418;
    public static final int common_progress_btn_margin = 2131296322;
    /**
     * Each progress loading size, big or not, is its own identifier: height …312, width …313,
     * height_big …314, width_big …315. A big variant is looked up by its own field, not computed
     * from the plain one.
     */
    public static final int common_progress_loading_height = 2131296312;
    public static final int common_progress_loading_height_big = 2131296314;
    public static final int common_progress_loading_layout_height = 2131296317;
    public static final int common_progress_loading_layoutpadding = 2131296316;
    public static final int common_progress_loading_width = 2131296313;
    public static final int common_progress_loading_width_big = 2131296315;
    public static final int common_progressbar_length = 2131296417;
    /**
     * The six common text sizes take consecutive values from huge 2131296306 to mini 2131296311,
     * in the value order huge, large, normal, normal_small, sub, mini; alphabetical listing puts
     * mini between large and normal.
     */
    public static final int common_text_size_huge = 2131296306;
    public static final int common_text_size_large = 2131296307;
    public static final int common_text_size_mini = 2131296311;
    public static final int common_text_size_normal = 2131296308;
    public static final int common_text_size_normal_small = 2131296309;
    public static final int common_text_size_sub = 2131296310;
    public static final int common_ui_btn_progressbar_radius = 2131296347;
    /**
     * connect_device_detail and connected_device_detail are distinct prefixes with interleaved
     * values (…384 to …395 plus …280 and …281), so a reference must match the prefix exactly.
     */
    public static final int connect_device_detail_icon_bottom_padding = 2131296281;
    public static final int connect_device_detail_icon_height = 2131296395;
    public static final int connect_device_detail_icon_top_padding = 2131296280;
    public static final int connect_device_detail_icon_width = 2131296394;
    public static final int connect_device_detail_item_height = 2131296388;
    public static final int connect_device_detail_item_text_padding_inter = 2131296393;
    public static final int connect_device_detail_item_text_padding_left = 2131296392;
    public static final int connect_device_detail_padding_bottom = 2131296387;
    public static final int connect_device_detail_padding_left = 2131296384;
    public static final int connect_device_detail_padding_right = 2131296385;
    public static final int connect_device_detail_padding_top = 2131296386;
    public static final int connected_device_detail_item_height = 2131296391;
    public static final int connected_device_detail_padding_left = 2131296389;
    public static final int connected_device_detail_padding_top = 2131296390;
    /**
     * Most dialog_upgrade values lie from 2131296438 to 2131296451, but text_maxheight (…296) and
     * both_text_layout_height (…297) sit far below them. Field names such as cover_marin_left and
     * triger_padding_left must be referenced exactly as spelled here.
     */
    public static final int dialog_upgrade_both_icon_margin = 2131296439;
    public static final int dialog_upgrade_both_text_layout_height = 2131296297;
    public static final int dialog_upgrade_cover_marin_left = 2131296445;
    public static final int dialog_upgrade_cover_marin_right = 2131296446;
    public static final int dialog_upgrade_info_margin_left = 2131296443;
    public static final int dialog_upgrade_info_margin_right = 2131296444;
    public static final int dialog_upgrade_margin_top = 2131296438;
    public static final int dialog_upgrade_text_maxheight = 2131296296;
    public static final int dialog_upgrade_triger_padding_bottom = 2131296451;
    public static final int dialog_upgrade_triger_padding_left = 2131296449;
    public static final int dialog_upgrade_triger_padding_right = 2131296448;
    public static final int dialog_upgrade_triger_padding_top = 2131296450;
    public static final int dialog_upgrade_version_margin_top = 2131296441;
    /**
     * A lone field whose value, 2131296368, sits between popwindow_bottom_gap (…367) and
     * setting_item_icon_title_padding (…369).
     */
    public static final int dlna_controller_panel_margin_top = 2131296368;
    /**
     * The download_delete trio takes …398, …399 and …400, with bg_padding highest although it is
     * listed second.
     */
    public static final int download_delete_bg_height = 2131296398;
    public static final int download_delete_bg_padding = 2131296400;
    public static final int download_delete_btn_height = 2131296399;
    /**
     * The header_footer padding pair is split far apart: left_right is 2131296432 and top_bottom
     * 2131296277.
     */
    public static final int header_footer_left_right_padding = 2131296432;
    public static final int header_footer_top_bottom_padding = 2131296277;
    public static final int indicator_corner_radius = 2131296430;
    public static final int indicator_internal_padding = 2131296431;
    public static final int indicator_right_padding = 2131296429;
    /**
     * The intro fields mostly occupy 2131296282 to 2131296288, while the two textimage_text and
     * textsize margins jump to …348 and …349.
     */
    public static final int intro_btn_margin_bottom = 2131296287;
    public static final int intro_image_margin_left = 2131296284;
    public static final int intro_margin_bottom = 2131296288;
    public static final int intro_margin_lr = 2131296282;
    public static final int intro_margin_top = 2131296283;
    public static final int intro_margin_top_icon_textimage = 2131296286;
    public static final int intro_margin_top_text_btn = 2131296285;
    public static final int intro_margin_top_textimage_text = 2131296348;
    public static final int intro_margin_top_textsize = 2131296349;
    /**
     * The main_ fields form two runs, …270 to …272 and …301 to …305, with
     * main_status_speed_divider_magin at the top of the second run.
     */
    public static final int main_connecting_status_top_margin = 2131296270;
    public static final int main_function_bottom_text_padding = 2131296272;
    public static final int main_function_info_top_margin = 2131296271;
    public static final int main_router_name_top_margin = 2131296302;
    public static final int main_router_speed_bottom_margin = 2131296303;
    public static final int main_router_status_right_margin = 2131296301;
    public static final int main_setting_padding = 2131296304;
    public static final int main_status_speed_divider_magin = 2131296305;
    public static final int media_backup_grid_item_width = 2131296292;
    public static final int media_backup_upload_animation_delta_y = 2131296291;
    public static final int net_config_content_margin_title = 2131296419;
    public static final int netdisk_horizontal_menu_item_width = 2131296379;
    public static final int netdisk_horizontal_scroll_menu_height = 2131296378;
    /**
     * netdisk_imagepager_bottonAndText_heigth is the only field name containing upper-case
     * letters; Java names are case-sensitive, so callers must match that casing exactly.
     */
    public static final int netdisk_imagepager_bottonAndText_heigth = 2131296382;
    public static final int netdisk_imagepager_bottons_paddingbottom = 2131296383;
    public static final int netdisk_imagepager_title_layout_heigth = 2131296380;
    public static final int netdisk_imagepager_title_paddind = 2131296381;
    public static final int netdisk_text_size_large = 2131296377;
    public static final int netdisk_text_size_middle = 2131296376;
    public static final int netdisk_text_size_tiny = 2131296375;
    /**
     * The outlet fields repeat the air_cleaner shape, on switcher, panel, image at 2131296465 to
     * …467 and off at plus 3; off_image_layout_margin, at 2131296470, holds the largest value in
     * the class.
     */
    public static final int outlet_off_image_layout_margin = 2131296470;
    public static final int outlet_off_panel_layout_margin = 2131296469;
    public static final int outlet_off_switcher_layout_margin = 2131296468;
    public static final int outlet_on_image_layout_margin = 2131296467;
    public static final int outlet_on_panel_layout_margin = 2131296466;
    public static final int outlet_on_switcher_layout_margin = 2131296465;
    public static final int pop_dialog_checkbox_padding = 2131296353;
    public static final int pop_dialog_width = 2131296352;
    public static final int popwindow_bottom_gap = 2131296367;
    public static final int pull_down_refresh_bar_padding = 2131296358;
    public static final int pull_to_refresh_text_icon_margin = 2131296279;
    public static final int pull_to_refresh_text_size = 2131296278;
    /**
     * The three qos fields take …293 to …295, in value order up_down_middle_width,
     * up_down_right_margin, measure_delay_left_margin.
     */
    public static final int qos_measure_delay_left_margin = 2131296295;
    public static final int qos_up_down_middle_width = 2131296293;
    public static final int qos_up_down_right_margin = 2131296294;
    public static final int quality_box_height = 2131296364;
    public static final int quality_box_width = 2131296363;
    public static final int rotate_progress_rectangle_height = 2131296356;
    public static final int rotate_progress_rectangle_width = 2131296355;
    public static final int rotate_progress_width = 2131296357;
    public static final int search_dongle_icon_vertical_margin = 2131296354;
    /**
     * The setting_ fields spread from 2131296290 to 2131296434, so a setting screen's values are
     * not one contiguous block.
     */
    public static final int setting_about_declaration_layout_margin_bottom = 2131296420;
    public static final int setting_about_rights_view_margin_top = 2131296421;
    public static final int setting_about_version_view_margin_top = 2131296422;
    public static final int setting_btn_bottom_layout_paddding = 2131296409;
    public static final int setting_btn_bottom_margin = 2131296408;
    public static final int setting_btn_margin_big = 2131296407;
    public static final int setting_edit_toast_icon_margin_right = 2131296416;
    public static final int setting_edit_toast_margin_right = 2131296415;
    public static final int setting_guid_icon_height = 2131296411;
    public static final int setting_guid_icon_width = 2131296410;
    /**
     * setting_item_height (…373) comes after the icon fields (…369 to …372) in value order but
     * ahead of them alphabetically.
     */
    public static final int setting_item_height = 2131296373;
    public static final int setting_item_icon_padding_hor = 2131296371;
    public static final int setting_item_icon_padding_ver = 2131296370;
    public static final int setting_item_icon_title_padding = 2131296369;
    public static final int setting_item_icon_width = 2131296372;
    public static final int setting_item_margin = 2131296406;
    public static final int setting_items_account_info_top_margin = 2131296433;
    public static final int setting_items_padding_top = 2131296374;
    public static final int setting_items_restart_info_top_margin = 2131296290;
    public static final int setting_items_restart_main_image_top_margin = 2131296434;
    public static final int setting_loading_icon_height = 2131296413;
    public static final int setting_loading_icon_width = 2131296412;
    public static final int setting_router_reset_layout_padding_left = 2131296414;
    public static final int setting_wifi_layout_margin_top = 2131296405;
    public static final int setting_wifi_layout_padding_bottom = 2131296402;
    public static final int setting_wifi_layout_padding_left = 2131296403;
    public static final int setting_wifi_layout_padding_right = 2131296404;
    public static final int setting_wifi_layout_padding_top = 2131296401;
    /**
     * A lone smarthome field at 2131296452, just below the air_detector block that starts at …453.
     */
    public static final int smarthome_scan_device_listview_header_height = 2131296452;
    public static final int smarthome_smart_mode_advance_setting_seekbar_margin_left_right = 2131296298;
    /**
     * The startup_undirect fields hold the lowest values in the class: unbind_error_width is
     * 2131296256, the minimum, and unbind_error_height is …257.
     */
    public static final int startup_account_margintop = 2131296273;
    public static final int startup_admin_margin = 2131296289;
    public static final int startup_edit_layout_margin_left = 2131296276;
    public static final int startup_edit_pwd_icon_margin_right = 2131296275;
    public static final int startup_progress_margintop = 2131296274;
    public static final int startup_undirect_btn_margin_top = 2131296260;
    public static final int startup_undirect_image_margin_top = 2131296258;
    public static final int startup_undirect_layout_margin_top = 2131296259;
    public static final int startup_undirect_unbind_error_height = 2131296257;
    public static final int startup_undirect_unbind_error_width = 2131296256;
    /**
     * The subtitle_setting values run font …359, width …360, height …361, so width precedes height
     * here although the listing puts height first.
     */
    public static final int subtitle_setting_font = 2131296359;
    public static final int subtitle_setting_height = 2131296361;
    public static final int subtitle_setting_width = 2131296360;
    public static final int text_size_amazing_large = 2131296362;
    public static final int title_bar_height = 2131296299;
    public static final int toggle_height = 2131296397;
    public static final int toggle_width = 2131296396;
    /**
     * The tv_dongle_not_find values run title …435, image …436, info …437, which differs from
     * their alphabetical order.
     */
    public static final int tv_dongle_not_find_image_top_margin = 2131296436;
    public static final int tv_dongle_not_find_info_top_margin = 2131296437;
    public static final int tv_dongle_not_find_title_top_margin = 2131296435;
    public static final int upgrade_btn_height = 2131296447;
    public static final int voice_seekbar_height = 2131296366;
    /**
     * Final field of the class; voice_seekbar_width (…365) is one below this height value, the
     * reverse of the listing order.
     */
    public static final int voice_seekbar_width = 2131296365;
}
