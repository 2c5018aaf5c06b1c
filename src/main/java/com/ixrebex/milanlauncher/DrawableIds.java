/*
 * Holds 153 int constants, one per drawable name, with values running from 0x7f020000 to
 * 0x7f020098 in steps of one and names in plain character order, so no two share a value. The
 * class computes nothing. Each field is a static final int with a constant initializer, so the
 * Java compiler copies its value into every class that reads it, and a changed value only reaches
 * callers once they are compiled again.
 */
package com.ixrebex.milanlauncher;

/**
 * Declared final and holding only static constants, so there is nothing to subclass and no
 * per-instance state.
 */
public final class DrawableIds {

    /**
     * Every value keeps the same upper half, 0x7f02, while the lower half counts from 0 here. Each
     * line below adds one, so view_border, the last, gets 0x98, which is 152.
     */
    public static final int ab_bottom_solid_milan = 0x7f020000;
    public static final int ab_solid_milan = 0x7f020001;
    public static final int ab_stacked_solid_milan = 0x7f020002;
    public static final int ab_transparent_milan = 0x7f020003;
    public static final int app_bg_template_eyes = 0x7f020004;
    public static final int app_bg_template_eyes_enabled = 0x7f020005;
    public static final int app_bg_template_eyes_pressed = 0x7f020006;
    public static final int app_bg_template_poly = 0x7f020007;
    public static final int app_bg_template_poly_enabled = 0x7f020008;
    public static final int app_bg_template_poly_pressed = 0x7f020009;
    /**
     * Order is by character, so app_logo falls between app_bg_template_poly_pressed and
     * app_ratingbar_full. A new name inserted here would push every later value up by one.
     */
    public static final int app_logo = 0x7f02000a;
    public static final int app_ratingbar_full = 0x7f02000b;
    public static final int app_ratingbar_full_empty = 0x7f02000c;
    public static final int app_ratingbar_full_filled = 0x7f02000d;
    public static final int box_tablet = 0x7f02000e;
    public static final int btn_cab_done_default_milan = 0x7f02000f;
    public static final int btn_cab_done_focused_milan = 0x7f020010;
    public static final int btn_cab_done_milan = 0x7f020011;
    public static final int btn_cab_done_pressed_milan = 0x7f020012;
    /**
     * button sorts before button_disabled because a shorter name with the same start comes first.
     * The same rule puts each plain name ahead of its suffixed forms.
     */
    public static final int button = 0x7f020013;
    public static final int button_disabled = 0x7f020014;
    public static final int button_enabled = 0x7f020015;
    public static final int button_focused = 0x7f020016;
    /**
     * button_numpad_0 to button_numpad_9 take ten consecutive values, so digit d maps to
     * 0x7f020017 + d; for example, button_numpad_9 is 0x7f020020.
     */
    public static final int button_numpad_0 = 0x7f020017;
    public static final int button_numpad_1 = 0x7f020018;
    public static final int button_numpad_2 = 0x7f020019;
    public static final int button_numpad_3 = 0x7f02001a;
    public static final int button_numpad_4 = 0x7f02001b;
    public static final int button_numpad_5 = 0x7f02001c;
    public static final int button_numpad_6 = 0x7f02001d;
    public static final int button_numpad_7 = 0x7f02001e;
    public static final int button_numpad_8 = 0x7f02001f;
    public static final int button_numpad_9 = 0x7f020020;
    public static final int button_numpad_delete = 0x7f020021;
    public static final int button_numpad_show = 0x7f020022;
    public static final int button_pressed = 0x7f020023;
    public static final int cab_background_bottom_milan = 0x7f020024;
    public static final int cab_background_top_milan = 0x7f020025;
    /**
     * cat_n equals 0x7f020026 + n, so cat_8 is 0x7f02002e.
     */
    public static final int cat_0 = 0x7f020026;
    public static final int cat_1 = 0x7f020027;
    public static final int cat_2 = 0x7f020028;
    public static final int cat_3 = 0x7f020029;
    public static final int cat_4 = 0x7f02002a;
    public static final int cat_5 = 0x7f02002b;
    public static final int cat_6 = 0x7f02002c;
    public static final int cat_7 = 0x7f02002d;
    public static final int cat_8 = 0x7f02002e;
    public static final int dialog = 0x7f02002f;
    /**
     * help_ numbers sort as text, not as numbers. help_1 is 0x7f020030, help_10 to help_14 then
     * take 0x31 to 0x35, and help_2 only comes at 0x36, so help_2 is not help_1 plus one.
     */
    public static final int help_1 = 0x7f020030;
    public static final int help_10 = 0x7f020031;
    public static final int help_11 = 0x7f020032;
    public static final int help_12 = 0x7f020033;
    public static final int help_13 = 0x7f020034;
    public static final int help_14 = 0x7f020035;
    public static final int help_2 = 0x7f020036;
    public static final int help_3 = 0x7f020037;
    public static final int help_4 = 0x7f020038;
    public static final int help_5 = 0x7f020039;
    public static final int help_6 = 0x7f02003a;
    public static final int help_7 = 0x7f02003b;
    public static final int help_8 = 0x7f02003c;
    public static final int help_9 = 0x7f02003d;
    /**
     * help_image1 to help_image5 follow help_9 because the letter i sorts after every digit.
     * help_imageN is 0x7f02003d + N, so help_image5 is 0x7f020042.
     */
    public static final int help_image1 = 0x7f02003e;
    public static final int help_image2 = 0x7f02003f;
    public static final int help_image3 = 0x7f020040;
    public static final int help_image4 = 0x7f020041;
    public static final int help_image5 = 0x7f020042;
    public static final int ic_action_config = 0x7f020043;
    public static final int ic_launcher = 0x7f020044;
    public static final int icon_eyes = 0x7f020045;
    public static final int icon_flowers = 0x7f020046;
    public static final int icon_info = 0x7f020047;
    public static final int icon_poly = 0x7f020048;
    public static final int icon_space = 0x7f020049;
    /**
     * indicator_arrow_flip follows indicator_arrow at 0x7f02004b, again with the shorter name
     * first.
     */
    public static final int indicator_arrow = 0x7f02004a;
    public static final int indicator_arrow_flip = 0x7f02004b;
    public static final int list_focused_milan = 0x7f02004c;
    public static final int main_background = 0x7f02004d;
    public static final int menu_dropdown_panel_milan = 0x7f02004e;
    public static final int menu_hardkey_panel_milan = 0x7f02004f;
    public static final int message_background = 0x7f020050;
    public static final int nav_left = 0x7f020051;
    public static final int nav_right = 0x7f020052;
    /**
     * numpad_ pairs each key with a _pressed form, so digit d sits at 0x7f020053 + 2d and its
     * pressed form one higher. For example, numpad_7 is 0x53 + 14 = 0x61 and numpad_7_pressed is
     * 0x62.
     */
    public static final int numpad_0 = 0x7f020053;
    public static final int numpad_0_pressed = 0x7f020054;
    public static final int numpad_1 = 0x7f020055;
    public static final int numpad_1_pressed = 0x7f020056;
    public static final int numpad_2 = 0x7f020057;
    public static final int numpad_2_pressed = 0x7f020058;
    public static final int numpad_3 = 0x7f020059;
    public static final int numpad_3_pressed = 0x7f02005a;
    public static final int numpad_4 = 0x7f02005b;
    public static final int numpad_4_pressed = 0x7f02005c;
    public static final int numpad_5 = 0x7f02005d;
    public static final int numpad_5_pressed = 0x7f02005e;
    public static final int numpad_6 = 0x7f02005f;
    public static final int numpad_6_pressed = 0x7f020060;
    public static final int numpad_7 = 0x7f020061;
    public static final int numpad_7_pressed = 0x7f020062;
    public static final int numpad_8 = 0x7f020063;
    public static final int numpad_8_pressed = 0x7f020064;
    public static final int numpad_9 = 0x7f020065;
    public static final int numpad_9_pressed = 0x7f020066;
    /**
     * The delete and show keys keep the same plain-then-pressed pairing, ending at 0x7f02006a.
     */
    public static final int numpad_delete = 0x7f020067;
    public static final int numpad_delete_pressed = 0x7f020068;
    public static final int numpad_show = 0x7f020069;
    public static final int numpad_show_pressed = 0x7f02006a;
    public static final int play_button = 0x7f02006b;
    public static final int play_button_shadow = 0x7f02006c;
    /**
     * SettingsActivity reads drawables with these pref_category_ and pref_key_ names through
     * R.drawable, not through these fields.
     */
    public static final int pref_category_exit = 0x7f02006d;
    public static final int pref_category_help = 0x7f02006e;
    public static final int pref_category_launcher = 0x7f02006f;
    public static final int pref_category_users = 0x7f020070;
    public static final int pref_key_clearpassword = 0x7f020071;
    public static final int pref_key_edituser = 0x7f020072;
    public static final int pref_key_exit = 0x7f020073;
    public static final int pref_key_help = 0x7f020074;
    public static final int pref_key_newuser = 0x7f020075;
    public static final int pref_key_setpassword = 0x7f020076;
    public static final int pressed_background_milan = 0x7f020077;
    public static final int progress_bg_milan = 0x7f020078;
    public static final int progress_horizontal_milan = 0x7f020079;
    public static final int progress_primary_milan = 0x7f02007a;
    public static final int progress_secondary_milan = 0x7f02007b;
    public static final int selectable_background_milan = 0x7f02007c;
    public static final int settings_item_background = 0x7f02007d;
    public static final int settings_item_enabled = 0x7f02007e;
    public static final int settings_item_pressed = 0x7f02007f;
    public static final int spinner_ab_default_milan = 0x7f020080;
    public static final int spinner_ab_disabled_milan = 0x7f020081;
    public static final int spinner_ab_focused_milan = 0x7f020082;
    public static final int spinner_ab_pressed_milan = 0x7f020083;
    public static final int spinner_background_ab_milan = 0x7f020084;
    /**
     * star_full, star_half and star_none take three consecutive values, 0x7f020085 to 0x7f020087.
     */
    public static final int star_full = 0x7f020085;
    public static final int star_half = 0x7f020086;
    public static final int star_none = 0x7f020087;
    public static final int tab_indicator_ab_milan = 0x7f020088;
    public static final int tab_selected_focused_milan = 0x7f020089;
    public static final int tab_selected_milan = 0x7f02008a;
    public static final int tab_selected_pressed_milan = 0x7f02008b;
    public static final int tab_unselected_focused_milan = 0x7f02008c;
    public static final int tab_unselected_pressed_milan = 0x7f02008d;
    public static final int template_eyes = 0x7f02008e;
    /**
     * The template_eyes_owl_ entries come after template_eyes, since longer names with the same
     * start sort later. fly_flip1 sorts after fly2 because the underscore comes after the digit 2
     * in character order.
     */
    public static final int template_eyes_owl_fly1 = 0x7f02008f;
    public static final int template_eyes_owl_fly2 = 0x7f020090;
    public static final int template_eyes_owl_fly_flip1 = 0x7f020091;
    public static final int template_eyes_owl_fly_flip2 = 0x7f020092;
    public static final int template_eyes_owl_stand1 = 0x7f020093;
    public static final int template_eyes_owl_stand2 = 0x7f020094;
    public static final int template_polygon = 0x7f020095;
    public static final int user_boy = 0x7f020096;
    public static final int user_girl = 0x7f020097;
    /**
     * view_border is last at 0x7f020098. A new name sorting after it would take 0x7f020099 and
     * leave every other value as it is.
     */
    public static final int view_border = 0x7f020098;
}
