/*
 * Maps each name to a fixed int constant, so callers can use a symbolic name instead of a raw
 * number. The class has only public static final int fields and no methods, so it runs nothing and
 * holds no changing state. Every value lies between 2130837504 and 2130837678, and no two fields
 * share a value, so an int read back from elsewhere matches at most one name here. Each field is a
 * compile-time constant, so javac copies the number into every class that reads it. Changing a
 * value here has no effect on those classes until they are recompiled as well.
 */
package com.welletec.fatappframework;

/**
 * The class is final and has only static members, so it never needs an instance, and no subclass
 * can add names or shadow these fields.
 */
public final class DrawableResources {
/**
 * This field holds the lowest value in the class. Each later field, through the last common_plus_
 * field, holds the previous value plus one: abc_btn_check_material holds 2130837507, which is
 * 2130837504 plus its offset of 3.
 */
public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
public static final int abc_action_bar_item_background_material = 2130837505;
public static final int abc_btn_borderless_material = 2130837506;
public static final int abc_btn_check_material = 2130837507;
public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;
public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;
public static final int abc_btn_colored_material = 2130837510;
public static final int abc_btn_default_mtrl_shape = 2130837511;
public static final int abc_btn_radio_material = 2130837512;
public static final int abc_btn_radio_to_on_mtrl_000 = 2130837513;
public static final int abc_btn_radio_to_on_mtrl_015 = 2130837514;
public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
public static final int abc_cab_background_internal_bg = 2130837517;
public static final int abc_cab_background_top_material = 2130837518;
public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
public static final int abc_control_background_material = 2130837520;
public static final int abc_dialog_material_background = 2130837521;
public static final int abc_edit_text_material = 2130837522;
public static final int abc_ic_ab_back_material = 2130837523;
public static final int abc_ic_arrow_drop_right_black_24dp = 2130837524;
public static final int abc_ic_clear_material = 2130837525;
public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837526;
public static final int abc_ic_go_search_api_material = 2130837527;
public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837528;
public static final int abc_ic_menu_cut_mtrl_alpha = 2130837529;
public static final int abc_ic_menu_overflow_material = 2130837530;
public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837531;
public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837532;
public static final int abc_ic_menu_share_mtrl_alpha = 2130837533;
public static final int abc_ic_search_api_material = 2130837534;
public static final int abc_ic_star_black_16dp = 2130837535;
public static final int abc_ic_star_black_36dp = 2130837536;
public static final int abc_ic_star_black_48dp = 2130837537;
public static final int abc_ic_star_half_black_16dp = 2130837538;
public static final int abc_ic_star_half_black_36dp = 2130837539;
public static final int abc_ic_star_half_black_48dp = 2130837540;
public static final int abc_ic_voice_search_api_material = 2130837541;
/**
 * In this block the _dark variant always sits one below its _light twin, for example 2130837542
 * and 2130837543, because the names sort the same way the values were assigned.
 */
public static final int abc_item_background_holo_dark = 2130837542;
public static final int abc_item_background_holo_light = 2130837543;
public static final int abc_list_divider_mtrl_alpha = 2130837544;
public static final int abc_list_focused_holo = 2130837545;
public static final int abc_list_longpressed_holo = 2130837546;
/**
 * The dark and light pairs continue in step through the selector fields below: pressed is
 * 2130837547 and 2130837548, and the plain holo selector is 2130837553 and 2130837554.
 */
public static final int abc_list_pressed_holo_dark = 2130837547;
public static final int abc_list_pressed_holo_light = 2130837548;
public static final int abc_list_selector_background_transition_holo_dark = 2130837549;
public static final int abc_list_selector_background_transition_holo_light = 2130837550;
public static final int abc_list_selector_disabled_holo_dark = 2130837551;
public static final int abc_list_selector_disabled_holo_light = 2130837552;
public static final int abc_list_selector_holo_dark = 2130837553;
public static final int abc_list_selector_holo_light = 2130837554;
public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837555;
public static final int abc_popup_background_mtrl_mult = 2130837556;
public static final int abc_ratingbar_indicator_material = 2130837557;
public static final int abc_ratingbar_material = 2130837558;
public static final int abc_ratingbar_small_material = 2130837559;
public static final int abc_scrubber_control_off_mtrl_alpha = 2130837560;
public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837561;
public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837562;
public static final int abc_scrubber_primary_mtrl_alpha = 2130837563;
public static final int abc_scrubber_track_mtrl_alpha = 2130837564;
public static final int abc_seekbar_thumb_material = 2130837565;
public static final int abc_seekbar_tick_mark_material = 2130837566;
public static final int abc_seekbar_track_material = 2130837567;
public static final int abc_spinner_mtrl_am_alpha = 2130837568;
public static final int abc_spinner_textfield_background_material = 2130837569;
public static final int abc_switch_thumb_material = 2130837570;
public static final int abc_switch_track_mtrl_alpha = 2130837571;
public static final int abc_tab_indicator_material = 2130837572;
public static final int abc_tab_indicator_mtrl_alpha = 2130837573;
public static final int abc_text_cursor_material = 2130837574;
/**
 * The text select handles follow the same pairing, at 2130837575/576, 2130837577/578 and
 * 2130837579/580.
 */
public static final int abc_text_select_handle_left_mtrl_dark = 2130837575;
public static final int abc_text_select_handle_left_mtrl_light = 2130837576;
public static final int abc_text_select_handle_middle_mtrl_dark = 2130837577;
public static final int abc_text_select_handle_middle_mtrl_light = 2130837578;
public static final int abc_text_select_handle_right_mtrl_dark = 2130837579;
public static final int abc_text_select_handle_right_mtrl_light = 2130837580;
public static final int abc_textfield_activated_mtrl_alpha = 2130837581;
public static final int abc_textfield_default_mtrl_alpha = 2130837582;
public static final int abc_textfield_search_activated_mtrl_alpha = 2130837583;
public static final int abc_textfield_search_default_mtrl_alpha = 2130837584;
public static final int abc_textfield_search_material = 2130837585;
public static final int abc_vector_test = 2130837586;
/**
 * The next prefix group continues the same counter with no spacing. Its first value, 2130837587,
 * is one past the 2130837586 held by abc_vector_test just above.
 */
public static final int com_facebook_auth_dialog_background = 2130837587;
public static final int com_facebook_auth_dialog_cancel_background = 2130837588;
public static final int com_facebook_auth_dialog_header_background = 2130837589;
public static final int com_facebook_button_background = 2130837590;
public static final int com_facebook_button_icon = 2130837591;
public static final int com_facebook_button_icon_blue = 2130837592;
public static final int com_facebook_button_icon_white = 2130837593;
public static final int com_facebook_button_like_background = 2130837594;
public static final int com_facebook_button_like_icon_selected = 2130837595;
public static final int com_facebook_button_login_silver_background = 2130837596;
public static final int com_facebook_button_send_background = 2130837597;
public static final int com_facebook_button_send_icon_blue = 2130837598;
public static final int com_facebook_button_send_icon_white = 2130837599;
public static final int com_facebook_close = 2130837600;
public static final int com_facebook_favicon_blue = 2130837601;
public static final int com_facebook_profile_picture_blank_portrait = 2130837602;
public static final int com_facebook_profile_picture_blank_square = 2130837603;
public static final int com_facebook_send_button_icon = 2130837604;
public static final int com_facebook_tooltip_black_background = 2130837605;
public static final int com_facebook_tooltip_black_bottomnub = 2130837606;
public static final int com_facebook_tooltip_black_topnub = 2130837607;
public static final int com_facebook_tooltip_black_xout = 2130837608;
public static final int com_facebook_tooltip_blue_background = 2130837609;
public static final int com_facebook_tooltip_blue_bottomnub = 2130837610;
public static final int com_facebook_tooltip_blue_topnub = 2130837611;
public static final int com_facebook_tooltip_blue_xout = 2130837612;
/**
 * The common_ prefix group also picks up directly from the previous group's last value,
 * 2130837612, so every prefix group shares one sequence.
 */
public static final int common_full_open_on_phone = 2130837613;
/**
 * Each button base name is followed by its _disabled, _focused, _normal and _pressed forms, one
 * apart in value: the base here is 2130837614 and _pressed is 2130837618.
 */
public static final int common_google_signin_btn_icon_dark = 2130837614;
public static final int common_google_signin_btn_icon_dark_disabled = 2130837615;
public static final int common_google_signin_btn_icon_dark_focused = 2130837616;
public static final int common_google_signin_btn_icon_dark_normal = 2130837617;
public static final int common_google_signin_btn_icon_dark_pressed = 2130837618;
public static final int common_google_signin_btn_icon_light = 2130837619;
public static final int common_google_signin_btn_icon_light_disabled = 2130837620;
public static final int common_google_signin_btn_icon_light_focused = 2130837621;
public static final int common_google_signin_btn_icon_light_normal = 2130837622;
public static final int common_google_signin_btn_icon_light_pressed = 2130837623;
public static final int common_google_signin_btn_text_dark = 2130837624;
public static final int common_google_signin_btn_text_dark_disabled = 2130837625;
public static final int common_google_signin_btn_text_dark_focused = 2130837626;
public static final int common_google_signin_btn_text_dark_normal = 2130837627;
public static final int common_google_signin_btn_text_dark_pressed = 2130837628;
public static final int common_google_signin_btn_text_light = 2130837629;
public static final int common_google_signin_btn_text_light_disabled = 2130837630;
public static final int common_google_signin_btn_text_light_focused = 2130837631;
public static final int common_google_signin_btn_text_light_normal = 2130837632;
public static final int common_google_signin_btn_text_light_pressed = 2130837633;
public static final int common_ic_googleplayservices = 2130837634;
public static final int common_plus_signin_btn_icon_dark = 2130837635;
public static final int common_plus_signin_btn_icon_dark_disabled = 2130837636;
public static final int common_plus_signin_btn_icon_dark_focused = 2130837637;
public static final int common_plus_signin_btn_icon_dark_normal = 2130837638;
public static final int common_plus_signin_btn_icon_dark_pressed = 2130837639;
public static final int common_plus_signin_btn_icon_light = 2130837640;
public static final int common_plus_signin_btn_icon_light_disabled = 2130837641;
public static final int common_plus_signin_btn_icon_light_focused = 2130837642;
public static final int common_plus_signin_btn_icon_light_normal = 2130837643;
public static final int common_plus_signin_btn_icon_light_pressed = 2130837644;
public static final int common_plus_signin_btn_text_dark = 2130837645;
public static final int common_plus_signin_btn_text_dark_disabled = 2130837646;
public static final int common_plus_signin_btn_text_dark_focused = 2130837647;
public static final int common_plus_signin_btn_text_dark_normal = 2130837648;
public static final int common_plus_signin_btn_text_dark_pressed = 2130837649;
public static final int common_plus_signin_btn_text_light = 2130837650;
public static final int common_plus_signin_btn_text_light_disabled = 2130837651;
public static final int common_plus_signin_btn_text_light_focused = 2130837652;
public static final int common_plus_signin_btn_text_light_normal = 2130837653;
/**
 * This field ends the first unbroken run at 2130837654. The next field jumps to 2130837656, and no
 * field holds 2130837655, so a value cannot be found by counting fields from the top.
 */
public static final int common_plus_signin_btn_text_light_pressed = 2130837654;
/**
 * From here through notification_icon_background the values run unbroken again, from 2130837656 up
 * to 2130837672.
 */
public static final int messenger_bubble_large_blue = 2130837656;
public static final int messenger_bubble_large_white = 2130837657;
public static final int messenger_bubble_small_blue = 2130837658;
public static final int messenger_bubble_small_white = 2130837659;
public static final int messenger_button_blue_bg_round = 2130837660;
public static final int messenger_button_blue_bg_selector = 2130837661;
public static final int messenger_button_send_round_shadow = 2130837662;
public static final int messenger_button_white_bg_round = 2130837663;
public static final int messenger_button_white_bg_selector = 2130837664;
public static final int notification_action_background = 2130837665;
public static final int notification_bg = 2130837666;
public static final int notification_bg_low = 2130837667;
public static final int notification_bg_low_normal = 2130837668;
public static final int notification_bg_low_pressed = 2130837669;
public static final int notification_bg_normal = 2130837670;
public static final int notification_bg_normal_pressed = 2130837671;
public static final int notification_icon_background = 2130837672;
/**
 * Fields are sorted by name, not by value. These two names sort before notification_tile_bg but
 * hold 2130837677 and 2130837678, while the two fields below hold 2130837673 and 2130837674.
 */
public static final int notification_template_icon_bg = 2130837677;
public static final int notification_template_icon_low_bg = 2130837678;
/**
 * No field holds 2130837675 or 2130837676. The largest value, 2130837678, therefore exceeds the
 * first value plus the field count minus one, which is 2130837504 + 172 - 1 = 2130837675.
 */
public static final int notification_tile_bg = 2130837673;
/**
 * This field comes last by name but does not hold the largest value, so code that needs the
 * highest constant must compare values rather than take the final field.
 */
public static final int notify_panel_notification_icon_bg = 2130837674;
}
