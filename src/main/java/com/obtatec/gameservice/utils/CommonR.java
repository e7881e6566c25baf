/*
 * Resolves Android resource identifiers at runtime from their names rather than from compile-time
 * constants. Each nested class groups one resource type, and its static fields are filled by
 * handing each field's name and that type string to Utils.getResourceIdByRef. The lookups run when
 * Java first initializes a nested class, so each group is resolved separately and in the order its
 * fields are written. The styleable class builds attribute-id arrays from the same attr lookups
 * and pairs them with index fields. The init method keeps a Context in a static field shared by
 * the whole class.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;

/**
 * Final holder whose nested classes follow the layout of a generated R class, so callers write
 * expressions such as CommonR.layout.zzz_dialog. Every value is computed by a method call rather
 * than written as a literal.
 */
public final class CommonR {
    
    /**
     * Static, so a single Context reference is shared process-wide by every caller of this class,
     * and it stays whatever the most recent init call stored.
     */
    private static Context mContext;
    
    /**
     * Stores the given reference as is, with no null check, and any later call replaces the
     * earlier value. None of the nested field initializers call this method.
     */
    public static void init(Context context) {
        mContext = context;
    }
    
    /**
     * Each of the ten private helpers forwards the name unchanged together with one fixed type
     * string. They differ only in that string, so a field placed in the wrong nested class is
     * looked up under the wrong type.
     */
    private static int getAnimResourceIdByRef(String animName) {
        return Utils.getResourceIdByRef(animName, "anim");
    }
    
    /**
     * Also used by styleable, so attribute ids there are looked up again rather than read from the
     * attr class fields.
     */
    private static int getAttrResourceIdByRef(String attrName) {
        return Utils.getResourceIdByRef(attrName, "attr");
    }
    
    private static int getColorResourceIdByRef(String colorName) {
        return Utils.getResourceIdByRef(colorName, "color");
    }
    
    private static int getDimenResourceIdByRef(String dimenName) {
        return Utils.getResourceIdByRef(dimenName, "dimen");
    }
    
    private static int getDrawableResourceIdByRef(String drawableName) {
        return Utils.getResourceIdByRef(drawableName, "drawable");
    }
    
    /**
     * The "id" type covers view identifiers, the values passed to lookups such as findViewById,
     * not ids of other resource kinds.
     */
    private static int getIdResourceIdByRef(String idName) {
        return Utils.getResourceIdByRef(idName, "id");
    }
  
    private static int getIntegerResourceIdByRef(String integerName) {
        return Utils.getResourceIdByRef(integerName, "integer");
    }
    
    /**
     * The names looked up here are the same strings as some id names, such as zzz_single_list, but
     * the type string keeps the two lookups separate.
     */
    private static int getLayoutResourceIdByRef(String layoutName) {
        return Utils.getResourceIdByRef(layoutName, "layout");
    }
    
    private static int getStringResourceIdByRef(String strName) {
        return Utils.getResourceIdByRef(strName, "string");
    }
    
    /**
     * Style ids are what dialog and view constructors take as a theme or style argument.
     */
    private static int getStyleResourceIdByRef(String styleName) {
        return Utils.getResourceIdByRef(styleName, "style");
    }
    
    /**
     * Java initializes this nested class on the first read of any of its fields, and that is when
     * all five lookups run. If one lookup throws, initialization fails with
     * ExceptionInInitializerError, and later reads of any field in this class then throw
     * NoClassDefFoundError.
     */
    public static final class anim {
        /**
         * Example trace: the first read of CommonR.anim.zzz_slide_in_right initializes anim. That
         * calls getAnimResourceIdByRef("zzz_slide_in_right"), which becomes
         * Utils.getResourceIdByRef("zzz_slide_in_right", "anim"), and then the four fields below
         * are resolved in written order.
         */
        public static int zzz_slide_in_right = getAnimResourceIdByRef("zzz_slide_in_right");
        public static int zzz_slide_out_left = getAnimResourceIdByRef("zzz_slide_out_left");
        public static int zzz_amigo_dialog_enter = getAnimResourceIdByRef("zzz_amigo_dialog_enter");
        public static int zzz_amigo_dialog_exit = getAnimResourceIdByRef("zzz_amigo_dialog_exit");
        public static int zzz_amigo_overshoot_interpolator = getAnimResourceIdByRef("zzz_amigo_overshoot_interpolator");
    }
    
    /**
     * The three names resolved here are the same strings the styleable arrays look up.
     */
    public static final class attr {
        public static int zzz_relative = getAttrResourceIdByRef("zzz_relative");
        public static int zzz_defaultRatio = getAttrResourceIdByRef("zzz_defaultRatio");
        /**
         * Unlike its neighbours, this name has no zzz_ prefix and is looked up exactly as written.
         */
        public static int type = getAttrResourceIdByRef("type");
    }
    
    /**
     * These fields hold color resource ids, not ARGB values, so a caller still has to resolve each
     * one through the resources API to get an actual color.
     */
    public static final class color {
        /**
         * Resolved on first use of any color field, like all twenty entries here.
         */
        public static int zzz_main_green = getColorResourceIdByRef("zzz_main_green");
        public static int zzz_white = getColorResourceIdByRef("zzz_white");
        public static int zzz_money_list_item_color = getColorResourceIdByRef("zzz_money_list_item_color");
        public static int  zzz_dialog_message_color = getColorResourceIdByRef("zzz_dialog_message_color");
        public static int zzz_positive_button_background_normal = getColorResourceIdByRef("zzz_positive_button_background_normal");
        public static int zzz_positive_button_press_color = getColorResourceIdByRef("zzz_positive_button_press_color");
        public static int zzz_negative_button_background_normal = getColorResourceIdByRef("zzz_negative_button_background_normal");
        public static int zzz_negative_button_color = getColorResourceIdByRef("zzz_negative_button_color");
        public static int zzz_negative_button_color_new = getColorResourceIdByRef("zzz_negative_button_color_new");
        public static int zzz_positive_button_color_new = getColorResourceIdByRef("zzz_positive_button_color_new");
        public static int zzz_negative_button_normal_color = getColorResourceIdByRef("zzz_negative_button_normal_color");
        public static int zzz_negative_button_press_color = getColorResourceIdByRef("zzz_negative_button_press_color");
        public static int zzz_float_positive_button_normal_color = getColorResourceIdByRef("zzz_float_positive_button_normal_color");
        public static int zzz_float_quit_dialog_content_text_color = getColorResourceIdByRef("zzz_float_quit_dialog_content_text_color");
        public static int zzz_float_upgrade_dialog_title_text_color = getColorResourceIdByRef("zzz_float_upgrade_dialog_title_text_color");
        public static int zzz_float_button_border_color = getColorResourceIdByRef("zzz_float_button_border_color");
        public static int zzz_float_transparent = getColorResourceIdByRef("zzz_float_transparent");
        public static int zzz_permission_text_color = getColorResourceIdByRef("zzz_permission_text_color");
        public static int zzz_permission_button_text_green = getColorResourceIdByRef("zzz_permission_button_text_green");
        public static int zzz_permission_button_text_grey = getColorResourceIdByRef("zzz_permission_button_text_grey");
    }
    
    /**
     * Mixes final and non-final fields. Even the final ones are not compile-time constants,
     * because their initializers are method calls. So none of these values are inlined into
     * callers, and none can be used as switch case labels.
     */
    public static final class dimen {
        public static int zzz_money_info_margin_right = getDimenResourceIdByRef("zzz_money_info_margin_right");
        public static int zzz_money_info_margin_left = getDimenResourceIdByRef("zzz_money_info_margin_left");
        public static int zzz_money_list_item_text_max_width = getDimenResourceIdByRef("zzz_money_list_item_text_max_width");
        public static int zzz_my_money_tab_margin_top = getDimenResourceIdByRef("zzz_my_money_tab_margin_top");
        
        /**
         * Like every field in this class, this holds a dimension resource id, not a pixel size.
         * The actual size still has to be read through the resources API.
         */
        public static int zzz_dialog_default_width = getDimenResourceIdByRef("zzz_dialog_default_width");
        public static int zzz_dialog_button_bar_height = getDimenResourceIdByRef("zzz_dialog_button_bar_height");
        public static int zzz_dialog_title_height = getDimenResourceIdByRef("zzz_dialog_title_height");
        public static int zzz_dialog_button_size = getDimenResourceIdByRef("zzz_dialog_button_size");
        public static int zzz_dialog_title_size = getDimenResourceIdByRef("zzz_dialog_title_size");
        public static int zzz_dialog_message_size = getDimenResourceIdByRef("zzz_dialog_message_size");
        public static int zzz_single_choice_button_size = getDimenResourceIdByRef("zzz_single_choice_button_size");
        public static int zzz_dialog_button_border_size = getDimenResourceIdByRef("zzz_dialog_button_border_size");
        public static int zzz_dialog_content_margin_top = getDimenResourceIdByRef("zzz_dialog_content_margin_top");
        public static int zzz_dialog_content_margin_left_right = getDimenResourceIdByRef("zzz_dialog_content_margin_left_right");
        public static int zzz_dialog_message_max_height = getDimenResourceIdByRef("zzz_dialog_message_max_height");
        public static int zzz_dialog_button_layout_padding_horizon = getDimenResourceIdByRef("zzz_dialog_button_layout_padding_horizon");
        public static int zzz_dialog_button_layout_padding_vertical = getDimenResourceIdByRef("zzz_dialog_button_layout_padding_vertical");
        public static int zzz_dialog_content_padding_bottom = getDimenResourceIdByRef("zzz_dialog_content_padding_bottom");
        public static int zzz_dialog_title_margin_left = getDimenResourceIdByRef("zzz_dialog_title_margin_left");
        /**
         * Final means only that this field cannot be reassigned after class initialization. Its
         * value still comes from the runtime lookup.
         */
        public static final int zzz_float_dialog_title_text_view_size = getDimenResourceIdByRef("zzz_float_dialog_title_text_view_size");
        /**
         * Non-final and public, so any code can overwrite this value after it is resolved, and
         * every later reader then sees the new number.
         */
        public static int zzz_float_quit_dialog_width = getDimenResourceIdByRef("zzz_float_quit_dialog_width");
        public static final int zzz_float_quit_dialog_button_height = getDimenResourceIdByRef("zzz_float_quit_dialog_button_height");
        public static final int zzz_float_quit_dialog_positive_button_margin_left = getDimenResourceIdByRef("zzz_float_quit_dialog_positive_button_margin_left");
        public static final int zzz_float_upgrade_bg_title_margin_bottom = getDimenResourceIdByRef("zzz_float_upgrade_bg_title_margin_bottom");
        public static final int zzz_float_upgrade_bg_title_margin_top = getDimenResourceIdByRef("zzz_float_upgrade_bg_title_margin_top");
        public static int zzz_float_upgrade_bg_height = getDimenResourceIdByRef("zzz_float_upgrade_bg_height");
        public static final int zzz_float_upgrade_bg_close_button_margin_right = getDimenResourceIdByRef("zzz_float_upgrade_bg_close_button_margin_right");
        public static final int zzz_float_upgrade_bg_close_button_margin_top = getDimenResourceIdByRef("zzz_float_upgrade_bg_close_button_margin_top");
        public static final int zzz_float_upgrade_dialog_button_text_size = getDimenResourceIdByRef("zzz_float_upgrade_dialog_button_text_size");
        public static final int zzz_float_upgrade_dialog_content_text_size = getDimenResourceIdByRef("zzz_float_upgrade_dialog_content_text_size");
        public static final int zzz_float_upgrade_dialog_content_margin_left = getDimenResourceIdByRef("zzz_float_upgrade_dialog_content_margin_left");
        public static final int zzz_float_upgrade_dialog_content_margin_right = getDimenResourceIdByRef("zzz_float_upgrade_dialog_content_margin_right");
        public static final int zzz_float_upgrade_dialog_bottom_border_margin_top = getDimenResourceIdByRef("zzz_float_upgrade_dialog_bottom_border_margin_top");
        public static final int zzz_float_upgrade_dialog_bottom_border_height = getDimenResourceIdByRef("zzz_float_upgrade_dialog_bottom_border_height");

        public static final int zzz_float_upgrade_dialog_close_icon_size = getDimenResourceIdByRef("zzz_float_upgrade_dialog_close_icon_size");
        
        /**
         * The permission dialog sizes below are resolved in the same initialization pass as every
         * other dimen field.
         */
        public static int zzz_permission_dialog_width = getDimenResourceIdByRef("zzz_permission_dialog_width");
        public static int zzz_permission_dialog_height = getDimenResourceIdByRef("zzz_permission_dialog_height");
        public static int zzz_permission_dialog_padding_vertical = getDimenResourceIdByRef("zzz_permission_dialog_padding_vertical");
        public static int zzz_permission_dialog_padding_horizon = getDimenResourceIdByRef("zzz_permission_dialog_padding_horizon");
        public static int zzz_permission_text_size_14 = getDimenResourceIdByRef("zzz_permission_text_size_14");
        public static int zzz_permission_text_size_13 = getDimenResourceIdByRef("zzz_permission_text_size_13");
        public static int zzz_permission_content_margin_top = getDimenResourceIdByRef("zzz_permission_content_margin_top");
        public static int zzz_permission_button_margin_top = getDimenResourceIdByRef("zzz_permission_button_margin_top");
        public static int zzz_permission_button_width = getDimenResourceIdByRef("zzz_permission_button_width");
        public static int zzz_permission_button_height = getDimenResourceIdByRef("zzz_permission_button_height");
        public static int zzz_permission_button_corner = getDimenResourceIdByRef("zzz_permission_button_corner");
        public static int zzz_permission_button_radius = getDimenResourceIdByRef("zzz_permission_button_radius");
        
        public static int zzz_single_choice_padding_top_bottom = getDimenResourceIdByRef("zzz_single_choice_padding_top_bottom");
        public static int zzz_single_choice_padding_right = getDimenResourceIdByRef("zzz_single_choice_padding_right");
        public static int zzz_single_choice_padding_left = getDimenResourceIdByRef("zzz_single_choice_padding_left");
    }
    
    /**
     * The largest group, and every one of its lookups runs together on the first read of any
     * single drawable field.
     */
    public static final class drawable {
        public static int zzz_progress_bar_indeter = getDrawableResourceIdByRef("zzz_progress_bar_indeter");
        public static int zzz_daily_sign_gift_detail_background = getDrawableResourceIdByRef("zzz_daily_sign_gift_detail_background");
        public static int zzz_negative_button_background_pressed = getDrawableResourceIdByRef("zzz_negative_button_background_pressed");
        public static int zzz_positive_button_background_pressed = getDrawableResourceIdByRef("zzz_positive_button_background_pressed");
        public static int zzz_dialog_positive_button_background = getDrawableResourceIdByRef("zzz_dialog_positive_button_background");
        public static int zzz_dialog_negative_button_background = getDrawableResourceIdByRef("zzz_dialog_negative_button_background");
        public static int zzz_dialog_button_background = getDrawableResourceIdByRef("zzz_dialog_button_background");
        public static int zzz_dialog_single_button_background = getDrawableResourceIdByRef("zzz_dialog_single_button_background");
        public static int zzz_single_button_background_pressed = getDrawableResourceIdByRef("zzz_single_button_background_pressed");
        public static int zzz_single_choice_down = getDrawableResourceIdByRef("zzz_single_choice_down");
        public static int zzz_single_choice = getDrawableResourceIdByRef("zzz_single_choice");
        public static int zzz_circle_progress_bar_normal = getDrawableResourceIdByRef("zzz_circle_progress_bar_normal");
        public static int zzz_circle_progress_bar_mini = getDrawableResourceIdByRef("zzz_circle_progress_bar_mini");
        public static int zzz_grap_gift = getDrawableResourceIdByRef("zzz_grap_gift");
        public static int zzz_circle_progress_mini = getDrawableResourceIdByRef("zzz_circle_progress_mini");
        public static int zzz_progress_bar = getDrawableResourceIdByRef("zzz_progress_bar");
        public static int zzz_positive_button_color = getDrawableResourceIdByRef("zzz_positive_button_color");
        public static int zzz_loading_progress_bar = getDrawableResourceIdByRef("zzz_loading_progress_bar");
        public static int zzz_spinner_loading = getDrawableResourceIdByRef("zzz_spinner_loading");
       
        /**
         * The final drawable fields are resolved in the same pass and in written order with the
         * non-final fields around them.
         */
        public static final int zzz_float_dialog_close_normal = getDrawableResourceIdByRef("zzz_float_dialog_close_normal");
        public static final int zzz_float_dialog_close_press = getDrawableResourceIdByRef("zzz_float_dialog_close_press");
        public static final int zzz_float_button_grey_press = getDrawableResourceIdByRef("zzz_float_button_grey_press");
        public static final int zzz_float_button_grey_normal = getDrawableResourceIdByRef("zzz_float_button_grey_normal");
        public static final int zzz_float_dialog_bottom_with_corner = getDrawableResourceIdByRef("zzz_float_dialog_bottom_with_corner");
        public static final int zzz_float_upgrade_background = getDrawableResourceIdByRef("zzz_float_upgrade_background");
        public static final int zzz_float_button_green_press = getDrawableResourceIdByRef("zzz_float_button_green_press");
        public static final int zzz_float_button_green_normal = getDrawableResourceIdByRef("zzz_float_button_green_normal");

        public static int zzz_amigo_progress_bg_light = getDrawableResourceIdByRef("zzz_amigo_progress_bg_light");
        public static int zzz_amigo_progress_primary_light = getDrawableResourceIdByRef("zzz_amigo_progress_primary_light");
        
        public static int zzz_account_icon_foreground = getDrawableResourceIdByRef("zzz_account_icon_foreground");
        public static int zzz_user_icon = getDrawableResourceIdByRef("zzz_user_icon");
        
        /**
         * The trailing number is simply part of the name string. Each frame is its own field and
         * its own lookup, so adding or removing a frame means editing its field line here.
         */
        public static int zzz_amigo_progressbar_indeterminate_1 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_1");
        public static int zzz_amigo_progressbar_indeterminate_2 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_2");
        public static int zzz_amigo_progressbar_indeterminate_3 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_3");
        public static int zzz_amigo_progressbar_indeterminate_4 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_4");
        public static int zzz_amigo_progressbar_indeterminate_5 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_5");
        public static int zzz_amigo_progressbar_indeterminate_6 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_6");
        public static int zzz_amigo_progressbar_indeterminate_7 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_7");
        public static int zzz_amigo_progressbar_indeterminate_8 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_8");
        public static int zzz_amigo_progressbar_indeterminate_9 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_9");
        public static int zzz_amigo_progressbar_indeterminate_10 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_10");
        public static int zzz_amigo_progressbar_indeterminate_11 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_11");
        public static int zzz_amigo_progressbar_indeterminate_12 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_12");
        public static int zzz_amigo_progressbar_indeterminate_13 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_13");
        public static int zzz_amigo_progressbar_indeterminate_14 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_14");
        public static int zzz_amigo_progressbar_indeterminate_15 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_15");
        public static int zzz_amigo_progressbar_indeterminate_16 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_16");
        public static int zzz_amigo_progressbar_indeterminate_17 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_17");
        public static int zzz_amigo_progressbar_indeterminate_19 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_19");
        public static int zzz_amigo_progressbar_indeterminate_20 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_20");
        public static int zzz_amigo_progressbar_indeterminate_21 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_21");
        public static int zzz_amigo_progressbar_indeterminate_22 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_22");
        public static int zzz_amigo_progressbar_indeterminate_23 = getDrawableResourceIdByRef("zzz_amigo_progressbar_indeterminate_23");

        /**
         * Names are passed through exactly as written, so the spelling here must match the
         * resource name character for character.
         */
        public static int zzz_permission_grey_btn_shap = getDrawableResourceIdByRef("zzz_permission_grey_btn_shap");
        public static int zzz_permission_green_btn_shap = getDrawableResourceIdByRef("zzz_permission_green_btn_shap");
        public static int zzz_permission_white_shap = getDrawableResourceIdByRef("zzz_permission_white_shap");
    }
    
    /**
     * Initializing this class resolves all fourteen view ids at once, so a caller reading one id
     * also pays for the rest.
     */
    public static final class id {
        /**
         * Shares its string with layout.zzz_single_list, but lives in a different nested class and
         * is looked up under the "id" type, so the two values are independent.
         */
        public static int zzz_single_list = getIdResourceIdByRef("zzz_single_list");
        public static int zzz_single_choice_button = getIdResourceIdByRef("zzz_single_choice_button");
        public static int zzz_single_text = getIdResourceIdByRef("zzz_single_text");
        public static int zzz_height = getIdResourceIdByRef("zzz_height");
        public static int zzz_width = getIdResourceIdByRef("zzz_width");
        public static int zzz_dialog_content_layout = getIdResourceIdByRef("zzz_dialog_content_layout");
        public static int zzz_dialog_title = getIdResourceIdByRef("zzz_dialog_title");
        public static int zzz_dialog_message = getIdResourceIdByRef("zzz_dialog_message");
        public static int zzz_button_layout = getIdResourceIdByRef("zzz_button_layout");
        public static int zzz_negative_button = getIdResourceIdByRef("zzz_negative_button");
        public static int zzz_positive_button = getIdResourceIdByRef("zzz_positive_button");

        /**
         * These three ids are resolved in the same pass as the dialog ids above.
         */
        public static int zzz_permission_cancel = getIdResourceIdByRef("zzz_permission_cancel");
        public static int zzz_request_permission_close = getIdResourceIdByRef("zzz_request_permission_close");
        public static int zzz_go_setting = getIdResourceIdByRef("zzz_go_setting");
    }
    
    /**
     * Holds the id of an integer resource, not the integer itself. The actual number still has to
     * be read through the resources API.
     */
    public static final class integer {
        public static int zzz_amigo_longAnimTime = getIntegerResourceIdByRef("zzz_amigo_longAnimTime");
    }
    
    /**
     * Layout ids are what inflation and setContentView take. The four lookups run on the first
     * read of any of them.
     */
    public static final class layout {
        public static int zzz_dialog = getLayoutResourceIdByRef("zzz_dialog");
        public static int zzz_single_item = getLayoutResourceIdByRef("zzz_single_item");
        public static int zzz_single_list = getLayoutResourceIdByRef("zzz_single_list");
        public static int zzz_request_permission_layout = getLayoutResourceIdByRef("zzz_request_permission_layout");
    }
    
    /**
     * String resource ids. Turning one into text still needs a resources or Context call with the
     * id.
     */
    public static final class string {
        public static int zzz_file_not_exists = getStringResourceIdByRef("zzz_file_not_exists");
        public static int zzz_can_not_launch_game = getStringResourceIdByRef("zzz_can_not_launch_game");
        public static int zzz_download_gamehall = getStringResourceIdByRef("zzz_download_gamehall");
        public static int zzz_status_install = getStringResourceIdByRef("zzz_status_install");
        public static int zzz_status_downloading = getStringResourceIdByRef("zzz_status_downloading");
        public static int zzz_status_continue_download = getStringResourceIdByRef("zzz_status_continue_download");
        public static int zzz_status_open = getStringResourceIdByRef("zzz_status_open");
        public static int zzz_download_success = getStringResourceIdByRef("zzz_download_success");
        public static int zzz_install_now = getStringResourceIdByRef("zzz_install_now");
        public static int zzz_install_gamehall_tips = getStringResourceIdByRef("zzz_install_gamehall_tips");
        public static int zzz_upgrade_now = getStringResourceIdByRef("zzz_upgrade_now");
        public static int zzz_upgrade_gamehall = getStringResourceIdByRef("zzz_upgrade_gamehall");
        public static int zzz_download_manager_error = getStringResourceIdByRef("zzz_download_manager_error");
        public static int zzz_download_title = getStringResourceIdByRef("zzz_download_title");
        public static int zzz_download_now = getStringResourceIdByRef("zzz_download_now");
        public static int zzz_empty_message = getStringResourceIdByRef("zzz_empty_message");
        public static int zzz_point_market = getStringResourceIdByRef("zzz_point_market");
        public static int zzz_offline_recommend_game_download = getStringResourceIdByRef("zzz_offline_recommend_game_download");
               
        /**
         * The extra space after int has no effect. The field is resolved like its neighbours.
         */
        public static int  zzz_cancel = getStringResourceIdByRef("zzz_cancel");
        public static int  zzz_hint_title = getStringResourceIdByRef("zzz_hint_title");
        
        public static int  zzz_found_no_gallery = getStringResourceIdByRef("zzz_found_no_gallery");
        public static int  zzz_copy_ok = getStringResourceIdByRef("zzz_copy_ok");
        public static int  zzz_activity_not_found = getStringResourceIdByRef("zzz_activity_not_found");

        /**
         * The permission strings below belong to the same initialization pass as every other
         * string field.
         */
        public static int  zzz_overlay_permission_granted_success = getStringResourceIdByRef("zzz_overlay_permission_granted_success");
        public static int  zzz_overlay_permission_granted_failed = getStringResourceIdByRef("zzz_overlay_permission_granted_failed");
        public static int  zzz_permission_setting_title = getStringResourceIdByRef("zzz_permission_setting_title");
        public static int  zzz_overlay_permission_content = getStringResourceIdByRef("zzz_overlay_permission_content");
        public static int  zzz_setting = getStringResourceIdByRef("zzz_setting");

        /**
         * The last string lookup to run when this class initializes.
         */
        public static int  zzz_not_have_write_storage_permission = getStringResourceIdByRef("zzz_not_have_write_storage_permission");
    }
    
    /**
     * As with the other groups, all fifteen style lookups run together on the first read of any
     * style field.
     */
    public static final class style {
        public static int zzz_Dialog = getStyleResourceIdByRef("zzz_Dialog");
        public static int zzz_CircleProgressBar = getStyleResourceIdByRef("zzz_CircleProgressBar");
        public static int zzz_GiftDialog = getStyleResourceIdByRef("zzz_GiftDialog");
        public static int zzz_quit_dialog = getStyleResourceIdByRef("zzz_quit_dialog");
        public static int zzz_MoneyListItemTextViewStyle = getStyleResourceIdByRef("zzz_MoneyListItemTextViewStyle");
        public static int zzz_MoneyContentMarginStyle = getStyleResourceIdByRef("zzz_MoneyContentMarginStyle");
        public static int zzz_activity_dialog = getStyleResourceIdByRef("zzz_activity_dialog");
        public static int zzz_GameHall_ProgressBar_Horizontal = getStyleResourceIdByRef("zzz_GameHall_ProgressBar_Horizontal");
        public static int zzz_GameHall_CircleProgressBar = getStyleResourceIdByRef("zzz_GameHall_CircleProgressBar");
        public static int zzz_GameHall_LoadindProgressBar_Horizontal = getStyleResourceIdByRef("zzz_GameHall_LoadindProgressBar_Horizontal");
        public static int zzz_Animation_Amigo_Dialog = getStyleResourceIdByRef("zzz_Animation_Amigo_Dialog");
        public static int zzz_Activity_GiftDialog = getStyleResourceIdByRef("zzz_Activity_GiftDialog");
        public static int zzz_Activity_WelfareGuideDialog = getStyleResourceIdByRef("zzz_Activity_WelfareGuideDialog");
        public static int zzz_CircleProgressBarMini = getStyleResourceIdByRef("zzz_CircleProgressBarMini");
        public static int zzz_CircleProgressBarNormal = getStyleResourceIdByRef("zzz_CircleProgressBarNormal");
    }

    /**
     * Pairs attribute-id arrays with index fields. Code that reads attributes with one of these
     * arrays gets results ordered like the array, and the index fields name those positions.
     */
    public static final class styleable {
        /**
         * Built during styleable initialization in written order. zzz_defaultRatio is resolved
         * first and lands at index 0, and zzz_relative lands at index 1. Reordering the array
         * entries requires changing the two index fields to match.
         */
        public static final int[] zzz_RatioImageView = {
                getAttrResourceIdByRef("zzz_defaultRatio"),
                getAttrResourceIdByRef("zzz_relative") };
        /**
         * Each index field is the position of its attribute in the array above.
         */
        public static int zzz_RatioImageView_zzz_defaultRatio = 0;
        /**
         * Like the index above it, this is non-final, so reassigning it would desynchronize it
         * from the array.
         */
        public static int zzz_RatioImageView_zzz_relative = 1;
        /**
         * A one-element array holding the id looked up for the unprefixed attribute name "type".
         */
        public static final int[] zzz_UserInfoItemView = {
                getAttrResourceIdByRef("type") };
        /**
         * The array has only one element, so its only valid index is 0.
         */
        public static int zzz_UserInfoItemView_type = 0;
    }
    
    
}
