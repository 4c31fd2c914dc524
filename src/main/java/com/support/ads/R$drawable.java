/*
 * Maps drawable names to fixed int identifiers, one public static final int per name, in a class
 * that cannot be instantiated or subclassed. Names are listed in ascending byte order, and the
 * values rise strictly with them, so no two names share a value and a value identifies at most one
 * name. The values mostly run in steps of one, with a few gaps where numbers are skipped. No
 * method, state or call order is involved; callers only read the constants.
 */
package com.support.ads;

/**
 * Final, with only static members and a private constructor, so the class serves purely as a
 * namespace for the constants below and its values cannot be hidden or extended by a subclass.
 */
public final class R$drawable {

    /**
     * Private and empty so that no instance can be created from outside the class; nothing in the
     * class ever needs an instance, since every member is static.
     */
    private R$drawable() {
    }

    public final static int abc_ab_share_pack_mtrl_alpha = 2131099658;
    public final static int abc_action_bar_item_background_material = 2131099659;
    public final static int abc_btn_borderless_material = 2131099660;
    public final static int abc_btn_check_material = 2131099661;
    public final static int abc_btn_check_material_anim = 2131099662;
    /**
     * The numeric suffixes sort as text, not as numbers, so _000 precedes _015. A new suffix such
     * as _100 would go between _015 and the next name, not at the end of the run.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131099663;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131099664;
    public final static int abc_btn_colored_material = 2131099665;
    public final static int abc_btn_default_mtrl_shape = 2131099666;
    public final static int abc_btn_radio_material = 2131099667;
    public final static int abc_btn_radio_material_anim = 2131099668;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131099669;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131099670;
    /**
     * Same text-order rule as above: _00001 sorts before _00012. The zero padding keeps text order
     * and numeric order in step, and a new frame name should use the same width to preserve that.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131099671;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131099672;
    public final static int abc_cab_background_internal_bg = 2131099673;
    public final static int abc_cab_background_top_material = 2131099674;
    public final static int abc_cab_background_top_mtrl_alpha = 2131099675;
    public final static int abc_control_background_material = 2131099676;
    public final static int abc_dialog_material_background = 2131099677;
    public final static int abc_edit_text_material = 2131099678;
    public final static int abc_ic_ab_back_material = 2131099679;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131099680;
    public final static int abc_ic_clear_material = 2131099681;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131099682;
    public final static int abc_ic_go_search_api_material = 2131099683;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131099684;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131099685;
    public final static int abc_ic_menu_overflow_material = 2131099686;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131099687;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131099688;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131099689;
    public final static int abc_ic_search_api_material = 2131099690;
    public final static int abc_ic_star_black_16dp = 2131099691;
    public final static int abc_ic_star_black_36dp = 2131099692;
    public final static int abc_ic_star_black_48dp = 2131099693;
    public final static int abc_ic_star_half_black_16dp = 2131099694;
    public final static int abc_ic_star_half_black_36dp = 2131099695;
    public final static int abc_ic_star_half_black_48dp = 2131099696;
    public final static int abc_ic_voice_search_api_material = 2131099697;
    public final static int abc_item_background_holo_dark = 2131099698;
    public final static int abc_item_background_holo_light = 2131099699;
    public final static int abc_list_divider_material = 2131099700;
    public final static int abc_list_divider_mtrl_alpha = 2131099701;
    public final static int abc_list_focused_holo = 2131099702;
    public final static int abc_list_longpressed_holo = 2131099703;
    public final static int abc_list_pressed_holo_dark = 2131099704;
    public final static int abc_list_pressed_holo_light = 2131099705;
    public final static int abc_list_selector_background_transition_holo_dark = 2131099706;
    public final static int abc_list_selector_background_transition_holo_light = 2131099707;
    public final static int abc_list_selector_disabled_holo_dark = 2131099708;
    public final static int abc_list_selector_disabled_holo_light = 2131099709;
    public final static int abc_list_selector_holo_dark = 2131099710;
    public final static int abc_list_selector_holo_light = 2131099711;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131099712;
    public final static int abc_popup_background_mtrl_mult = 2131099713;
    public final static int abc_ratingbar_indicator_material = 2131099714;
    public final static int abc_ratingbar_material = 2131099715;
    public final static int abc_ratingbar_small_material = 2131099716;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131099717;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131099718;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131099719;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131099720;
    public final static int abc_scrubber_track_mtrl_alpha = 2131099721;
    public final static int abc_seekbar_thumb_material = 2131099722;
    public final static int abc_seekbar_tick_mark_material = 2131099723;
    public final static int abc_seekbar_track_material = 2131099724;
    public final static int abc_spinner_mtrl_am_alpha = 2131099725;
    public final static int abc_spinner_textfield_background_material = 2131099726;
    public final static int abc_switch_thumb_material = 2131099727;
    public final static int abc_switch_track_mtrl_alpha = 2131099728;
    public final static int abc_tab_indicator_material = 2131099729;
    public final static int abc_tab_indicator_mtrl_alpha = 2131099730;
    public final static int abc_text_cursor_material = 2131099731;
    public final static int abc_text_select_handle_left_mtrl_dark = 2131099732;
    public final static int abc_text_select_handle_left_mtrl_light = 2131099733;
    public final static int abc_text_select_handle_middle_mtrl_dark = 2131099734;
    public final static int abc_text_select_handle_middle_mtrl_light = 2131099735;
    public final static int abc_text_select_handle_right_mtrl_dark = 2131099736;
    public final static int abc_text_select_handle_right_mtrl_light = 2131099737;
    public final static int abc_textfield_activated_mtrl_alpha = 2131099738;
    public final static int abc_textfield_default_mtrl_alpha = 2131099739;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131099740;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131099741;
    public final static int abc_textfield_search_material = 2131099742;
    /**
     * Last entry of the first unbroken run. Its value, 2131099743, is followed here by 2131099746,
     * so 2131099744 and 2131099745 belong to no name in this class.
     */
    public final static int abc_vector_test = 2131099743;
    /**
     * ad_ sorts before adc_ because the underscore (0x5F) is lower than the letter c (0x63) in
     * byte order. That same rule governs every case in this table where one name is a prefix of
     * another followed by an underscore.
     */
    public final static int ad_default_ad = 2131099746;
    public final static int ad_default_banner_bg = 2131099747;
    /**
     * Gap of four: values 2131099748 to 2131099751 are absent between the previous line and this
     * one. A name added here must keep the strict rise, so it cannot reuse 2131099747 or
     * 2131099752. Whether a skipped value is free to take cannot be decided from this class alone.
     */
    public final static int adc_banner_bg = 2131099752;
    public final static int adc_button_bg = 2131099753;
    public final static int adc_content_bg = 2131099754;
    public final static int adc_default_ad = 2131099755;
    public final static int adc_default_close = 2131099756;
    public final static int adc_icon_default = 2131099757;
    public final static int anythink_browser_close_icon = 2131099759;
    public final static int anythink_browser_left_icon = 2131099760;
    public final static int anythink_browser_refresh_icon = 2131099761;
    public final static int anythink_browser_right_icon = 2131099762;
    public final static int anythink_browser_unleft_icon = 2131099763;
    public final static int anythink_browser_unright_icon = 2131099764;
    public final static int anythink_core_icon_close = 2131099765;
    public final static int anythink_core_loading = 2131099766;
    public final static int anythink_myoffer_bg_banner = 2131099767;
    public final static int anythink_myoffer_bg_banner_ad_choice = 2131099768;
    public final static int anythink_myoffer_bg_bottom_banner = 2131099769;
    public final static int anythink_myoffer_bg_btn_cta = 2131099770;
    public final static int anythink_myoffer_bg_btn_cta_banner = 2131099771;
    public final static int anythink_myoffer_btn_close = 2131099772;
    public final static int anythink_myoffer_btn_close_pressed = 2131099773;
    public final static int anythink_myoffer_loading = 2131099774;
    public final static int anythink_myoffer_splash_ad_bg = 2131099775;
    public final static int anythink_myoffer_splash_btn = 2131099776;
    public final static int anythink_myoffer_splash_land_bottom_bg = 2131099777;
    public final static int anythink_myoffer_splash_skip_bg = 2131099778;
    public final static int anythink_myoffer_splash_star = 2131099779;
    public final static int anythink_myoffer_splash_star_gray = 2131099780;
    public final static int anythink_myoffer_video_close = 2131099781;
    public final static int anythink_myoffer_video_mute = 2131099782;
    public final static int anythink_myoffer_video_no_mute = 2131099783;
    public final static int applovin_ic_check_mark = 2131099784;
    public final static int applovin_ic_disclosure_arrow = 2131099785;
    public final static int applovin_ic_mediation_adcolony = 2131099786;
    public final static int applovin_ic_mediation_admob = 2131099787;
    public final static int applovin_ic_mediation_amazon = 2131099788;
    public final static int applovin_ic_mediation_applovin = 2131099789;
    public final static int applovin_ic_mediation_chartboost = 2131099790;
    public final static int applovin_ic_mediation_facebook = 2131099791;
    public final static int applovin_ic_mediation_fyber = 2131099792;
    public final static int applovin_ic_mediation_google_ad_manager = 2131099793;
    public final static int applovin_ic_mediation_hyprmx = 2131099794;
    /**
     * The shorter name precedes the longer one that extends it with an underscore suffix,
     * following the byte-order rule noted earlier, so _hyprmx comes before _hyprmx_network.
     */
    public final static int applovin_ic_mediation_hyprmx_network = 2131099795;
    public final static int applovin_ic_mediation_inmobi = 2131099796;
    public final static int applovin_ic_mediation_ironsource = 2131099797;
    public final static int applovin_ic_mediation_maio = 2131099798;
    public final static int applovin_ic_mediation_mintegral = 2131099799;
    public final static int applovin_ic_mediation_mytarget = 2131099800;
    public final static int applovin_ic_mediation_nend = 2131099801;
    public final static int applovin_ic_mediation_ogury_presage = 2131099802;
    public final static int applovin_ic_mediation_pangle = 2131099803;
    /**
     * The letter order here is placeholder after pangle because 'a' is lower than 'l' in the
     * fourth character. Entries are ordered character by character, not by any grouping implied by
     * the words.
     */
    public final static int applovin_ic_mediation_placeholder = 2131099804;
    public final static int applovin_ic_mediation_smaato = 2131099805;
    public final static int applovin_ic_mediation_snap = 2131099806;
    public final static int applovin_ic_mediation_tapjoy = 2131099807;
    public final static int applovin_ic_mediation_tiktok = 2131099808;
    public final static int applovin_ic_mediation_unity = 2131099809;
    public final static int applovin_ic_mediation_verizon = 2131099810;
    public final static int applovin_ic_mediation_vungle = 2131099811;
    public final static int applovin_ic_mediation_yandex = 2131099812;
    public final static int applovin_ic_share = 2131099813;
    public final static int applovin_ic_white_small = 2131099814;
    public final static int applovin_ic_x_mark = 2131099815;
    public final static int bg_circle_overlay = 2131099816;
    public final static int bg_green = 2131099817;
    public final static int bg_green_medium = 2131099818;
    /**
     * One value, 2131099819, is skipped after bg_green_medium. A lookup of that number against
     * this class finds no name.
     */
    public final static int bg_text_overlay = 2131099820;
    /**
     * Base names come before their longer variants. checked_mtrl precedes checked_to_unchecked
     * because 'm' (0x6D) is below 't' (0x74), and checked_ as a whole precedes unchecked_ because
     * 'c' is below 'u'.
     */
    public final static int btn_checkbox_checked_mtrl = 2131099821;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099822;
    public final static int btn_checkbox_unchecked_mtrl = 2131099823;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099824;
    public final static int btn_radio_off_mtrl = 2131099825;
    public final static int btn_radio_off_to_on_mtrl_animation = 2131099826;
    public final static int btn_radio_on_mtrl = 2131099827;
    public final static int btn_radio_on_to_off_mtrl_animation = 2131099828;
    public final static int common_full_open_on_phone = 2131099831;
    public final static int common_google_signin_btn_icon_dark = 2131099832;
    public final static int common_google_signin_btn_icon_dark_focused = 2131099833;
    public final static int common_google_signin_btn_icon_dark_normal = 2131099834;
    public final static int common_google_signin_btn_icon_dark_normal_background = 2131099835;
    public final static int common_google_signin_btn_icon_disabled = 2131099836;
    public final static int common_google_signin_btn_icon_light = 2131099837;
    public final static int common_google_signin_btn_icon_light_focused = 2131099838;
    /**
     * Each base name precedes its _focused, _normal and _normal_background variants, because the
     * shorter string is a prefix of the longer ones. _focused precedes _normal by its first
     * letter.
     */
    public final static int common_google_signin_btn_icon_light_normal = 2131099839;
    public final static int common_google_signin_btn_icon_light_normal_background = 2131099840;
    public final static int common_google_signin_btn_text_dark = 2131099841;
    public final static int common_google_signin_btn_text_dark_focused = 2131099842;
    public final static int common_google_signin_btn_text_dark_normal = 2131099843;
    public final static int common_google_signin_btn_text_dark_normal_background = 2131099844;
    public final static int common_google_signin_btn_text_disabled = 2131099845;
    public final static int common_google_signin_btn_text_light = 2131099846;
    public final static int common_google_signin_btn_text_light_focused = 2131099847;
    public final static int common_google_signin_btn_text_light_normal = 2131099848;
    public final static int common_google_signin_btn_text_light_normal_background = 2131099849;
    public final static int gnt_rounded_corners_shape = 2131099853;
    /**
     * googleg_ sorts after gnt_ because 'o' is above 'n' at the second character. Within this
     * pair, disabled precedes standard by first letter.
     */
    public final static int googleg_disabled_color_18 = 2131099854;
    public final static int googleg_standard_color_18 = 2131099855;
    public final static int ia_close = 2131099856;
    public final static int ia_collapse = 2131099857;
    public final static int ia_expand = 2131099858;
    public final static int ia_ib_background = 2131099859;
    public final static int ia_ib_close = 2131099860;
    public final static int ia_ib_left_arrow = 2131099861;
    public final static int ia_ib_refresh = 2131099862;
    public final static int ia_ib_right_arrow = 2131099863;
    public final static int ia_ib_unleft_arrow = 2131099864;
    public final static int ia_ib_unright_arrow = 2131099865;
    public final static int ia_mute = 2131099866;
    public final static int ia_play = 2131099867;
    public final static int ia_progress_bar_drawable = 2131099868;
    public final static int ia_round_overlay_bg = 2131099869;
    public final static int ia_round_overlay_bg_with_close = 2131099870;
    public final static int ia_sel_expand_collapse = 2131099871;
    public final static int ia_sel_mute = 2131099872;
    public final static int ia_unmute = 2131099873;
    /**
     * Gap of five, the second largest in the table: 2131099874 to 2131099878 are absent. This
     * short run covers three lines, 2131099879 to 2131099881.
     */
    public final static int ji_bg_cash_check_account_input = 2131099879;
    public final static int ji_bg_cash_check_account_submit = 2131099880;
    public final static int ji_bg_cash_tip = 2131099881;
    public final static int ji_common_btn_setting_bg = 2131099886;
    public final static int ji_common_btn_setting_bg_disable = 2131099887;
    public final static int ji_common_dialog_close = 2131099888;
    public final static int ji_common_dialog_white_bg = 2131099889;
    /**
     * ico_ sorts before icon_ because the underscore is below 'n' at the fourth character, so the
     * shorter stem comes first even though the words look alike.
     */
    public final static int ji_ico_bg_cash_tip = 2131099890;
    public final static int ji_icon_cash_checkacc_top = 2131099891;
    public final static int ji_intecept_img_nonet = 2131099898;
    public final static int ji_network_icon = 2131099899;
    public final static int mintegral_banner_close = 2131099900;
    public final static int mintegral_close = 2131099901;
    public final static int mintegral_close_background = 2131099902;
    /**
     * Each of the cancel and confirm stems appears three times: a base name, then _nor, then
     * _pressed. The base precedes the others as a prefix, and _nor precedes _pressed by letter
     * order.
     */
    public final static int mintegral_cm_alertview_bg = 2131099903;
    public final static int mintegral_cm_alertview_cancel_bg = 2131099904;
    public final static int mintegral_cm_alertview_cancel_bg_nor = 2131099905;
    public final static int mintegral_cm_alertview_cancel_bg_pressed = 2131099906;
    public final static int mintegral_cm_alertview_confirm_bg = 2131099907;
    public final static int mintegral_cm_alertview_confirm_bg_nor = 2131099908;
    public final static int mintegral_cm_alertview_confirm_bg_pressed = 2131099909;
    public final static int mintegral_cm_backward = 2131099910;
    public final static int mintegral_cm_backward_disabled = 2131099911;
    public final static int mintegral_cm_backward_nor = 2131099912;
    public final static int mintegral_cm_backward_selected = 2131099913;
    public final static int mintegral_cm_end_animation = 2131099914;
    public final static int mintegral_cm_exits = 2131099915;
    public final static int mintegral_cm_exits_nor = 2131099916;
    public final static int mintegral_cm_exits_selected = 2131099917;
    public final static int mintegral_cm_forward = 2131099918;
    public final static int mintegral_cm_forward_disabled = 2131099919;
    public final static int mintegral_cm_forward_nor = 2131099920;
    public final static int mintegral_cm_forward_selected = 2131099921;
    public final static int mintegral_cm_head = 2131099922;
    public final static int mintegral_cm_highlight = 2131099923;
    public final static int mintegral_cm_progress = 2131099924;
    public final static int mintegral_cm_refresh = 2131099925;
    public final static int mintegral_cm_refresh_nor = 2131099926;
    public final static int mintegral_cm_refresh_selected = 2131099927;
    public final static int mintegral_cm_tail = 2131099928;
    public final static int mintegral_demo_star_nor = 2131099929;
    public final static int mintegral_demo_star_sel = 2131099930;
    public final static int mintegral_interstitial_close = 2131099931;
    public final static int mintegral_interstitial_over = 2131099932;
    public final static int mintegral_loading_bg = 2131099933;
    /**
     * native_ precedes nativex_ because the underscore is below 'x' in byte order, so a name with
     * the bare stem always sorts ahead of one with an extended stem.
     */
    public final static int mintegral_native_bg_loading_camera = 2131099934;
    public final static int mintegral_nativex_close = 2131099935;
    public final static int mintegral_nativex_cta_land_nor = 2131099936;
    public final static int mintegral_nativex_cta_land_pre = 2131099937;
    public final static int mintegral_nativex_cta_por_nor = 2131099938;
    public final static int mintegral_nativex_cta_por_pre = 2131099939;
    public final static int mintegral_nativex_full_land_close = 2131099940;
    /**
     * The names on this line and the next differ at full_ versus fullview. The underscore sorts
     * below 'v', which places full_protial_close before fullview_background.
     */
    public final static int mintegral_nativex_full_protial_close = 2131099941;
    public final static int mintegral_nativex_fullview_background = 2131099942;
    public final static int mintegral_nativex_pause = 2131099943;
    public final static int mintegral_nativex_play = 2131099944;
    public final static int mintegral_nativex_play_bg = 2131099945;
    public final static int mintegral_nativex_play_progress = 2131099946;
    /**
     * Eight numbered entries follow in single digits, 1 to 8. A ninth fits after sound8, but a
     * tenth would sort as text between sound1 and sound2 and would shift every later value if the
     * strict rise is to be kept.
     */
    public final static int mintegral_nativex_sound1 = 2131099947;
    public final static int mintegral_nativex_sound2 = 2131099948;
    public final static int mintegral_nativex_sound3 = 2131099949;
    public final static int mintegral_nativex_sound4 = 2131099950;
    public final static int mintegral_nativex_sound5 = 2131099951;
    public final static int mintegral_nativex_sound6 = 2131099952;
    public final static int mintegral_nativex_sound7 = 2131099953;
    public final static int mintegral_nativex_sound8 = 2131099954;
    /**
     * sound_animation follows sound8 because the underscore (0x5F) is above the digit '8' (0x38).
     * That is the reverse of the letter case, where the underscore sorts first.
     */
    public final static int mintegral_nativex_sound_animation = 2131099955;
    public final static int mintegral_nativex_sound_bg = 2131099956;
    public final static int mintegral_nativex_sound_close = 2131099957;
    public final static int mintegral_nativex_sound_open = 2131099958;
    public final static int mintegral_reward_activity_ad_end_land_des_rl_hot = 2131099959;
    public final static int mintegral_reward_close = 2131099960;
    public final static int mintegral_reward_close_ec = 2131099961;
    public final static int mintegral_reward_end_close_shape_oval = 2131099962;
    public final static int mintegral_reward_end_land_shape = 2131099963;
    public final static int mintegral_reward_end_pager_logo = 2131099964;
    public final static int mintegral_reward_end_shape_oval = 2131099965;
    /**
     * The two flag entries differ only in their last two letters, so cn precedes en by first
     * letter. Both sit in the unbroken run, at 2131099966 and 2131099967.
     */
    public final static int mintegral_reward_flag_cn = 2131099966;
    public final static int mintegral_reward_flag_en = 2131099967;
    public final static int mintegral_reward_notice = 2131099968;
    public final static int mintegral_reward_shape_end_pager = 2131099969;
    public final static int mintegral_reward_shape_progress = 2131099970;
    public final static int mintegral_reward_sound_close = 2131099971;
    public final static int mintegral_reward_sound_open = 2131099972;
    public final static int mintegral_reward_user = 2131099973;
    public final static int mintegral_reward_vast_end_close = 2131099974;
    public final static int mintegral_reward_vast_end_ok = 2131099975;
    public final static int mintegral_splash_close_bg = 2131099976;
    public final static int mintegral_video_common_full_star = 2131099977;
    public final static int mintegral_video_common_full_while_star = 2131099978;
    public final static int mintegral_video_common_half_star = 2131099979;
    /**
     * This entry and unmute_to_mute, the last line, have mirrored names but lie far apart, because
     * ordering is by the first differing character, 'm' against 'u'. Their values are 2131099980
     * and 2131100124.
     */
    public final static int mute_to_unmute = 2131099980;
    public final static int notification_action_background = 2131099985;
    public final static int notification_bg = 2131099986;
    /**
     * The _low family comes before _normal because 'l' is below 'n'. Within each family the bare
     * name precedes its _normal or _pressed suffix.
     */
    public final static int notification_bg_low = 2131099987;
    public final static int notification_bg_low_normal = 2131099988;
    public final static int notification_bg_low_pressed = 2131099989;
    public final static int notification_bg_normal = 2131099990;
    public final static int notification_bg_normal_pressed = 2131099991;
    public final static int notification_icon_background = 2131099992;
    public final static int notification_template_icon_bg = 2131099993;
    public final static int notification_template_icon_low_bg = 2131099994;
    public final static int notification_tile_bg = 2131099995;
    public final static int notify_panel_notification_icon_bg = 2131099996;
    /**
     * One value, 2131099997, is skipped before this entry, and 2131099998 and 2131099999 follow on
     * consecutive lines.
     */
    public final static int rounded_button = 2131099998;
    public final static int rounded_text_view_border = 2131099999;
    /**
     * Three values, 2131100000 to 2131100002, are skipped here, the last gap in the table. From
     * this line to the end, the values rise by exactly one per line, from 2131100003 to
     * 2131100124.
     */
    public final static int tooltip_frame_dark = 2131100003;
    public final static int tooltip_frame_light = 2131100004;
    /**
     * The longest block sharing one prefix starts here: 119 names running from 2131100005 to
     * 2131100123 with no gaps. Inserting a name in the middle while keeping both the name order
     * and the one-step values would mean renumbering every entry after it.
     */
    public final static int tt_ad_backup_bg_top_right = 2131100005;
    public final static int tt_ad_backup_bk = 2131100006;
    public final static int tt_ad_backup_bk2 = 2131100007;
    public final static int tt_ad_cover_btn_begin_bg = 2131100008;
    public final static int tt_ad_cover_btn_draw_begin_bg = 2131100009;
    public final static int tt_ad_download_progress_bar_horizontal = 2131100010;
    public final static int tt_ad_logo = 2131100011;
    public final static int tt_ad_logo_background = 2131100012;
    public final static int tt_ad_logo_reward_full = 2131100013;
    public final static int tt_ad_logo_small = 2131100014;
    public final static int tt_ad_skip_btn_bg = 2131100015;
    public final static int tt_back_video = 2131100016;
    public final static int tt_backup_btn_1 = 2131100017;
    public final static int tt_backup_btn_2 = 2131100018;
    public final static int tt_browser_download_selector = 2131100019;
    public final static int tt_browser_progress_style = 2131100020;
    public final static int tt_circle_solid_mian = 2131100021;
    public final static int tt_close_move_detail = 2131100022;
    /**
     * The _normal and _pressed variants follow the shorter detail name because details extends
     * detail. That places the singular form first even though it is not a base of the others in
     * any other sense.
     */
    public final static int tt_close_move_details_normal = 2131100023;
    public final static int tt_close_move_details_pressed = 2131100024;
    public final static int tt_comment_tv = 2131100025;
    public final static int tt_custom_dialog_bg = 2131100026;
    public final static int tt_detail_video_btn_bg = 2131100027;
    public final static int tt_dislike_bottom_seletor = 2131100028;
    public final static int tt_dislike_cancle_bg_selector = 2131100029;
    public final static int tt_dislike_dialog_bg = 2131100030;
    public final static int tt_dislike_icon = 2131100031;
    public final static int tt_dislike_icon2 = 2131100032;
    public final static int tt_dislike_middle_seletor = 2131100033;
    public final static int tt_dislike_top_bg = 2131100034;
    public final static int tt_dislike_top_seletor = 2131100035;
    public final static int tt_download_corner_bg = 2131100036;
    public final static int tt_draw_back_bg = 2131100037;
    public final static int tt_enlarge_video = 2131100038;
    public final static int tt_forward_video = 2131100039;
    public final static int tt_install_bk = 2131100040;
    public final static int tt_install_btn_bk = 2131100041;
    public final static int tt_leftbackbutton_titlebar_photo_preview = 2131100042;
    public final static int tt_leftbackicon_selector = 2131100043;
    public final static int tt_leftbackicon_selector_for_dark = 2131100044;
    public final static int tt_lefterbackicon_titlebar = 2131100045;
    public final static int tt_lefterbackicon_titlebar_for_dark = 2131100046;
    public final static int tt_lefterbackicon_titlebar_press = 2131100047;
    public final static int tt_lefterbackicon_titlebar_press_for_dark = 2131100048;
    public final static int tt_mute = 2131100049;
    public final static int tt_mute_btn_bg = 2131100050;
    public final static int tt_new_pause_video = 2131100051;
    public final static int tt_new_pause_video_press = 2131100052;
    public final static int tt_new_play_video = 2131100053;
    public final static int tt_normalscreen_loading = 2131100054;
    public final static int tt_pangle_ad_banner_logo_bg = 2131100055;
    public final static int tt_pangle_ad_close_btn_bg = 2131100056;
    public final static int tt_pangle_ad_close_drawable = 2131100057;
    public final static int tt_pangle_ad_logo_bg = 2131100058;
    public final static int tt_pangle_ad_mute_btn_bg = 2131100059;
    public final static int tt_pangle_ad_ratingbar_style = 2131100060;
    public final static int tt_pangle_banner_btn_bg = 2131100061;
    public final static int tt_pangle_btn_bg = 2131100062;
    public final static int tt_pangle_close_icon = 2131100063;
    public final static int tt_pangle_logo = 2131100064;
    public final static int tt_pangle_logo_red = 2131100065;
    public final static int tt_pangle_star_empty_bg = 2131100066;
    public final static int tt_pangle_star_full_bg = 2131100067;
    public final static int tt_play_movebar_textpage = 2131100068;
    /**
     * tt_play_movebar precedes tt_playable because the underscore after play is below 'a'. That
     * puts these entries in a different order from one that ignores punctuation.
     */
    public final static int tt_playable_btn_bk = 2131100069;
    public final static int tt_playable_progress_style = 2131100070;
    public final static int tt_privacy_back_icon = 2131100071;
    public final static int tt_privacy_bg = 2131100072;
    public final static int tt_privacy_btn_bg = 2131100073;
    public final static int tt_privacy_webview_bg = 2131100074;
    public final static int tt_refreshing_video_textpage = 2131100075;
    public final static int tt_refreshing_video_textpage_normal = 2131100076;
    public final static int tt_refreshing_video_textpage_pressed = 2131100077;
    public final static int tt_reward_countdown_bg = 2131100078;
    public final static int tt_reward_dislike_icon = 2131100079;
    public final static int tt_reward_full_new_bar_bg = 2131100080;
    public final static int tt_reward_full_new_bar_btn_bg = 2131100081;
    public final static int tt_reward_full_video_backup_btn_bg = 2131100082;
    public final static int tt_reward_video_download_btn_bg = 2131100083;
    public final static int tt_seek_progress = 2131100084;
    public final static int tt_seek_thumb = 2131100085;
    /**
     * The fullscreen variants sit between tt_seek_thumb and tt_seek_thumb_normal, because after
     * the shared thumb_ stem the letter 'f' is below 'n' and 'p'.
     */
    public final static int tt_seek_thumb_fullscreen = 2131100086;
    public final static int tt_seek_thumb_fullscreen_press = 2131100087;
    public final static int tt_seek_thumb_fullscreen_selector = 2131100088;
    public final static int tt_seek_thumb_normal = 2131100089;
    public final static int tt_seek_thumb_press = 2131100090;
    public final static int tt_shadow_btn_back = 2131100091;
    public final static int tt_shadow_btn_back_withoutnight = 2131100092;
    public final static int tt_shadow_fullscreen_top = 2131100093;
    public final static int tt_shadow_lefterback_titlebar = 2131100094;
    public final static int tt_shadow_lefterback_titlebar_press = 2131100095;
    public final static int tt_shadow_lefterback_titlebar_press_withoutnight = 2131100096;
    public final static int tt_shadow_lefterback_titlebar_withoutnight = 2131100097;
    public final static int tt_shrink_fullscreen = 2131100098;
    public final static int tt_shrink_video = 2131100099;
    public final static int tt_skip_text_bg = 2131100100;
    public final static int tt_splash_mute = 2131100101;
    public final static int tt_splash_unmute = 2131100102;
    public final static int tt_star_empty_bg = 2131100103;
    public final static int tt_star_full_bg = 2131100104;
    public final static int tt_stop_movebar_textpage = 2131100105;
    public final static int tt_suggestion_logo = 2131100106;
    public final static int tt_titlebar_close = 2131100107;
    public final static int tt_titlebar_close_drawable = 2131100108;
    public final static int tt_titlebar_close_for_dark = 2131100109;
    public final static int tt_titlebar_close_press = 2131100110;
    public final static int tt_titlebar_close_press_for_dark = 2131100111;
    /**
     * The spelling seletor is kept as the name stands. Because entries are ordered by exact bytes,
     * a correctly spelled counterpart would sort in a different place.
     */
    public final static int tt_titlebar_close_seletor = 2131100112;
    public final static int tt_titlebar_close_seletor_for_dark = 2131100113;
    public final static int tt_unmute = 2131100114;
    public final static int tt_video_black_desc_gradient = 2131100115;
    public final static int tt_video_close = 2131100116;
    public final static int tt_video_close_drawable = 2131100117;
    public final static int tt_video_loading_progress_bar = 2131100118;
    public final static int tt_video_progress = 2131100119;
    public final static int tt_video_progress_drawable = 2131100120;
    public final static int tt_video_traffic_continue_play_bg = 2131100121;
    public final static int tt_white_lefterbackicon_titlebar = 2131100122;
    public final static int tt_white_lefterbackicon_titlebar_press = 2131100123;
    /**
     * Last and largest entry, 2131100124, which is still well below Integer.MAX_VALUE
     * (2147483647). A name added after it in byte order keeps the strict rise only with a value
     * above 2131100124.
     */
    public final static int unmute_to_mute = 2131100124;
}
