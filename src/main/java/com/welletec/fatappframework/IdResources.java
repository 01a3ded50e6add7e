/*
 * Assigns each name a fixed int constant, using only public static final int fields with no
 * methods or mutable state. The 149 fields cover every integer from 2131492864 through 2131493012
 * exactly once, so each value in that range has one name and none repeats. The whole range lies
 * above the largest value in DrawableResources, so a number from one class never equals a number
 * from the other. The values are compile-time constants and are copied into reading classes when
 * those are compiled, so changing one here requires rebuilding those classes.
 */
package com.welletec.fatappframework;

/**
 * The fields are listed by name, while the values follow a separate order, so neighbouring lines
 * rarely hold neighbouring numbers.
 */
public final class IdResources {
public static final int action0 = 2131492993;
public static final int action_bar = 2131492957;
/**
 * This field holds the smallest value, 2131492864, even though it is listed third.
 * action_bar_spinner at 2131492865 and action_menu_divider at 2131492866 come next by value.
 */
public static final int action_bar_activity_content = 2131492864;
public static final int action_bar_container = 2131492956;
public static final int action_bar_root = 2131492952;
public static final int action_bar_spinner = 2131492865;
public static final int action_bar_subtitle = 2131492923;
public static final int action_bar_title = 2131492922;
public static final int action_container = 2131492990;
public static final int action_context_bar = 2131492958;
public static final int action_divider = 2131492997;
public static final int action_image = 2131492991;
public static final int action_menu_divider = 2131492866;
public static final int action_menu_presenter = 2131492867;
public static final int action_mode_bar = 2131492954;
public static final int action_mode_bar_stub = 2131492953;
public static final int action_mode_close_button = 2131492924;
public static final int action_text = 2131492992;
public static final int actions = 2131493006;
public static final int activity_chooser_view_content = 2131492925;
public static final int add = 2131492883;
public static final int adjust_height = 2131492893;
public static final int adjust_width = 2131492894;
public static final int alertTitle = 2131492945;
public static final int always = 2131492895;
public static final int auto = 2131492903;
public static final int automatic = 2131492917;
public static final int beginning = 2131492890;
public static final int bottom = 2131492906;
public static final int box_count = 2131492911;
public static final int button = 2131492912;
public static final int buttonPanel = 2131492932;
public static final int cancel_action = 2131492994;
public static final int cancel_button = 2131492976;
public static final int center = 2131492914;
public static final int checkbox = 2131492948;
public static final int chronometer = 2131493002;
public static final int collapseActionView = 2131492896;
public static final int com_facebook_body_frame = 2131492983;
public static final int com_facebook_button_xout = 2131492985;
public static final int com_facebook_device_auth_instructions = 2131492975;
public static final int com_facebook_fragment_container = 2131492972;
public static final int com_facebook_login_activity_progress_bar = 2131492977;
/**
 * The numbered smart_instructions_ fields run from 2131492978 to 2131492981 in suffix order, and
 * the _or field follows at 2131492982.
 */
public static final int com_facebook_smart_instructions_0 = 2131492978;
public static final int com_facebook_smart_instructions_1 = 2131492979;
public static final int com_facebook_smart_instructions_2 = 2131492980;
public static final int com_facebook_smart_instructions_3 = 2131492981;
public static final int com_facebook_smart_instructions_or = 2131492982;
public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131492987;
public static final int com_facebook_tooltip_bubble_view_text_body = 2131492986;
public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131492984;
public static final int confirmation_code = 2131492973;
public static final int contentPanel = 2131492935;
public static final int custom = 2131492942;
public static final int customPanel = 2131492941;
public static final int dark = 2131492904;
public static final int decor_content_parent = 2131492955;
public static final int default_activity_button = 2131492928;
public static final int disableHome = 2131492876;
public static final int display_always = 2131492918;
public static final int edit_query = 2131492959;
public static final int end = 2131492891;
/**
 * This field holds the largest value, 2131493012. That is 2131492864 plus 148, which matches 149
 * distinct fields counted from zero.
 */
public static final int end_padder = 2131493012;
public static final int expand_activities_button = 2131492926;
public static final int expanded_menu = 2131492947;
public static final int fatappframework_plain_text_input_edittext = 2131492988;
public static final int home = 2131492868;
public static final int homeAsUp = 2131492877;
public static final int icon = 2131492930;
public static final int icon_group = 2131493007;
public static final int icon_only = 2131492900;
public static final int ifRoom = 2131492897;
public static final int image = 2131492927;
public static final int info = 2131493003;
public static final int inline = 2131492913;
public static final int large = 2131492920;
public static final int left = 2131492915;
public static final int light = 2131492905;
/**
 * line1, text2 and line3 hold 2131493008, 2131493009 and 2131493010, so text2 falls between the
 * other two by value even though it sorts far below them by name.
 */
public static final int line1 = 2131493008;
public static final int line3 = 2131493010;
public static final int list_item = 2131492929;
public static final int listMode = 2131492873;
public static final int media_actions = 2131492996;
public static final int messenger_send_button = 2131492989;
public static final int middle = 2131492892;
public static final int multiply = 2131492884;
public static final int never = 2131492898;
public static final int never_display = 2131492919;
public static final int none = 2131492878;
public static final int normal = 2131492874;
public static final int notification_background = 2131493005;
public static final int notification_main_column = 2131492999;
public static final int notification_main_column_container = 2131492998;
public static final int open_graph = 2131492908;
public static final int page = 2131492909;
public static final int parentPanel = 2131492934;
public static final int progress_bar = 2131492974;
public static final int progress_circular = 2131492869;
public static final int progress_horizontal = 2131492870;
public static final int radio = 2131492950;
public static final int right = 2131492916;
public static final int right_icon = 2131493004;
public static final int right_side = 2131493000;
public static final int screen = 2131492885;
public static final int scrollIndicatorDown = 2131492940;
public static final int scrollIndicatorUp = 2131492936;
public static final int scrollView = 2131492937;
/**
 * The search_ fields, together with submit_area at 2131492968, fill 2131492960 through 2131492970
 * in an order unlike their name order: search_bar is lowest and search_voice_btn is highest.
 */
public static final int search_badge = 2131492961;
public static final int search_bar = 2131492960;
public static final int search_button = 2131492962;
public static final int search_close_btn = 2131492967;
public static final int search_edit_frame = 2131492963;
public static final int search_go_btn = 2131492969;
public static final int search_mag_icon = 2131492964;
public static final int search_plate = 2131492965;
public static final int search_src_text = 2131492966;
public static final int search_voice_btn = 2131492970;
public static final int select_dialog_listview = 2131492971;
public static final int shortcut = 2131492949;
/**
 * showCustom, showHome and showTitle hold 2131492879 to 2131492881. They sit inside a run from
 * disableHome at 2131492876 to useLogo at 2131492882 that also contains homeAsUp and none.
 */
public static final int showCustom = 2131492879;
public static final int showHome = 2131492880;
public static final int showTitle = 2131492881;
public static final int small = 2131492921;
public static final int spacer = 2131492933;
public static final int split_action_bar = 2131492871;
/**
 * The three src_ fields hold 2131492886 to 2131492888. They close a run that starts with add at
 * 2131492883 and passes through multiply and screen.
 */
public static final int src_atop = 2131492886;
public static final int src_in = 2131492887;
public static final int src_over = 2131492888;
public static final int standard = 2131492901;
public static final int status_bar_latest_event_content = 2131492995;
public static final int submenuarrow = 2131492951;
public static final int submit_area = 2131492968;
public static final int tabMode = 2131492875;
public static final int text = 2131493011;
public static final int text2 = 2131493009;
public static final int textSpacerNoButtons = 2131492939;
public static final int textSpacerNoTitle = 2131492938;
public static final int time = 2131493001;
public static final int title = 2131492931;
public static final int titleDividerNoCustom = 2131492946;
public static final int title_template = 2131492944;
public static final int top = 2131492907;
public static final int topPanel = 2131492943;
public static final int unknown = 2131492910;
public static final int up = 2131492872;
public static final int useLogo = 2131492882;
public static final int wide = 2131492902;
public static final int withText = 2131492899;
/**
 * This field is last by name but sits mid-range by value, at 2131492889, directly after the src_
 * run above.
 */
public static final int wrap_content = 2131492889;
}
