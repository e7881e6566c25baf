/*
 * Turns resource names into int fields, with one nested class per resource type, shaped like an
 * Android R class so that callers read a plain field such as GameSdkR.layout.zzz_webview_page.
 * Nine private helpers each bind one fixed type string and pass the name on to
 * Utils.getResourceIdByRef, and every field initializer calls exactly one of them. No state is
 * shared between groups: each nested class owns its values, set once when Java initializes that
 * class. The lookup in Utils must therefore already work by the first read of a group. styleable
 * mixes one style lookup with an attr array and index positions into that array.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

/**
 * Holds the SDK's resource IDs, looked up by name at run time (the form of CommonR).
 * Each nested class runs its lookups once, the first time any of its fields is touched.
 */
public final class GameSdkR {

    /**
     * Only the two fields of anim call this. Being private, the helpers are reachable only from
     * GameSdkR and its nested classes, which Java lets call private members of the enclosing
     * class. anim.zzz_slide_in_right therefore becomes
     * Utils.getResourceIdByRef("zzz_slide_in_right", "anim").
     */
    private static int getAnimResourceIdByRef(String animName) {
        // The type string is the only thing that sets this helper apart from the other eight. A
        // typo here changes the kind that both anim fields are resolved as, while every name stays
        // the same and the code still compiles.
        return Utils.getResourceIdByRef(animName, "anim");
    }
    
    /**
     * Has no public field of its own. Only styleable's zzz_RatioImageView calls it, once per slot,
     * so the attr ids exist only as array elements and are read by position.
     */
    private static int getAttrResourceIdByRef(String attrName) {
        // Like the other helpers it keeps no cache. A result is reused only because the calling
        // field stores it, so calling a helper directly a second time would run the lookup again.
        return Utils.getResourceIdByRef(attrName, "attr");
    }
    
    /**
     * Feeds all 28 fields of color; for example, color.zzz_white becomes
     * Utils.getResourceIdByRef("zzz_white", "color"). The field keeps the lookup result unchanged,
     * so any conversion into an actual color value happens where the field is read.
     */
    private static int getColorResourceIdByRef(String colorName) {
        return Utils.getResourceIdByRef(colorName, "color");
    }
    
    /**
     * Feeds all 112 fields of dimen. The result is stored as returned, so turning it into pixels
     * is left to the code that reads the field.
     */
    private static int getDimenResourceIdByRef(String dimenName) {
        return Utils.getResourceIdByRef(dimenName, "dimen");
    }
    
    /**
     * Feeds all 58 fields of drawable; for example, drawable.zzz_logo becomes
     * Utils.getResourceIdByRef("zzz_logo", "drawable").
     */
    private static int getDrawableResourceIdByRef(String drawableName) {
        return Utils.getResourceIdByRef(drawableName, "drawable");
    }
    
    /**
     * Feeds all 73 fields of id. The "id" type keeps names such as zzz_qq apart from the drawable
     * of the same name, which goes through the "drawable" helper instead.
     */
    private static int getIdResourceIdByRef(String idName) {
        // The name is passed through untouched, and no helper adds or strips a prefix. A field
        // such as role_id is therefore looked up as "role_id", not as "zzz_role_id".
        return Utils.getResourceIdByRef(idName, "id");
    }
    
    /**
     * Feeds all 22 fields of layout; for example, layout.zzz_webview_page becomes
     * Utils.getResourceIdByRef("zzz_webview_page", "layout").
     */
    private static int getLayoutResourceIdByRef(String layoutName) {
        return Utils.getResourceIdByRef(layoutName, "layout");
    }
    
    /**
     * Feeds all 85 fields of string. The value kept is the lookup result for the name, so fetching
     * the text itself is done elsewhere with that int.
     */
    private static int getStringResourceIdByRef(String strName) {
        return Utils.getResourceIdByRef(strName, "string");
    }
    
    /**
     * Called only once, by styleable.zzz_quit_dialog, so the "style" type string is used for that
     * single name and for no other.
     */
    private static int getStyleResourceIdByRef(String styleName) {
        return Utils.getResourceIdByRef(styleName, "style");
    }
    
    /**
     * Reading either field, for example GameSdkR.anim.zzz_slide_in_right, triggers initialization
     * of anim and runs both lookups in textual order. Later reads return the stored ints with no
     * further call to Utils. The fields are public static and not final, so they are not
     * compile-time constants: they cannot serve as switch case labels, and their values are read
     * at run time rather than copied into callers.
     */
    public static final class anim {
        /**
         * Each field name matches the string it passes, which is how a caller finds the right
         * field. Renaming one side without the other still compiles but makes the field resolve a
         * different name.
         */
        public static int zzz_slide_in_right = getAnimResourceIdByRef("zzz_slide_in_right");
        /**
         * A new anim field added here would run its lookup on the first touch of anim, together
         * with these two. No helper is called for anim at any other time.
         */
        public static int zzz_slide_out_left = getAnimResourceIdByRef("zzz_slide_out_left");
    }
    
    /**
     * Touching any one of these 28 fields initializes the whole class, so a single color read runs
     * 28 lookups. If a lookup throws, that first read fails with ExceptionInInitializerError.
     * Every later read of any color field then fails with NoClassDefFoundError, because Java never
     * retries a failed class initialization.
     */
    public static final class color {
        public static int zzz_activation_code_show_txt_color_default = getColorResourceIdByRef("zzz_activation_code_show_txt_color_default");
        public static int zzz_button_border_color = getColorResourceIdByRef("zzz_button_border_color");
        public static int zzz_check_information_text_color = getColorResourceIdByRef("zzz_check_information_text_color");
        public static int zzz_click_join_lottery_draw_color = getColorResourceIdByRef("zzz_click_join_lottery_draw_color");
        public static int zzz_customer_service_detail_grey_color = getColorResourceIdByRef("zzz_customer_service_detail_grey_color");
        public static int zzz_dialog_button_bg_highlight_color = getColorResourceIdByRef("zzz_dialog_button_bg_highlight_color");
        public static int zzz_dialog_button_bg_normal_color = getColorResourceIdByRef("zzz_dialog_button_bg_normal_color");
        public static int zzz_dialog_button_text_default_color = getColorResourceIdByRef("zzz_dialog_button_text_default_color");
        public static int zzz_dialog_button_text_highlight_color = getColorResourceIdByRef("zzz_dialog_button_text_highlight_color");
        public static int zzz_dialog_content_bg = getColorResourceIdByRef("zzz_dialog_content_bg");
        public static int zzz_dialog_content_text_color = getColorResourceIdByRef("zzz_dialog_content_text_color");
        public static int zzz_dialog_layout_bg = getColorResourceIdByRef("zzz_dialog_layout_bg");
        public static int zzz_dialog_title_text_color = getColorResourceIdByRef("zzz_dialog_title_text_color");
        public static int zzz_dialog_title_view_bg_color = getColorResourceIdByRef("zzz_dialog_title_view_bg_color");
        public static int zzz_install_page_color = getColorResourceIdByRef("zzz_install_page_color");
        public static int zzz_pay_gray = getColorResourceIdByRef("zzz_pay_gray");
        public static int zzz_pay_red = getColorResourceIdByRef("zzz_pay_red");
        public static int zzz_quit_dialog_content_text_color = getColorResourceIdByRef("zzz_quit_dialog_content_text_color");
        public static int zzz_realname_agree_color = getColorResourceIdByRef("zzz_realname_agree_color");
        public static int zzz_realname_agreement_color = getColorResourceIdByRef("zzz_realname_agreement_color");
        public static int zzz_realname_edit_hint_text_color = getColorResourceIdByRef("zzz_realname_edit_hint_text_color");
        public static int zzz_realname_text_color = getColorResourceIdByRef("zzz_realname_text_color");
        public static int zzz_realname_warn_text_color = getColorResourceIdByRef("zzz_realname_warn_text_color");
        public static int zzz_status_bar_color = getColorResourceIdByRef("zzz_status_bar_color");
        public static int zzz_supervise_tip_text_color = getColorResourceIdByRef("zzz_supervise_tip_text_color");
        public static int zzz_title_color = getColorResourceIdByRef("zzz_title_color");
        public static int zzz_transparent = getColorResourceIdByRef("zzz_transparent");
        /**
         * color counts as initialized only after this last lookup returns. By Java's class
         * initialization rules, another thread reading a color field in the meantime waits for the
         * first thread to finish rather than seeing fields that are still zero.
         */
        public static int zzz_white = getColorResourceIdByRef("zzz_white");
    }
    
    /**
     * The largest group: the first read of any dimen field runs all 112 lookups before it returns.
     * Values stay as that first run left them for as long as the class is loaded, unless code
     * assigns the fields. A read made before Utils can resolve names is therefore not looked up
     * again later.
     */
    public static final class dimen {
        public static int zzz_activation_code_copy_text_view_text_size = getDimenResourceIdByRef("zzz_activation_code_copy_text_view_text_size");
        public static int zzz_activity_width = getDimenResourceIdByRef("zzz_activity_width");
        public static int zzz_billboard_count_down_number_text_size = getDimenResourceIdByRef("zzz_billboard_count_down_number_text_size");
        public static int zzz_click_goto_lottery_draw_view_close_size = getDimenResourceIdByRef("zzz_click_goto_lottery_draw_view_close_size");
        public static int zzz_click_goto_lottery_draw_view_gift_size = getDimenResourceIdByRef("zzz_click_goto_lottery_draw_view_gift_size");
        public static int zzz_click_goto_lottery_draw_view_height = getDimenResourceIdByRef("zzz_click_goto_lottery_draw_view_height");
        public static int zzz_click_goto_lottery_draw_view_width = getDimenResourceIdByRef("zzz_click_goto_lottery_draw_view_width");
        public static int zzz_dialog_button_bar_height = getDimenResourceIdByRef("zzz_dialog_button_bar_height");
        public static int zzz_dialog_button_border_size = getDimenResourceIdByRef("zzz_dialog_button_border_size");
        public static int zzz_dialog_button_text_size = getDimenResourceIdByRef("zzz_dialog_button_text_size");
        public static int zzz_dialog_content_height = getDimenResourceIdByRef("zzz_dialog_content_height");
        public static int zzz_dialog_content_padding_bottom = getDimenResourceIdByRef("zzz_dialog_content_padding_bottom");
        public static int zzz_dialog_content_padding_left = getDimenResourceIdByRef("zzz_dialog_content_padding_left");
        public static int zzz_dialog_content_padding_right = getDimenResourceIdByRef("zzz_dialog_content_padding_right");
        public static int zzz_dialog_content_padding_top = getDimenResourceIdByRef("zzz_dialog_content_padding_top");
        public static int zzz_dialog_message_text_size = getDimenResourceIdByRef("zzz_dialog_message_text_size");
        public static int zzz_dialog_title_cross_icon_margin_right = getDimenResourceIdByRef("zzz_dialog_title_cross_icon_margin_right");
        public static int zzz_dialog_title_cross_icon_size = getDimenResourceIdByRef("zzz_dialog_title_cross_icon_size");
        public static int zzz_dialog_title_icon_margin_left = getDimenResourceIdByRef("zzz_dialog_title_icon_margin_left");
        public static int zzz_dialog_title_icon_width = getDimenResourceIdByRef("zzz_dialog_title_icon_width");
        public static int zzz_dialog_title_text_margin_left = getDimenResourceIdByRef("zzz_dialog_title_text_margin_left");
        public static int zzz_dialog_title_text_size = getDimenResourceIdByRef("zzz_dialog_title_text_size");
        public static int zzz_dialog_title_view_height = getDimenResourceIdByRef("zzz_dialog_title_view_height");
        public static int zzz_dialog_width = getDimenResourceIdByRef("zzz_dialog_width");
        public static int zzz_float_edge_height = getDimenResourceIdByRef("zzz_float_edge_height");
        public static int zzz_float_edge_width = getDimenResourceIdByRef("zzz_float_edge_width");
        public static int zzz_float_margin = getDimenResourceIdByRef("zzz_float_margin");
        public static int zzz_float_quit_dialog_content_text_size = getDimenResourceIdByRef("zzz_float_quit_dialog_content_text_size");
        public static int zzz_float_shack_view_margin_right = getDimenResourceIdByRef("zzz_float_shack_view_margin_right");
        public static int zzz_float_shack_view_margin_top = getDimenResourceIdByRef("zzz_float_shack_view_margin_top");
        public static int zzz_float_size = getDimenResourceIdByRef("zzz_float_size");
        public static int zzz_lottery_draw_img_margin_left = getDimenResourceIdByRef("zzz_lottery_draw_img_margin_left");
        public static int zzz_lottery_draw_view_margin = getDimenResourceIdByRef("zzz_lottery_draw_view_margin");
        public static int zzz_lottery_view_text_size = getDimenResourceIdByRef("zzz_lottery_view_text_size");
        public static int zzz_one_dip = getDimenResourceIdByRef("zzz_one_dip");
        public static int zzz_pay_dialog_button_bar_height = getDimenResourceIdByRef("zzz_pay_dialog_button_bar_height");
        public static int zzz_pay_dialog_button_height = getDimenResourceIdByRef("zzz_pay_dialog_button_height");
        public static int zzz_pay_dialog_button_margin_left = getDimenResourceIdByRef("zzz_pay_dialog_button_margin_left");
        public static int zzz_pay_dialog_button_margin_right = getDimenResourceIdByRef("zzz_pay_dialog_button_margin_right");
        public static int zzz_pay_dialog_describe_margin_left = getDimenResourceIdByRef("zzz_pay_dialog_describe_margin_left");
        public static int zzz_pay_dialog_general_margin_left = getDimenResourceIdByRef("zzz_pay_dialog_general_margin_left");
        public static int zzz_pay_dialog_general_margin_right = getDimenResourceIdByRef("zzz_pay_dialog_general_margin_right");
        public static int zzz_pay_dialog_info_text_size = getDimenResourceIdByRef("zzz_pay_dialog_info_text_size");
        public static int zzz_pay_dialog_info_view_height = getDimenResourceIdByRef("zzz_pay_dialog_info_view_height");
        public static int zzz_pay_dialog_pay_item_height = getDimenResourceIdByRef("zzz_pay_dialog_pay_item_height");
        public static int zzz_pay_dialog_positive_button_margin_left = getDimenResourceIdByRef("zzz_pay_dialog_positive_button_margin_left");
        public static int zzz_pay_dialog_title_close_icon_size = getDimenResourceIdByRef("zzz_pay_dialog_title_close_icon_size");
        public static int zzz_pay_dialog_title_view_height = getDimenResourceIdByRef("zzz_pay_dialog_title_view_height");
        public static int zzz_quit_dialog_button_bar_height = getDimenResourceIdByRef("zzz_quit_dialog_button_bar_height");
        public static int zzz_quit_dialog_button_general_padding = getDimenResourceIdByRef("zzz_quit_dialog_button_general_padding");
        public static int zzz_quit_dialog_button_height = getDimenResourceIdByRef("zzz_quit_dialog_button_height");
        public static int zzz_quit_dialog_content_margin_left = getDimenResourceIdByRef("zzz_quit_dialog_content_margin_left");
        public static int zzz_quit_dialog_content_margin_right = getDimenResourceIdByRef("zzz_quit_dialog_content_margin_right");
        public static int zzz_quit_dialog_general_margin_right = getDimenResourceIdByRef("zzz_quit_dialog_general_margin_right");
        public static int zzz_quit_dialog_positive_button_margin_left = getDimenResourceIdByRef("zzz_quit_dialog_positive_button_margin_left");
        public static int zzz_quit_dialog_title_close_icon_size = getDimenResourceIdByRef("zzz_quit_dialog_title_close_icon_size");
        public static int zzz_quit_dialog_title_view_height = getDimenResourceIdByRef("zzz_quit_dialog_title_view_height");
        public static int zzz_real_name_check_loading_body_height = getDimenResourceIdByRef("zzz_real_name_check_loading_body_height");
        public static int zzz_real_name_dialog_check_result_margin_left = getDimenResourceIdByRef("zzz_real_name_dialog_check_result_margin_left");
        public static int zzz_real_name_dialog_check_result_margin_top = getDimenResourceIdByRef("zzz_real_name_dialog_check_result_margin_top");
        public static int zzz_real_name_dialog_check_result_text_size = getDimenResourceIdByRef("zzz_real_name_dialog_check_result_text_size");
        public static int zzz_real_name_dialog_title_height = getDimenResourceIdByRef("zzz_real_name_dialog_title_height");
        public static int zzz_real_name_dialog_width = getDimenResourceIdByRef("zzz_real_name_dialog_width");
        public static int zzz_real_name_title_text_size = getDimenResourceIdByRef("zzz_real_name_title_text_size");
        public static int zzz_realname_agree_checkbox_size = getDimenResourceIdByRef("zzz_realname_agree_checkbox_size");
        public static int zzz_realname_commit_agree_margin_checkbox = getDimenResourceIdByRef("zzz_realname_commit_agree_margin_checkbox");
        public static int zzz_realname_commit_agree_text_size = getDimenResourceIdByRef("zzz_realname_commit_agree_text_size");
        public static int zzz_realname_commit_bottom_height = getDimenResourceIdByRef("zzz_realname_commit_bottom_height");
        public static int zzz_realname_commit_button_height = getDimenResourceIdByRef("zzz_realname_commit_button_height");
        public static int zzz_realname_commit_button_margin_bottom = getDimenResourceIdByRef("zzz_realname_commit_button_margin_bottom");
        public static int zzz_realname_commit_button_margin_horizon = getDimenResourceIdByRef("zzz_realname_commit_button_margin_horizon");
        public static int zzz_realname_commit_content_height = getDimenResourceIdByRef("zzz_realname_commit_content_height");
        public static int zzz_realname_commit_content_margin_horizon = getDimenResourceIdByRef("zzz_realname_commit_content_margin_horizon");
        public static int zzz_realname_commit_content_margin_top = getDimenResourceIdByRef("zzz_realname_commit_content_margin_top");
        public static int zzz_realname_commit_height = getDimenResourceIdByRef("zzz_realname_commit_height");
        public static int zzz_realname_commit_id_size = getDimenResourceIdByRef("zzz_realname_commit_id_size");
        public static int zzz_realname_commit_input_bg_height = getDimenResourceIdByRef("zzz_realname_commit_input_bg_height");
        public static int zzz_realname_commit_input_edit_width = getDimenResourceIdByRef("zzz_realname_commit_input_edit_width");
        public static int zzz_realname_commit_input_id_margin_left = getDimenResourceIdByRef("zzz_realname_commit_input_id_margin_left");
        public static int zzz_realname_commit_input_id_warn_margin_top = getDimenResourceIdByRef("zzz_realname_commit_input_id_warn_margin_top");
        public static int zzz_realname_commit_input_name_margin_left = getDimenResourceIdByRef("zzz_realname_commit_input_name_margin_left");
        public static int zzz_realname_commit_input_name_warn_margin_top = getDimenResourceIdByRef("zzz_realname_commit_input_name_warn_margin_top");
        public static int zzz_realname_commit_name_size = getDimenResourceIdByRef("zzz_realname_commit_name_size");
        public static int zzz_realname_commit_warn_text_size = getDimenResourceIdByRef("zzz_realname_commit_warn_text_size");
        public static int zzz_realname_dialog_close_img_margin_right = getDimenResourceIdByRef("zzz_realname_dialog_close_img_margin_right");
        public static int zzz_realname_edittext_nameview_width = getDimenResourceIdByRef("zzz_realname_edittext_nameview_width");
        public static int zzz_realname_id_magintop_name = getDimenResourceIdByRef("zzz_realname_id_magintop_name");
        public static int zzz_realname_progress_margin_left = getDimenResourceIdByRef("zzz_realname_progress_margin_left");
        public static int zzz_realname_tips_bottom_margin_bottom = getDimenResourceIdByRef("zzz_realname_tips_bottom_margin_bottom");
        public static int zzz_realname_tips_button_height = getDimenResourceIdByRef("zzz_realname_tips_button_height");
        public static int zzz_realname_tips_button_margin_horizon = getDimenResourceIdByRef("zzz_realname_tips_button_margin_horizon");
        public static int zzz_realname_tips_button_text_size = getDimenResourceIdByRef("zzz_realname_tips_button_text_size");
        public static int zzz_realname_tips_button_width = getDimenResourceIdByRef("zzz_realname_tips_button_width");
        public static int zzz_realname_tips_button_width_single = getDimenResourceIdByRef("zzz_realname_tips_button_width_single");
        public static int zzz_realname_tips_content_height = getDimenResourceIdByRef("zzz_realname_tips_content_height");
        public static int zzz_realname_tips_content_margin_horizon = getDimenResourceIdByRef("zzz_realname_tips_content_margin_horizon");
        public static int zzz_realname_tips_content_margin_top = getDimenResourceIdByRef("zzz_realname_tips_content_margin_top");
        public static int zzz_shack_view_close_btn_size = getDimenResourceIdByRef("zzz_shack_view_close_btn_size");
        public static int zzz_shack_view_margin_top = getDimenResourceIdByRef("zzz_shack_view_margin_top");
        public static int zzz_shack_view_text_size = getDimenResourceIdByRef("zzz_shack_view_text_size");
        public static int zzz_silent_install_dialog_padding_horizon = getDimenResourceIdByRef("zzz_silent_install_dialog_padding_horizon");
        public static int zzz_silent_install_dialog_padding_vertical = getDimenResourceIdByRef("zzz_silent_install_dialog_padding_vertical");
        public static int zzz_sub_tab_item_width = getDimenResourceIdByRef("zzz_sub_tab_item_width");
        public static int zzz_sub_tab_margin = getDimenResourceIdByRef("zzz_sub_tab_margin");
        public static int zzz_supervise_button_margin_bottom = getDimenResourceIdByRef("zzz_supervise_button_margin_bottom");
        public static int zzz_supervise_button_margin_horizon = getDimenResourceIdByRef("zzz_supervise_button_margin_horizon");
        public static int zzz_supervise_button_margin_top = getDimenResourceIdByRef("zzz_supervise_button_margin_top");
        public static int zzz_supervise_dialog_width = getDimenResourceIdByRef("zzz_supervise_dialog_width");
        public static int zzz_supervise_tip_margin_horizon = getDimenResourceIdByRef("zzz_supervise_tip_margin_horizon");
        public static int zzz_supervise_tip_margin_top = getDimenResourceIdByRef("zzz_supervise_tip_margin_top");
        public static int zzz_supervise_tip_text_size = getDimenResourceIdByRef("zzz_supervise_tip_text_size");
        public static int zzz_view_pager_tab_width = getDimenResourceIdByRef("zzz_view_pager_tab_width");
    }
    
    /**
     * Several names here also appear in other groups: zzz_my_message, zzz_my_prize, zzz_qq,
     * zzz_telephone, zzz_wechat, zzz_supervise and zzz_service_time_interval. Each group passes
     * its own type string, so the same name gives a separate field and a separate lookup per
     * group. Which one a caller gets depends only on the nested class named in the reference.
     */
    public static final class drawable {
        public static int zzz_activation_code_receive_progress = getDrawableResourceIdByRef("zzz_activation_code_receive_progress");
        public static int zzz_ali_pay_icon = getDrawableResourceIdByRef("zzz_ali_pay_icon");
        public static int zzz_arrow = getDrawableResourceIdByRef("zzz_arrow");
        public static int zzz_back_down_light = getDrawableResourceIdByRef("zzz_back_down_light");
        public static int zzz_back_light = getDrawableResourceIdByRef("zzz_back_light");
        public static int zzz_back_src_light = getDrawableResourceIdByRef("zzz_back_src_light");
        public static int zzz_back_src_white = getDrawableResourceIdByRef("zzz_back_src_white");
        public static int zzz_cancel_pay_normal = getDrawableResourceIdByRef("zzz_cancel_pay_normal");
        public static int zzz_cancel_pay_press = getDrawableResourceIdByRef("zzz_cancel_pay_press");
        public static int zzz_close_normal = getDrawableResourceIdByRef("zzz_close_normal");
        public static int zzz_close_press = getDrawableResourceIdByRef("zzz_close_press");
        public static int zzz_common_title_close = getDrawableResourceIdByRef("zzz_common_title_close");
        public static int zzz_dialog_bg = getDrawableResourceIdByRef("zzz_dialog_bg");
        public static int zzz_dialog_theme_exception = getDrawableResourceIdByRef("zzz_dialog_theme_exception");
        public static int zzz_event_item_default = getDrawableResourceIdByRef("zzz_event_item_default");
        public static int zzz_game_float_hide_left = getDrawableResourceIdByRef("zzz_game_float_hide_left");
        public static int zzz_game_float_hide_left_hint = getDrawableResourceIdByRef("zzz_game_float_hide_left_hint");
        public static int zzz_game_float_hide_right = getDrawableResourceIdByRef("zzz_game_float_hide_right");
        public static int zzz_game_float_hide_right_hint = getDrawableResourceIdByRef("zzz_game_float_hide_right_hint");
        public static int zzz_game_float_hint = getDrawableResourceIdByRef("zzz_game_float_hint");
        public static int zzz_game_float_normal = getDrawableResourceIdByRef("zzz_game_float_normal");
        public static int zzz_game_float_pressed = getDrawableResourceIdByRef("zzz_game_float_pressed");
        public static int zzz_go_gamehall_normal = getDrawableResourceIdByRef("zzz_go_gamehall_normal");
        public static int zzz_go_gamehall_press = getDrawableResourceIdByRef("zzz_go_gamehall_press");
        public static int zzz_logo = getDrawableResourceIdByRef("zzz_logo");
        public static int zzz_lottery_draw_img = getDrawableResourceIdByRef("zzz_lottery_draw_img");
        public static int zzz_lottery_draw_view_close_normal = getDrawableResourceIdByRef("zzz_lottery_draw_view_close_normal");
        public static int zzz_lottery_draw_view_close_press = getDrawableResourceIdByRef("zzz_lottery_draw_view_close_press");
        public static int zzz_lottery_view_background = getDrawableResourceIdByRef("zzz_lottery_view_background");
        public static int zzz_message_pay_icon = getDrawableResourceIdByRef("zzz_message_pay_icon");
        /**
         * Worked example of a shared name: drawable.zzz_my_message calls
         * Utils.getResourceIdByRef("zzz_my_message", "drawable"). id.zzz_my_message,
         * layout.zzz_my_message and string.zzz_my_message pass "id", "layout" and "string"
         * instead, giving four lookups of one name.
         */
        public static int zzz_my_message = getDrawableResourceIdByRef("zzz_my_message");
        public static int zzz_my_prize = getDrawableResourceIdByRef("zzz_my_prize");
        public static int zzz_notice_cross_normal = getDrawableResourceIdByRef("zzz_notice_cross_normal");
        public static int zzz_notice_cross_pressed = getDrawableResourceIdByRef("zzz_notice_cross_pressed");
        public static int zzz_pay_floating_window_default = getDrawableResourceIdByRef("zzz_pay_floating_window_default");
        public static int zzz_pay_normal = getDrawableResourceIdByRef("zzz_pay_normal");
        public static int zzz_pay_press = getDrawableResourceIdByRef("zzz_pay_press");
        /**
         * Shares its name with id.zzz_qq, but this one is resolved with type "drawable". Using one
         * field in place of the other hands a drawable lookup result to code that expects an id
         * lookup result, or the reverse.
         */
        public static int zzz_qq = getDrawableResourceIdByRef("zzz_qq");
        public static int zzz_quit_game_normal = getDrawableResourceIdByRef("zzz_quit_game_normal");
        public static int zzz_quit_game_press = getDrawableResourceIdByRef("zzz_quit_game_press");
        public static int zzz_realname_commit_agree = getDrawableResourceIdByRef("zzz_realname_commit_agree");
        public static int zzz_realname_commit_disagree = getDrawableResourceIdByRef("zzz_realname_commit_disagree");
        public static int zzz_realname_commit_input_bg = getDrawableResourceIdByRef("zzz_realname_commit_input_bg");
        public static int zzz_realname_sucess_title_bg = getDrawableResourceIdByRef("zzz_realname_sucess_title_bg");
        public static int zzz_realname_tips_auth_normal = getDrawableResourceIdByRef("zzz_realname_tips_auth_normal");
        public static int zzz_realname_tips_auth_pressed = getDrawableResourceIdByRef("zzz_realname_tips_auth_pressed");
        public static int zzz_realname_tips_delay_normal = getDrawableResourceIdByRef("zzz_realname_tips_delay_normal");
        public static int zzz_realname_tips_delay_pressed = getDrawableResourceIdByRef("zzz_realname_tips_delay_pressed");
        public static int zzz_realname_title_bg = getDrawableResourceIdByRef("zzz_realname_title_bg");
        /**
         * string.zzz_service_time_interval uses the same name; the two fields are filled in
         * different classes, each when its own class is first touched.
         */
        public static int zzz_service_time_interval = getDrawableResourceIdByRef("zzz_service_time_interval");
        public static int zzz_shack_background = getDrawableResourceIdByRef("zzz_shack_background");
        public static int zzz_shack_cloud = getDrawableResourceIdByRef("zzz_shack_cloud");
        public static int zzz_shack_hand_one = getDrawableResourceIdByRef("zzz_shack_hand_one");
        public static int zzz_shack_hand_two = getDrawableResourceIdByRef("zzz_shack_hand_two");
        public static int zzz_supervise = getDrawableResourceIdByRef("zzz_supervise");
        public static int zzz_telephone = getDrawableResourceIdByRef("zzz_telephone");
        public static int zzz_wechat = getDrawableResourceIdByRef("zzz_wechat");
        public static int zzz_wechat_pay_icon = getDrawableResourceIdByRef("zzz_wechat_pay_icon");
    }
    
    /**
     * Most names carry the zzz_ prefix, but pay_describe, realname_commit_agree,
     * realname_commit_checkbox, realname_commit_name, role_id, role_name and server do not. Each
     * is looked up exactly as written, so the resource must be declared under that bare name. All
     * 73 lookups run together on the first read of any field here.
     */
    public static final class id {
        /**
         * Traced: id.pay_describe becomes getIdResourceIdByRef("pay_describe"), then
         * Utils.getResourceIdByRef("pay_describe", "id"), with no prefix added on the way.
         */
        public static int pay_describe = getIdResourceIdByRef("pay_describe");
        public static int realname_commit_agree = getIdResourceIdByRef("realname_commit_agree");
        public static int realname_commit_checkbox = getIdResourceIdByRef("realname_commit_checkbox");
        public static int realname_commit_name = getIdResourceIdByRef("realname_commit_name");
        public static int role_id = getIdResourceIdByRef("role_id");
        public static int zzz_feedback_attach = getIdResourceIdByRef("zzz_feedback_attach");
        public static int zzz_feedback_content = getIdResourceIdByRef("zzz_feedback_content");
        public static int zzz_feedback_submit = getIdResourceIdByRef("zzz_feedback_submit");
        public static int role_name = getIdResourceIdByRef("role_name");
        public static int server = getIdResourceIdByRef("server");
        public static int zzz_address = getIdResourceIdByRef("zzz_address");
        public static int zzz_back = getIdResourceIdByRef("zzz_back");
        public static int zzz_close = getIdResourceIdByRef("zzz_close");
        public static int zzz_count_down_day = getIdResourceIdByRef("zzz_count_down_day");
        public static int zzz_count_down_day_img = getIdResourceIdByRef("zzz_count_down_day_img");
        public static int zzz_count_down_hours_h = getIdResourceIdByRef("zzz_count_down_hours_h");
        public static int zzz_count_down_hours_l = getIdResourceIdByRef("zzz_count_down_hours_l");
        public static int zzz_count_down_hours_minis_split_text = getIdResourceIdByRef("zzz_count_down_hours_minis_split_text");
        public static int zzz_count_down_minis_h = getIdResourceIdByRef("zzz_count_down_minis_h");
        public static int zzz_count_down_minis_l = getIdResourceIdByRef("zzz_count_down_minis_l");
        public static int zzz_count_down_minis_seconds_split_text = getIdResourceIdByRef("zzz_count_down_minis_seconds_split_text");
        public static int zzz_count_down_seconds_h = getIdResourceIdByRef("zzz_count_down_seconds_h");
        public static int zzz_count_down_seconds_l = getIdResourceIdByRef("zzz_count_down_seconds_l");
        public static int zzz_detail = getIdResourceIdByRef("zzz_detail");
        public static int zzz_dialog_close_button = getIdResourceIdByRef("zzz_dialog_close_button");
        public static int zzz_dialog_title_icon = getIdResourceIdByRef("zzz_dialog_title_icon");
        public static int zzz_event_active_progress = getIdResourceIdByRef("zzz_event_active_progress");
        public static int zzz_event_image = getIdResourceIdByRef("zzz_event_image");
        public static int zzz_event_name = getIdResourceIdByRef("zzz_event_name");
        public static int zzz_exception_discription = getIdResourceIdByRef("zzz_exception_discription");
        public static int zzz_footer_refreshing_anim = getIdResourceIdByRef("zzz_footer_refreshing_anim");
        public static int zzz_footer_text = getIdResourceIdByRef("zzz_footer_text");
        public static int zzz_image = getIdResourceIdByRef("zzz_image");
        public static int zzz_item_icon = getIdResourceIdByRef("zzz_item_icon");
        public static int zzz_item_property = getIdResourceIdByRef("zzz_item_property");
        public static int zzz_listview = getIdResourceIdByRef("zzz_listview");
        public static int zzz_lottery_click = getIdResourceIdByRef("zzz_lottery_click");
        public static int zzz_lottery_img = getIdResourceIdByRef("zzz_lottery_img");
        public static int zzz_lottery_text = getIdResourceIdByRef("zzz_lottery_text");
        public static int zzz_message_content = getIdResourceIdByRef("zzz_message_content");
        public static int zzz_message_empty = getIdResourceIdByRef("zzz_message_empty");
        public static int zzz_message_time = getIdResourceIdByRef("zzz_message_time");
        public static int zzz_message_title = getIdResourceIdByRef("zzz_message_title");
        /**
         * Shares its name with drawable.zzz_my_message, layout.zzz_my_message and
         * string.zzz_my_message. Only the "id" type passed by its helper sets this one apart.
         */
        public static int zzz_my_message = getIdResourceIdByRef("zzz_my_message");
        public static int zzz_my_prize = getIdResourceIdByRef("zzz_my_prize");
        public static int zzz_name = getIdResourceIdByRef("zzz_name");
        public static int zzz_page_loading = getIdResourceIdByRef("zzz_page_loading");
        public static int zzz_page_webview = getIdResourceIdByRef("zzz_page_webview");
        public static int zzz_pager = getIdResourceIdByRef("zzz_pager");
        public static int zzz_personal_center_customer_service = getIdResourceIdByRef("zzz_personal_center_customer_service");
        public static int zzz_personal_center_event = getIdResourceIdByRef("zzz_personal_center_event");
        public static int zzz_personal_center_welfare = getIdResourceIdByRef("zzz_personal_center_welfare");
        public static int zzz_qq = getIdResourceIdByRef("zzz_qq");
        public static int zzz_recharge = getIdResourceIdByRef("zzz_recharge");
        public static int zzz_recharge_parent = getIdResourceIdByRef("zzz_recharge_parent");
        public static int zzz_scroll_view = getIdResourceIdByRef("zzz_scroll_view");
        /**
         * zzz_supervise also exists in drawable and string, and this field is the one resolved
         * with type "id".
         */
        public static int zzz_supervise = getIdResourceIdByRef("zzz_supervise");
        public static int zzz_switch_account = getIdResourceIdByRef("zzz_switch_account");
        public static int zzz_tab_parent = getIdResourceIdByRef("zzz_tab_parent");
        public static int zzz_tab_text = getIdResourceIdByRef("zzz_tab_text");
        public static int zzz_tabhost = getIdResourceIdByRef("zzz_tabhost");
        public static int zzz_tel = getIdResourceIdByRef("zzz_tel");
        /**
         * One of three zzz_telephone fields, along with those in drawable and string; this is the
         * only one of the three that passes "id".
         */
        public static int zzz_telephone = getIdResourceIdByRef("zzz_telephone");
        public static int zzz_title = getIdResourceIdByRef("zzz_title");
        public static int zzz_title_bar_group = getIdResourceIdByRef("zzz_title_bar_group");
        public static int zzz_title_name = getIdResourceIdByRef("zzz_title_name");
        public static int zzz_transparent_view = getIdResourceIdByRef("zzz_transparent_view");
        public static int zzz_unnetwork = getIdResourceIdByRef("zzz_unnetwork");
        public static int zzz_unnetwork_icon = getIdResourceIdByRef("zzz_unnetwork_icon");
        public static int zzz_user_icon = getIdResourceIdByRef("zzz_user_icon");
        public static int zzz_user_name = getIdResourceIdByRef("zzz_user_name");
        public static int zzz_wechat = getIdResourceIdByRef("zzz_wechat");
        public static int zzz_working_time = getIdResourceIdByRef("zzz_working_time");
    }
    
    /**
     * All 22 layout lookups run on the first read of any layout field. layout.zzz_my_message
     * resolves the same name as id.zzz_my_message, but with type "layout", so the two are separate
     * lookups held in separate classes.
     */
    public static final class layout {
        public static int zzz_address_submit_dialog = getLayoutResourceIdByRef("zzz_address_submit_dialog");
        public static int zzz_count_down_view = getLayoutResourceIdByRef("zzz_count_down_view");
        public static int zzz_customer_service = getLayoutResourceIdByRef("zzz_customer_service");
        public static int zzz_dialog_tab_viewpager = getLayoutResourceIdByRef("zzz_dialog_tab_viewpager");
        public static int zzz_dialog_theme_load_helper_view = getLayoutResourceIdByRef("zzz_dialog_theme_load_helper_view");
        public static int zzz_event_list_item = getLayoutResourceIdByRef("zzz_event_list_item");
        public static int zzz_game_listview_blank_header = getLayoutResourceIdByRef("zzz_game_listview_blank_header");
        public static int zzz_gn_webview = getLayoutResourceIdByRef("zzz_gn_webview");
        public static int zzz_load_helper_view = getLayoutResourceIdByRef("zzz_load_helper_view");
        public static int zzz_message_list_item = getLayoutResourceIdByRef("zzz_message_list_item");
        public static int zzz_message_view = getLayoutResourceIdByRef("zzz_message_view");
        public static int zzz_mine_activity = getLayoutResourceIdByRef("zzz_mine_activity");
        public static int zzz_my_feedback_view = getLayoutResourceIdByRef("zzz_my_feedback_view");
        public static int zzz_my_message = getLayoutResourceIdByRef("zzz_my_message");
        public static int zzz_offlinegame_feedback = getLayoutResourceIdByRef("zzz_offlinegame_feedback");
        public static int zzz_personal_center_activity = getLayoutResourceIdByRef("zzz_personal_center_activity");
        public static int zzz_submit_feedback_view = getLayoutResourceIdByRef("zzz_submit_feedback_view");
        public static int zzz_pull_to_refresh_footer = getLayoutResourceIdByRef("zzz_pull_to_refresh_footer");
        public static int zzz_role_info_submit_dialog = getLayoutResourceIdByRef("zzz_role_info_submit_dialog");
        public static int zzz_sub_tab_item = getLayoutResourceIdByRef("zzz_sub_tab_item");
        public static int zzz_tab_viewpager_with_transparent_content = getLayoutResourceIdByRef("zzz_tab_viewpager_with_transparent_content");
        public static int zzz_webview_page = getLayoutResourceIdByRef("zzz_webview_page");
    }
    
    /**
     * The 85 string lookups run together on the first read of any field here. zzz_address and
     * zzz_feedback_attach also appear in id, and zzz_service_time_interval also appears in
     * drawable. zzz_my_message, zzz_supervise and zzz_telephone each appear in more than one other
     * group. In every case the type string passed by the helper decides which resource a field
     * stands for.
     */
    public static final class string {
        /**
         * Same name as id.zzz_address; reading this field initializes string only, and leaves id
         * untouched until one of its own fields is read.
         */
        public static int zzz_address = getStringResourceIdByRef("zzz_address");
        public static int zzz_ali_pay = getStringResourceIdByRef("zzz_ali_pay");
        public static int zzz_ask = getStringResourceIdByRef("zzz_ask");
        public static int zzz_cancel_pay_tip = getStringResourceIdByRef("zzz_cancel_pay_tip");
        public static int zzz_check_net = getStringResourceIdByRef("zzz_check_net");
        public static int zzz_check_success = getStringResourceIdByRef("zzz_check_success");
        public static int zzz_chosen_pay_method = getStringResourceIdByRef("zzz_chosen_pay_method");
        public static int zzz_click_join_lottery_draw = getStringResourceIdByRef("zzz_click_join_lottery_draw");
        public static int zzz_code_request_error = getStringResourceIdByRef("zzz_code_request_error");
        public static int zzz_contact_customer_service = getStringResourceIdByRef("zzz_contact_customer_service");
        public static int zzz_continue_pay = getStringResourceIdByRef("zzz_continue_pay");
        public static int zzz_customer_service = getStringResourceIdByRef("zzz_customer_service");
        public static int zzz_data_error = getStringResourceIdByRef("zzz_data_error");
        public static int zzz_downloading = getStringResourceIdByRef("zzz_downloading");
        public static int zzz_empty = getStringResourceIdByRef("zzz_empty");
        public static int zzz_event = getStringResourceIdByRef("zzz_event");
        public static int zzz_exit_pay = getStringResourceIdByRef("zzz_exit_pay");
        public static int zzz_game_list_bottomtips = getStringResourceIdByRef("zzz_game_list_bottomtips");
        public static int zzz_game_list_load_fail = getStringResourceIdByRef("zzz_game_list_load_fail");
        public static int zzz_gift = getStringResourceIdByRef("zzz_gift");
        public static int zzz_gift_list = getStringResourceIdByRef("zzz_gift_list");
        public static int zzz_go_gamhall = getStringResourceIdByRef("zzz_go_gamhall");
        public static int zzz_help = getStringResourceIdByRef("zzz_help");
        public static int zzz_hid_float_view = getStringResourceIdByRef("zzz_hid_float_view");
        public static int zzz_install_content_tip = getStringResourceIdByRef("zzz_install_content_tip");
        public static int zzz_install_now = getStringResourceIdByRef("zzz_install_now");
        public static int zzz_install_tip = getStringResourceIdByRef("zzz_install_tip");
        public static int zzz_loading_text = getStringResourceIdByRef("zzz_loading_text");
        public static int zzz_login_expired = getStringResourceIdByRef("zzz_login_expired");
        public static int zzz_login_falied = getStringResourceIdByRef("zzz_login_falied");
        public static int zzz_lottery_running = getStringResourceIdByRef("zzz_lottery_running");
        public static int zzz_message_pay = getStringResourceIdByRef("zzz_message_pay");
        public static int zzz_mine = getStringResourceIdByRef("zzz_mine");
        public static int zzz_my_aticket = getStringResourceIdByRef("zzz_my_aticket");
        public static int zzz_my_gift = getStringResourceIdByRef("zzz_my_gift");
        public static int zzz_my_message = getStringResourceIdByRef("zzz_my_message");
        public static int zzz_my_question = getStringResourceIdByRef("zzz_my_question");
        public static int zzz_no_data = getStringResourceIdByRef("zzz_no_data");
        public static int zzz_no_net_msg = getStringResourceIdByRef("zzz_no_net_msg");
        public static int zzz_no_upgrade = getStringResourceIdByRef("zzz_no_upgrade");
        public static int zzz_official_qq = getStringResourceIdByRef("zzz_official_qq");
        public static int zzz_offline_game_feedback = getStringResourceIdByRef("zzz_offline_game_feedback");
        public static int zzz_offline_goto_login = getStringResourceIdByRef("zzz_offline_goto_login");
        public static int zzz_offline_my_prize = getStringResourceIdByRef("zzz_offline_my_prize");
        public static int zzz_ok = getStringResourceIdByRef("zzz_ok");
        public static int zzz_open_call_error = getStringResourceIdByRef("zzz_open_call_error");
        public static int zzz_open_qq_error = getStringResourceIdByRef("zzz_open_qq_error");
        public static int zzz_personal_center = getStringResourceIdByRef("zzz_personal_center");
        public static int zzz_point_market = getStringResourceIdByRef("zzz_point_market");
        public static int zzz_point_prize = getStringResourceIdByRef("zzz_point_prize");
        public static int zzz_quit_dialog_default_content = getStringResourceIdByRef("zzz_quit_dialog_default_content");
        public static int zzz_quit_game = getStringResourceIdByRef("zzz_quit_game");
        public static int zzz_real_name_check = getStringResourceIdByRef("zzz_real_name_check");
        public static int zzz_realname_agree = getStringResourceIdByRef("zzz_realname_agree");
        public static int zzz_realname_auth_delay = getStringResourceIdByRef("zzz_realname_auth_delay");
        public static int zzz_realname_auth_now = getStringResourceIdByRef("zzz_realname_auth_now");
        public static int zzz_realname_commit = getStringResourceIdByRef("zzz_realname_commit");
        public static int zzz_realname_committing = getStringResourceIdByRef("zzz_realname_committing");
        public static int zzz_realname_deal = getStringResourceIdByRef("zzz_realname_deal");
        public static int zzz_realname_hint_id = getStringResourceIdByRef("zzz_realname_hint_id");
        public static int zzz_realname_hint_name = getStringResourceIdByRef("zzz_realname_hint_name");
        public static int zzz_realname_id = getStringResourceIdByRef("zzz_realname_id");
        public static int zzz_realname_name = getStringResourceIdByRef("zzz_realname_name");
        public static int zzz_realname_recommit = getStringResourceIdByRef("zzz_realname_recommit");
        public static int zzz_realname_start_game = getStringResourceIdByRef("zzz_realname_start_game");
        public static int zzz_realname_warn_id = getStringResourceIdByRef("zzz_realname_warn_id");
        public static int zzz_realname_warn_name = getStringResourceIdByRef("zzz_realname_warn_name");
        public static int zzz_role = getStringResourceIdByRef("zzz_role");
        public static int zzz_service_time_interval = getStringResourceIdByRef("zzz_service_time_interval");
        public static int zzz_shack_phone_show_float_view = getStringResourceIdByRef("zzz_shack_phone_show_float_view");
        public static int zzz_single_my_message = getStringResourceIdByRef("zzz_single_my_message");
        public static int zzz_single_my_prize = getStringResourceIdByRef("zzz_single_my_prize");
        public static int zzz_strategy = getStringResourceIdByRef("zzz_strategy");
        public static int zzz_submit_failed = getStringResourceIdByRef("zzz_submit_failed");
        /**
         * Same name as id.zzz_feedback_attach, resolved here with "string"; the two values come
         * from separate lookups.
         */
        public static int zzz_feedback_attach = getStringResourceIdByRef("zzz_feedback_attach");
        public static int zzz_feedback_submitted = getStringResourceIdByRef("zzz_feedback_submitted");
        public static int zzz_supervise = getStringResourceIdByRef("zzz_supervise");
        public static int zzz_supervise_tip = getStringResourceIdByRef("zzz_supervise_tip");
        public static int zzz_telephone = getStringResourceIdByRef("zzz_telephone");
        public static int zzz_user_center = getStringResourceIdByRef("zzz_user_center");
        public static int zzz_user_cost_billboard = getStringResourceIdByRef("zzz_user_cost_billboard");
        public static int zzz_waitting_for_plugin_init = getStringResourceIdByRef("zzz_waitting_for_plugin_init");
        public static int zzz_wechat_official_account = getStringResourceIdByRef("zzz_wechat_official_account");
        public static int zzz_wechat_pay = getStringResourceIdByRef("zzz_wechat_pay");
        public static int zzz_yuan = getStringResourceIdByRef("zzz_yuan");
    }
    
    /**
     * zzz_quit_dialog is a dialog theme, so it resolves to a style. The RatioImageView array is
     * built from attr ids in ascending order (defaultRatio, then relative); the index fields are
     * positions in that array.
     */
    public static final class styleable {
        /**
         * Sits in styleable, so reading this style id initializes the whole class and also runs
         * the two attr lookups below. If either attr lookup throws, this field becomes unreadable
         * too, even though its own lookup ran first and succeeded.
         */
        public static int zzz_quit_dialog = getStyleResourceIdByRef("zzz_quit_dialog");
        /**
         * The reference is final, and the two slots are filled when styleable initializes. When
         * this array is passed to Android's obtainStyledAttributes, the returned TypedArray is
         * indexed by slot. The relative value is therefore read at index zzz_relative, which is 1,
         * and the default ratio at zzz_defaultRatio, which is 0.
         */
        public static final int[] zzz_RatioImageView = {
                getAttrResourceIdByRef("zzz_defaultRatio"),
                getAttrResourceIdByRef("zzz_relative") };
        /**
         * This is a plain int, not final, so it is not a compile-time constant and cannot serve as
         * a switch case label. It must equal the slot of its attr in zzz_RatioImageView. Inserting
         * a new attr at the front of the array would make this 1 and zzz_relative 2.
         */
        public static int zzz_defaultRatio = 0;
        /**
         * With two slots, the only valid positions are 0 and 1. This field names the last slot, so
         * it must change whenever an entry is added before it or removed from the array.
         */
        public static int zzz_relative = 1;
    }
}
