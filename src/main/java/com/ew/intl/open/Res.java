/*
 * Collects resource names as string constants, grouped into nested classes named after Android
 * resource types: raw, id, string, style, color, anim, drawable and layout. Each value is a bare
 * name such as "ew_login_title" rather than a generated integer id, so a name identifies a
 * resource only together with the type of the class that holds it, and several names, such as
 * "ew_bind_btn", occur in more than one class. There is no state and no method. Nothing here
 * checks that a name exists among the packaged resources, so the values must be kept in step with
 * the resource files by hand.
 */
package com.ew.intl.open;

/**
 * Every field below is a public static final String with a literal initializer, which Java treats
 * as a compile-time constant: the compiler copies the text into each class that reads it. After
 * changing a value here, recompile every class that uses it, or that class keeps the old name. Res
 * has no members besides the nested classes, and an instance of it offers nothing.
 */
public class Res {
    /**
     * As a static nested class it needs no Res instance, and final stops subclassing; every
     * sibling class below is declared the same way.
     */
    public static final class raw {
        /**
         * Alone among the values in this file, this one carries a file extension, so whatever
         * reads it gets the whole file name "ew_click.mp3" rather than a bare resource name.
         */
        public static final String EW_CLICK = "ew_click.mp3";
    }

    /**
     * Names of views declared in layouts. Some of these texts reappear in other classes below, for
     * example "ew_bind_btn" under string and "ew_title_bar" under layout. Android keeps resource
     * names separate per type, so these do not clash, but a lookup finds the view only when it
     * asks for the id type.
     */
    public static final class id {
        /**
         * Most values in this file are the constant name in lower case, as in this block, and the
         * exceptions are noted where they occur. Only the value has to match the name in the
         * resource files, so a constant can be renamed freely, but its value must not change
         * unless the resource name changes too.
         */
        public static final String EW_ROOT_VIEW = "ew_root_view";
        /**
         * Shares its text with drawable.EW_TITLE_BACK; changing one value leaves the other as it
         * is.
         */
        public static final String EW_TITLE_BACK = "ew_title_back";
        public static final String EW_WEB_VIEW = "ew_web_view";
        /**
         * The same text is also a drawable name further down. As an id it picks out a view and as
         * a drawable an image, and the two are independent resources.
         */
        public static final String EW_CLOSE_BTN = "ew_close_btn";
        public static final String EW_PROGRESS_BAR = "ew_progress_bar";

        // extend urls
        public static final String EW_EXTEND_URL = "ew_rl_extend_url";
        /**
         * Like EW_EXTEND_URL just above, the value holds an "rl_" segment that the constant name
         * lacks, so searching the layouts for the constant name in lower case will not find either
         * of these two views.
         */
        public static final String EW_EXTEND_URL2 = "ew_rl_extend_url2";

        public static final String EW_UA_TV = "ew_ua_tv";

        // logo view
        public static final String EW_LOGO_IV = "ew_logo_iv";
        // login or register views
        public static final String EW_ACCOUNT_ET = "ew_account_et";
        /**
         * The password and confirm-password fields each have their own show button and error text
         * name, giving two parallel sets of three. The account field has an error text name but no
         * show button.
         */
        public static final String EW_PSW_ET = "ew_psw_et";
        public static final String EW_PSW_CONFIRM_ET = "ew_psw_confirm_et";
        public static final String EW_SHOW_PSW_BTN = "ew_show_psw_btn";
        public static final String EW_SHOW_PSW_CONFIRM_BTN = "ew_show_psw_confirm_btn";
        public static final String EW_FORGOT_BTN = "ew_forgot_btn";
        public static final String EW_ACCOUNT_ERROR_TV = "ew_account_error_tv";
        public static final String EW_PSW_ERROR_TV = "ew_psw_error_tv";
        public static final String EW_PSW_CONFIRM_ERROR_TV = "ew_psw_confirm_error_tv";
        /**
         * Switch, cs and inheritance each get a button, the button's text and a logo. Switch and
         * cs also get a right arrow, while inheritance has a tip in its place.
         */
        public static final String EW_SWITCH_BTN = "ew_switch_btn";
        public static final String EW_SWITCH_BTN_TV = "ew_switch_btn_tv";
        /**
         * The value equals drawable.EW_SWITCH_LOGO; as with the other shared names, one is a view
         * and the other an image.
         */
        public static final String EW_SWITCH_LOGO = "ew_switch_logo";
        public static final String EW_SWITCH_RIGHT_ARROW = "ew_switch_right_arrow";
        public static final String EW_CS_BTN = "ew_cs_btn";
        public static final String EW_CS_BTN_TV = "ew_cs_btn_tv";
        /**
         * Also a drawable name; the view and the image are separate resources that share their
         * text.
         */
        public static final String EW_CS_LOGO = "ew_cs_logo";
        public static final String EW_CS_RIGHT_ARROW = "ew_cs_right_arrow";
        public static final String EW_INHERITANCE_BTN = "ew_inheritance_btn";
        public static final String EW_INHERITANCE_BTN_TV = "ew_inheritance_btn_tv";
        /**
         * Same text as drawable.EW_INHERITANCE_LOGO below.
         */
        public static final String EW_INHERITANCE_LOGO = "ew_inheritance_logo";
        /**
         * Same text as string.EW_INHERITANCE_TIP; here it names a view, there a string.
         */
        public static final String EW_INHERITANCE_TIP = "ew_inheritance_tip";
        /**
         * Dividers are numbered one to four. A layout with a fifth divider has no constant to
         * reach it until one is added here.
         */
        public static final String EW_SPLIT_LINE_1 = "ew_split_line_1";
        public static final String EW_SPLIT_LINE_2 = "ew_split_line_2";
        public static final String EW_SPLIT_LINE_3 = "ew_split_line_3";
        public static final String EW_SPLIT_LINE_4 = "ew_split_line_4";
        // register views
        public static final String EW_SUBMIT_BTN = "ew_submit_btn";
        public static final String EW_TIP_TV = "ew_tip_tv";
        /**
         * Same text as string.EW_BIND_BTN. EW_BIND_BTN_TV further down is a separate view name for
         * its text.
         */
        public static final String EW_BIND_BTN = "ew_bind_btn";
        public static final String EW_FIRST_BTN = "ew_first_btn";
        public static final String EW_SECOND_BTN = "ew_second_btn";

        public static final String EW_ID_TV = "ew_id_tv";
        public static final String EW_ID_COPY_BTN = "ew_id_copy_btn";

        // dialog views
        public static final String EW_DIALOG_MESSAGE = "ew_dialog_message";
        public static final String EW_DIALOG_TITLE = "ew_dialog_title";
        /**
         * Left, mid and right are three separate names, so a layout may declare any subset of
         * them. A name that the inflated layout lacks has no matching view.
         */
        public static final String EW_DIALOG_LEFT_BTN = "ew_dialog_left_btn";
        public static final String EW_DIALOG_MID_BTN = "ew_dialog_mid_btn";
        public static final String EW_DIALOG_RIGHT_BTN = "ew_dialog_right_btn";

        // dma views
        public static final String EW_DMA_AD_ANALYSIS_CB = "ew_dma_ad_analysis_cb";

        // center views
        public static final String EW_ID_BAR = "ew_id_bar";

        public static final String EW_ID_ET = "ew_id_et";
        public static final String EW_PRIVACY_POLICY_BTN = "ew_privacy_policy_btn";

        /**
         * From here on some fields are written final static instead of static final; Java treats
         * the two modifier orders the same.
         */
        public final static String EW_CONTAINER = "ew_container";
        public final static String EW_CONTENT_TV = "ew_content_tv";
        /**
         * The layout class below uses the same text for a layout file, so the title bar can be
         * both a layout and the id of a view in another layout without a clash.
         */
        public final static String EW_TITLE_BAR = "ew_title_bar";
        public static final String EW_TERM_OF_USE_BTN = "ew_term_of_use_btn";
        /**
         * The value drops the "pay" segment of the constant name, so a lookup through this
         * constant finds the view only if it is declared as "ew_business_btn".
         */
        public static final String EW_PAY_BUSINESS_BTN = "ew_business_btn";
        public static final String EW_PAY_PROTOCOL_BTN = "ew_pay_protocol_btn";
        public static final String EW_ORDER_BTN = "ew_order_btn";
        /**
         * Left, center, right and a second right name make four distinct values for the title bar.
         */
        public static final String EW_TITLE_BAR_LEFT_IV = "ew_title_bar_left_iv";
        public static final String EW_TITLE_BAR_CENTER_TV = "ew_title_bar_center_tv";
        public static final String EW_TITLE_BAR_RIGHT_IV = "ew_title_bar_right_iv";
        public static final String EW_TITLE_BAR_RIGHT_SECOND_IV = "ew_title_bar_right_second_iv";

        /**
         * The code field and its confirm field are two separate names. There is one code error
         * text name, EW_CODE_ERROR_TV, a few lines below.
         */
        public static final String EW_CODE_CONFIRM_ET = "ew_code_confirm_et";
        public static final String EW_CODE_ET = "ew_code_et";

        public static final String EW_CHECKBOX = "ew_checkbox";
        public static final String EW_CODE_BTN = "ew_code_btn";
        public static final String EW_CODE_ERROR_TV = "ew_code_error_tv";
        public static final String EW_GUILD_LINE = "ew_guild_line";

        // register views
        public static final String EW_REGISTER_BTN = "ew_register_btn";
        /**
         * Same text as string.EW_DELETE_ACCOUNT_BTN.
         */
        public static final String EW_DELETE_ACCOUNT_BTN = "ew_delete_account_btn";
        public static final String EW_BIND_BTN_TV = "ew_bind_btn_tv";
        // switch views
        public static final String EW_INPUT_ID_TIP = "ew_input_id_tip";
        public static final String EW_INPUT_CODE_TIP = "ew_input_code_tip";
        /**
         * Uses the same words as EW_INPUT_CODE_TIP in another order. The values differ, so these
         * are two distinct views, and swapping one constant for the other still compiles.
         */
        public static final String EW_CODE_INPUT_TIP = "ew_code_input_tip";
        public static final String EW_CODE_CONFIRM_TIP = "ew_code_confirm_tip";

        /**
         * Root, text and image names for an item. The dual item below repeats the pattern, adds a
         * checkbox and has a button in place of the root.
         */
        public static final String EW_ITEM_ROOT = "ew_item_root";
        public static final String EW_ITEM_TV = "ew_item_tv";
        public static final String EW_ITEM_IV = "ew_item_iv";
        public static final String EW_LOADING_BG = "ew_loading_bg";

        /**
         * Same text as layout.EW_ITEM_DUAL_BTN, so the name serves both as a layout file and as a
         * view id.
         */
        public static final String EW_ITEM_DUAL_BTN = "ew_item_dual_btn";
        public static final String EW_ITEM_DUAL_TV = "ew_item_dual_tv";
        public static final String EW_ITEM_DUAL_IV = "ew_item_dual_iv";
        public static final String EW_ITEM_DUAL_CB = "ew_item_dual_cb";

        /**
         * Sets 1 and 2 each have a checkbox, button, text and ll name. Buttons 3 and 4 further on
         * stand alone, with no checkbox, text or ll of their own.
         */
        public static final String EW_DIALOG_CB_1 = "ew_dialog_cb_1";
        public static final String EW_DIALOG_BTN_1 = "ew_dialog_btn_1";
        public static final String EW_DIALOG_TV_1 = "ew_dialog_tv_1";
        public static final String EW_DIALOG_LL_1 = "ew_dialog_ll_1";

        public static final String EW_DIALOG_CB_2 = "ew_dialog_cb_2";
        public static final String EW_DIALOG_BTN_2 = "ew_dialog_btn_2";
        public static final String EW_DIALOG_TV_2 = "ew_dialog_tv_2";
        public static final String EW_DIALOG_LL_2 = "ew_dialog_ll_2";
        public static final String EW_DIALOG_BTN_3 = "ew_dialog_btn_3";
        public static final String EW_DIALOG_BTN_4 = "ew_dialog_btn_4";

        public static final String EW_LOADING_PROGRESS_BAR = "ew_loading_progress_bar";
        /**
         * Differs from string.EW_LOADING_TIP only by its "_tv" ending, so the view name and the
         * string name stay distinct.
         */
        public static final String EW_LOADING_TIP_TV = "ew_loading_tip_tv";

        public static final String EW_TIP_TITLE_TV = "ew_tip_title_tv";

        /**
         * Holds the same value as EW_LIST_VIEW on the next line, so both constants reach one view.
         * Changing either value alone would split them into two names.
         */
        public static final String EW_DIALOG_LIST_VIEW = "ew_list_view";
        public static final String EW_LIST_VIEW = "ew_list_view";

        public static final String EW_FACEBOOK_BTN_TV = "ew_facebook_btn_tv";

        /**
         * Together with EW_DMA_AD_ANALYSIS_CB above, this class has three dma checkbox names: ad
         * analysis, ad services and area.
         */
        public static final String EW_DMA_MAIN_LL = "ew_dma_main_ll";
        public static final String EW_DMA_AGREE_TV = "ew_dma_agree_tv";
        public static final String EW_DMA_VIEW_AGREE = "ew_dma_view_agree";
        public static final String EW_DMA_VIEW_SUBMIT = "ew_dma_view_submit";
        public static final String EW_DMA_BTN = "ew_dma_btn";
        public static final String EW_DMA_SUBMIT_TV = "ew_dma_submit_tv";
        public static final String EW_DMA_AD_SERVICES_CB = "ew_dma_ad_services_cb";
        public static final String EW_DMA_AREA_CB = "ew_dma_area_cb";

        public static final String EW_GO_TO_LOGIN_BTN = "ew_go_to_login_btn";


        public static final String EW_DISAGREE_BTN = "ew_disagree_btn";

    }

    /**
     * Each value names a string resource. The wording shown to users lives in the resource files,
     * where Android can supply a different text per locale under the same name.
     */
    public static final class string {
        public final static String EW_PRODUCT_INVALID = "ew_product_invalid";
        public final static String EW_CHECK_NETWORK = "ew_check_network";
        public final static String EW_VN_BH_FLOATING_TIP = "ew_vn_bh_floating_tip";
        public final static String EW_ERROR_RECEIVE_NULL_DATA = "ew_error_receive_null_data";
        public final static String EW_AGREE = "ew_agree";
        public final static String EW_DISAGREE = "ew_disagree";
        public final static String EW_COPY = "ew_copy";
        public final static String EW_COPY_SUCCESS = "ew_copy_success";
        public final static String EW_ID_COPY_SUCCESS = "ew_id_copy_success";
        public final static String EW_DELETE_ACCOUNT_MSG = "ew_delete_account_msg";
        /**
         * Tip names are numbered one to four, and each one needs its own string resource.
         */
        public final static String EW_DELETE_ACCOUNT_TIP1 = "ew_delete_account_tip1";
        public final static String EW_DELETE_ACCOUNT_TIP2 = "ew_delete_account_tip2";
        public final static String EW_DELETE_ACCOUNT_TIP3 = "ew_delete_account_tip3";
        public final static String EW_DELETE_ACCOUNT_TIP4 = "ew_delete_account_tip4";
        //=============================== Account ====================================//
        public final static String EW_BIND_BTN = "ew_bind_btn";
        public static final String EW_CONNECT_WITH_THIRD_PARTY_ACCOUNT = "ew_connect_with_third_party_account";
        public static final String EW_UNBIND_ACCOUNT = "ew_unbind_account";
        public static final String EW_AGREE_AND_ENTER = "ew_agree_and_enter";
        public static final String EW_READ_AND_AGREE = "ew_read_and_agree";
        public static final String EW_TERM_OF_USE = "ew_term_of_use";
        public static final String EW_PRIVACY_POLICY = "ew_privacy_policy";
        //=============================== Hint ====================================//
        //login
        public static final String EW_HINT_CODE = "ew_hint_code";
        public static final String EW_HINT_CODE_CONFIRM = "ew_hint_code_confirm";
        public static final String EW_HINT_PSW = "ew_hint_psw";
        public static final String EW_HINT_CODE_RULE = "ew_hint_code_rule";
        public static final String EW_HINT_EMAIL = "ew_hint_email";
        public static final String EW_GET_CODE = "ew_get_code";
        /**
         * Spelled "count_down" with an underscore, while EW_VN_BH_AUTH_PHONE_GET_CODE_COUNTDOWN
         * further down uses "countdown"; the two values are distinct names.
         */
        public static final String EW_GET_CODE_COUNT_DOWN_TEXT = "ew_get_code_count_down_text";
        public static final String EW_FORGOT_PSW = "ew_forgot_psw";
        //=============================== Error ====================================//
        public static final String EW_ERROR_REQUEST_PARAM = "ew_error_request_param";
        /**
         * Request failure has two names, this plain one and EW_ERROR_REQUEST_FAIL_WITH_MSG further
         * down, and each needs its own string resource.
         */
        public static final String EW_ERROR_REQUEST_FAIL = "ew_error_request_fail";
        public static final String EW_ERROR_LOGIN_CANCEL = "ew_error_login_cancel";
        public static final String EW_ERROR_LOGIN_FAIL = "ew_error_login_fail";
        public static final String EW_LOADING_TIP = "ew_loading_tip";
        public static final String EW_RETRY = "ew_retry";
        public static final String EW_CANCEL = "ew_cancel";
        public static final String EW_CLOSE = "ew_close";
        public static final String EW_SURE = "ew_sure";
        public static final String EW_INHERITANCE_LIMIT = "ew_inheritance_limit";
        // Title
        public static final String EW_LOGIN_TITLE = "ew_login_title";
        /**
         * Separate from EW_SWITCH_ACCOUNT_FINISH, EW_SWITCH_ACCOUNT_CONFIRM_TIP and
         * EW_SWITCH_ACCOUNT_WARNING further down, each of which is its own string name.
         */
        public static final String EW_SWITCH_ACCOUNT = "ew_switch_account";
        public static final String EW_REGISTER = "ew_register";
        // Connect Strings
        public static final String EW_CONNECT_WITH_PLAT = "ew_connect_with_plat";
        public static final String EW_CONNECT_WITH_FACEBOOK = "ew_connect_with_facebook";
        public static final String EW_CONNECT_WITH_GOOGLE = "ew_connect_with_google";
        public static final String EW_CONNECT_WITH_LINE = "ew_connect_with_line";
        public static final String EW_CONNECT_WITH_NAVER = "ew_connect_with_naver";
        public static final String EW_CONNECT_WITH_TWITTER = "ew_connect_with_twitter";
        public static final String EW_CONNECT_WITH_APPLE = "ew_connect_with_apple";
        /**
         * The value here ends in "hw" and the next one ends in "ry", not the constant's wording.
         * The same two short forms recur in later bind, login, error and drawable values, and the
         * resource files must use them as written.
         */
        public static final String EW_CONNECT_WITH_HUAWEI = "ew_connect_with_hw";
        public static final String EW_CONNECT_WITH_HONOR = "ew_connect_with_ry";
        // Connect Fail Strings
        public static final String EW_CONNECT_WITH_PLAT_FAIL_TITLE = "ew_connect_with_plat_fail_title";
        public static final String EW_CONNECT_WITH_FACEBOOK_FAIL_TITLE = "ew_connect_with_facebook_fail_title";
        public static final String EW_CONNECT_WITH_GOOGLE_FAIL_TITLE = "ew_connect_with_google_fail_title";
        public static final String EW_CONNECT_WITH_LINE_FAIL_TITLE = "ew_connect_with_line_fail_title";
        public static final String EW_CONNECT_WITH_NAVER_FAIL_TITLE = "ew_connect_with_naver_fail_title";
        public static final String EW_CONNECT_WITH_TWITTER_FAIL_TITLE = "ew_connect_with_twitter_fail_title";
        public static final String EW_CONNECT_WITH_APPLE_FAIL_TITLE = "ew_connect_with_apple_fail_title";
        // Sign In Fail Strings
        public static final String EW_SIGN_IN_WITH_PLAT_FAIL_TITLE = "ew_sign_in_with_plat_fail_title";
        public static final String EW_SIGN_IN_WITH_FACEBOOK_FAIL_TITLE = "ew_sign_in_with_facebook_fail_title";
        public static final String EW_SIGN_IN_WITH_GOOGLE_FAIL_TITLE = "ew_sign_in_with_google_fail_title";
        public static final String EW_SIGN_IN_WITH_LINE_FAIL_TITLE = "ew_sign_in_with_line_fail_title";
        public static final String EW_SIGN_IN_WITH_NAVER_FAIL_TITLE = "ew_sign_in_with_naver_fail_title";
        public static final String EW_SIGN_IN_WITH_TWITTER_FAIL_TITLE = "ew_sign_in_with_twitter_fail_title";
        public static final String EW_SIGN_IN_WITH_APPLE_FAIL_TITLE = "ew_sign_in_with_apple_fail_title";
        public static final String EW_LOAD_FAIL = "ew_load_fail";
        public static final String EW_LOGIN = "ew_login";
        // platform account login strings
        public static final String EW_PLAT_BOUND = "ew_plat_bound";
        // twitter account strings
        public static final String EW_TWITTER_BOUND = "ew_twitter_bound";

        /**
         * Separate from EW_USER_AGREEMENT_LINK and EW_PRIVACY_LINK further down, which makes three
         * link string names in this class.
         */
        public static final String EW_OFFICIAL_LINK = "ew_official_link";

        // dma or ua strings
        public static final String EW_NEXT_STEP = "ew_next_step";

        // bind Account strings
        public static final String EW_BIND_LINE_SUCCESS = "ew_bind_line_success";
        /**
         * Bind success names are spread out. Twitter and naver follow at EW_BIND_TWITTER_SUCCESS,
         * and apple, hw, ry and plat come further down, so a search for all of them should use the
         * "ew_bind_" prefix rather than this block.
         */
        public static final String EW_BIND_FACEBOOK_SUCCESS = "ew_bind_facebook_success";
        public static final String EW_BIND_GOOGLE_SUCCESS = "ew_bind_google_success";

        public static final String EW_GUEST_LOGIN = "ew_guest_login";
        public static final String EW_ERROR_NETWORK_DISCONNECTED = "ew_error_network_disconnected";
        public static final String EW_ERROR_FACEBOOK_LOGIN_FAIL = "ew_error_facebook_login_fail";
        public static final String EW_ERROR_GOOGLE_LOGIN_FAIL = "ew_error_google_login_fail";
        public static final String EW_ERROR_UNKNOWN = "ew_error_unknown";
        public static final String EW_ERROR_TWITTER_LOGIN_FAIL = "ew_error_twitter_login_fail";
        public static final String EW_ERROR_JUMP_2_GOOGLE_PLAY_FAIL = "ew_error_jump_2_google_play_fail";
        /**
         * Three similar names exist: EW_GUEST_LOGIN above, this EW_LOGIN_GUEST and EW_GUEST
         * further down. Each value is different, so they are three separate strings.
         */
        public static final String EW_LOGIN_GUEST = "ew_login_guest";
        public static final String EW_PRIVACY_CONTENT_V3 = "ew_privacy_content_v3";
        public static final String EW_DELETE_ACCOUNT_TITLE = "ew_delete_account_title";
        /**
         * Same text as id.EW_DELETE_ACCOUNT_BTN.
         */
        public static final String EW_DELETE_ACCOUNT_BTN = "ew_delete_account_btn";
        public static final String EW_ERROR_JSON_PARSE = "ew_error_json_parse";
        public static final String EW_ERROR_GET_ADID_ANDROID_ID_FAIL = "ew_error_get_adid_android_id_fail";
        /**
         * The value is the next constant's value with "hw_" inserted, and the constant name's
         * "HWP" does not appear in it.
         */
        public static final String EW_ERROR_HWP_AREA_NOT_SUPPORT = "ew_error_hw_zf_area_not_support";
        public static final String EW_ERROR_ZF_AREA_NOT_SUPPORT = "ew_error_zf_area_not_support";
        public static final String EW_ERROR_NOT_INIT = "ew_error_not_init";
        public static final String EW_ERROR_NOT_LOGIN = "ew_error_not_login";
        public static final String EW_ERROR_PARAM_WRONG = "ew_error_param_wrong";
        public static final String EW_ERROR_GET_PAY_LIST = "ew_error_get_pay_list";
        public static final String EW_ERROR_HW_QUERY_RECORD_FAIL = "ew_error_hw_query_record_fail";
        /**
         * The value contains "hw" where the constant name says "GOODS", and it is distinct from
         * EW_ERROR_GOOGLE_PAY_CONSUME_FAIL further down.
         */
        public static final String EW_ERROR_GOODS_CONSUME_FAIL = "ew_error_hw_consume_fail";
        public static final String EW_ERROR_SSL = "ew_error_ssl";
        public static final String EW_USER_AGREEMENT_LINK = "ew_user_agreement_link";
        public static final String EW_PRIVACY_LINK = "ew_privacy_link";
        public static final String EW_ERROR_ORDER_DUPLICATED = "ew_error_order_duplicated";
        /**
         * Eight google pay error names run from here through EW_ERROR_GOOGLE_PAY_CONSUME_FAIL.
         * EW_ERROR_GOOGLE_PRODUCT_LIST_INVALID, further down, is outside this run but shares the
         * "ew_error_google_" prefix.
         */
        public static final String EW_ERROR_GOOGLE_PAY_INIT_FAIL = "ew_error_google_pay_init_fail";
        public static final String EW_ERROR_GOOGLE_PAY_QUERY_FAIL = "ew_error_google_pay_query_fail";
        public static final String EW_ERROR_GOOGLE_PAY_VALIDATE_FAIL = "ew_error_google_pay_validate_fail";
        public static final String EW_ERROR_GOOGLE_PAY_ITEM_ALREADY_OWNED = "ew_error_google_pay_item_already_owned";
        public static final String EW_ERROR_GOOGLE_PAY_PURCHASE_FAIL = "ew_error_google_pay_purchase_fail";
        public static final String EW_ERROR_GOOGLE_PAY_IAB_ASYNC_IN_PROGRESS = "ew_error_google_pay_iab_async_in_progress";
        public static final String EW_ERROR_GOOGLE_PAY_ERROR = "ew_error_google_pay_error";
        public static final String EW_ERROR_GOOGLE_PAY_CONSUME_FAIL = "ew_error_google_pay_consume_fail";
        public static final String EW_GO_TO_BIND = "ew_go_to_bind";
        /**
         * The bound names here cover apple, facebook, google, line, naver and plat account. The
         * plat, twitter, ry and hw ones sit elsewhere in this class.
         */
        public static final String EW_APPLE_BOUND = "ew_apple_bound";
        public static final String EW_FACEBOOK_BOUND = "ew_facebook_bound";
        public static final String EW_GOOGLE_BOUND = "ew_google_bound";
        public static final String EW_LINE_BOUND = "ew_line_bound";
        public static final String EW_NAVER_BOUND = "ew_naver_bound";
        /**
         * Distinct from EW_PLAT_BOUND near the top of this class; the two values differ by the
         * "account_" segment.
         */
        public static final String EW_PLAT_ACCOUNT_BOUND = "ew_plat_account_bound";
        public static final String EW_BIND_FAIL = "ew_bind_fail";
        public static final String EW_BIND_CANCEL = "ew_bind_cancel";
        /**
         * A generic already-bound error. Twitter has its own EW_ERROR_TWITTER_ALREADY_BOUND and
         * EW_TWITTER_ALREADY_BOUND_TIP, and all three are distinct names.
         */
        public static final String EW_ERROR_ACCOUNT_ALREADY_BOUND = "ew_error_account_already_bound";
        public static final String EW_TWITTER_ALREADY_BOUND_TIP = "ew_twitter_already_bound_tip";
        public static final String EW_BIND_TWITTER_SUCCESS = "ew_bind_twitter_success";
        public static final String EW_BIND_NAVER_SUCCESS = "ew_bind_naver_success";
        public static final String EW_BIND_TWITTER_FAIL_TIP = "ew_bind_twitter_fail_tip";
        public static final String EW_ERROR_TWITTER_ALREADY_BOUND = "ew_error_twitter_already_bound";
        public static final String EW_GO_TO_BIND_TWITTER_TIP = "ew_go_to_bind_twitter_tip";
        public static final String EW_BIND_TWITTER_SUCCESS_TIP = "ew_bind_twitter_success_tip";
        public static final String EW_BIND_TWITTER_CONFLICT_TIP = "ew_bind_twitter_conflict_tip";
        public static final String EW_REVIEW_SUBMIT = "ew_review_submit";
        public static final String EW_REVIEW_REFUSE = "ew_review_refuse";
        public static final String EW_TIPS = "ew_tips";
        public static final String EW_REVIEW_TITLE = "ew_review_title";
        public static final String EW_GUEST = "ew_guest";
        public static final String EW_PAY_FAILED = "ew_pay_failed";
        /**
         * The value "ew_ry_pay_failed" is not the constant name in lower case, because the
         * constant joins the letters as "RYP".
         */
        public static final String EW_RYP_FAILED = "ew_ry_pay_failed";
        /**
         * Canceled, failed and finished titles share the "zf" segment. EW_ZF_FINISHED and
         * EW_ZF_FINISHED_TITLE are two different names, told apart only by the "_title" ending.
         */
        public static final String EW_ZF_CANCELED_TITLE = "ew_zf_canceled_title";
        public static final String EW_ZF_FAILED_TITLE = "ew_zf_failed_title";
        public static final String EW_ZF_FINISHED = "ew_zf_finished";
        /**
         * Separate from EW_ZF_CANCELED_TITLE above, just as EW_PAY_FAILED is separate from
         * EW_ZF_FAILED_TITLE.
         */
        public static final String EW_PAY_CANCELED = "ew_pay_canceled";
        public static final String EW_PAY_INIT_FAIL = "ew_pay_init_fail";
        public static final String EW_ERROR_GOOGLE_PRODUCT_LIST_INVALID = "ew_error_google_product_list_invalid";
        public static final String EW_ZF_FINISHED_TITLE = "ew_zf_finished_title";
        public static final String EW_ERROR_GET_ORDER_FAIL = "ew_error_get_order_fail";
        public static final String EW_ERROR_HW_LAUNCH_PAY_FAIL = "ew_error_hw_launch_pay_fail";
        public static final String EW_ERROR_HW_LAUNCH_PAY_ERROR = "ew_error_hw_launch_pay_error";
        public static final String EW_UA_CONTENT = "ew_ua_content";
        public static final String EW_UA_TITLE = "ew_ua_title";
        public static final String EW_REVIEW_CONTENT = "ew_review_content";
        public static final String EW_BIND_APPLE_SUCCESS = "ew_bind_apple_success";
        /**
         * Only hw and ry have a per-platform bind-failed name in this class. The other platforms
         * have success names, and the class also holds the shared EW_BIND_FAIL.
         */
        public static final String EW_BIND_HUAWEI_SUCCESS = "ew_bind_hw_success";
        public static final String EW_BIND_HUAWEI_FAILED = "ew_bind_hw_failed";
        public static final String EW_BIND_HONOR_SUCCESS = "ew_bind_ry_success";
        public static final String EW_BIND_HONOR_FAILED = "ew_bind_ry_failed";
        public static final String EW_PLAT_ACCOUNT_LOGIN_TITLE = "ew_plat_account_login_title";
        public static final String EW_BIND_PLAT_SUCCESS = "ew_bind_plat_success";
        public static final String EW_PLAT_ACCOUNT_BIND_TITLE = "ew_plat_account_bind_title";
        public static final String EW_CREATE_NEW_ACCOUNT = "ew_create_new_account";
        public static final String EW_PLAT_ACCOUNT_BIND = "ew_plat_account_bind";
        public static final String EW_PLAT_REGISTER_SUCCESS = "ew_plat_register_success";
        public static final String EW_PLAT_UA_UNCHECK_TIP = "ew_plat_ua_uncheck_tip";
        public static final String EW_ERROR_PSW_EMPTY = "ew_error_psw_empty";
        public static final String EW_ERROR_EMAIL_EMPTY = "ew_error_email_empty";
        public static final String EW_ERROR_CODE_EMPTY = "ew_error_code_empty";
        public static final String EW_ERROR_PSW_CONFIRM_NOT_MATCH = "ew_error_psw_confirm_not_match";
        public static final String EW_SERVER_ID_NULL = "ew_server_id_null";
        /**
         * Seven login-with names run from apple to plat; the hw and ry ones come later, next to
         * EW_ERROR_REQUEST_FAIL_WITH_MSG.
         */
        public static final String EW_LOGIN_WITH_APPLE = "ew_login_with_apple";
        public static final String EW_LOGIN_WITH_FACEBOOK = "ew_login_with_facebook";
        public static final String EW_LOGIN_WITH_GOOGLE = "ew_login_with_google";
        public static final String EW_LOGIN_WITH_LINE = "ew_login_with_line";
        public static final String EW_LOGIN_WITH_NAVER = "ew_login_with_naver";
        public static final String EW_LOGIN_WITH_TWITTER = "ew_login_with_twitter";
        public static final String EW_LOGIN_WITH_PLAT = "ew_login_with_plat";
        public static final String EW_REGISTER_PLAT_ACCOUNT = "ew_register_plat_account";
        /**
         * Two similar code names exist, this one and EW_CODE_SENT a few lines below, and their
         * values differ.
         */
        public static final String EW_CODE_SEND_SUCCESS = "ew_code_send_success";
        public static final String EW_ERROR_PSW_FORMAT_INVALID = "ew_error_psw_format_invalid";
        public static final String EW_PLAT_ACCOUNT_FORGOT_TITLE = "ew_plat_account_forgot_title";
        public static final String EW_RESET_PSW_SUCCESS = "ew_reset_psw_success";
        public static final String EW_PLAT_ACCOUNT_RESET_TITLE = "ew_plat_account_reset_title";
        public static final String EW_PLAT_ACCOUNT_REGISTER_TITLE = "ew_plat_account_register_title";
        public static final String EW_CODE_SENT = "ew_code_sent";
        public static final String EW_ERROR_REQUEST_FAIL_WITH_MSG = "ew_error_request_fail_with_msg";
        /**
         * These values end in "hw" and "ry" like the other such names, while the constant names
         * use other words.
         */
        public static final String EW_LOGIN_WITH_HUAWEI = "ew_login_with_hw";
        public static final String EW_LOGIN_WITH_HONOR = "ew_login_with_ry";
        public static final String EW_ERROR_HW_LOGIN_FAIL = "ew_error_hw_login_fail";
        public static final String EW_ERROR_HONOR_LOGIN_FAIL = "ew_error_ry_login_fail";
        public static final String EW_ERROR_PAY_VALIDATE_FAIL = "ew_error_pay_validate_fail";
        public static final String EW_HONOR_BOUND = "ew_ry_bound";
        public static final String EW_HUAWEI_BOUND = "ew_hw_bound";
        /**
         * Separate from EW_INHERITANCE_ID_INPUT further down, whose value adds "_input".
         */
        public static final String EW_INHERITANCE_ID = "ew_inheritance_id";
        public static final String EW_CUSTOM_SERVICE = "ew_custom_service";
        public static final String EW_CONTACT_US = "ew_contact_us";
        public static final String EW_SWITCH_ACCOUNT_FINISH = "ew_switch_account_finish";
        public static final String EW_TWITTER = "ew_twitter";
        public static final String EW_NO_UNHANDLED_ORDER_TITLE = "ew_no_unhandled_order_title";
        public static final String EW_NO_UNHANDLED_ORDER_TIP = "ew_no_unhandled_order_tip";
        public static final String EW_EXIT_GAME_TITLE = "ew_exit_game_title";
        public static final String EW_EXIT_GAME_CONTENT = "ew_exit_game_content";
        public static final String EW_EXIT_TIP = "ew_exit_tip";
        public static final String EW_GO_ON_PAY = "ew_go_on_pay";
        public static final String EW_EXIT_GAME = "ew_exit_game";
        public static final String EW_GO_ON_PLAYING = "ew_go_on_playing";
        public static final String EW_HAS_PLAT_ACCOUNT = "ew_has_plat_account";
        public static final String EW_SHARE_FAILED = "ew_share_failed";
        /**
         * Five check-unhandled-order names run from here through
         * EW_CHECK_UNHANDLED_ORDER_LATER_TIP. A sixth, EW_CHECK_UNHANDLED_ORDER_FAIL, comes after
         * the switch-account warning.
         */
        public static final String EW_CHECK_UNHANDLED_ORDER_TITLE = "ew_check_unhandled_order_title";
        public static final String EW_CHECK_UNHANDLED_ORDER_TIP = "ew_check_unhandled_order_tip";
        public static final String EW_CHECK_UNHANDLED_ORDER_FINISH_TITLE = "ew_check_unhandled_order_finish_title";
        public static final String EW_CHECK_UNHANDLED_ORDER_FINISH_TIP = "ew_check_unhandled_order_finish_tip";
        public static final String EW_CHECK_UNHANDLED_ORDER_LATER_TIP = "ew_check_unhandled_order_later_tip";
        public static final String EW_SWITCH_ACCOUNT_CONFIRM_TIP = "ew_switch_account_confirm_tip";
        public static final String EW_SWITCH_ACCOUNT_WARNING = "ew_switch_account_warning";
        public static final String EW_CHECK_UNHANDLED_ORDER_FAIL = "ew_check_unhandled_order_fail";
        public static final String EW_INHERITANCE_CODE = "ew_inheritance_code";
        public static final String EW_SET_INHERITANCE_CODE = "ew_set_inheritance_code";
        public static final String EW_SET_INHERITANCE_SUCCESS = "ew_set_inheritance_success";
        public static final String EW_INHERITANCE_SUBMIT = "ew_inheritance_submit";
        public static final String EW_LOGIN_WITH_INHERITANCE_CODE = "ew_login_with_inheritance_code";
        public static final String EW_INHERITANCE_CODE_INPUT = "ew_inheritance_code_input";
        public static final String EW_INHERITANCE_CODE_CONFIRM = "ew_inheritance_code_confirm";
        /**
         * Distinct from EW_HINT_CODE_RULE near the top of the class by its "inheritance" segment.
         */
        public static final String EW_INHERITANCE_CODE_RULE = "ew_inheritance_code_rule";
        public static final String EW_INHERITANCE_ID_INPUT = "ew_inheritance_id_input";
        public static final String EW_INHERITANCE_CANCEL = "ew_inheritance_cancel";
        public static final String EW_INHERITANCE_LOGIN = "ew_inheritance_login";
        /**
         * Same text as id.EW_INHERITANCE_TIP; one names a string, the other a view.
         */
        public static final String EW_INHERITANCE_TIP = "ew_inheritance_tip";
        /**
         * Five inheritance error names start here, each with the "ew_error_inheritance_" prefix.
         */
        public static final String EW_ERROR_INHERITANCE_INVALID = "ew_error_inheritance_invalid";
        public static final String EW_ERROR_INHERITANCE_SET_FAIL = "ew_error_inheritance_set_fail";
        public static final String EW_ERROR_INHERITANCE_LOGIN_FAIL = "ew_error_inheritance_login_fail";
        public static final String EW_ERROR_INHERITANCE_EMPTY = "ew_error_inheritance_empty";
        public static final String EW_ERROR_INHERITANCE_DIFFERENT = "ew_error_inheritance_different";
        // uc id
        public static final String EW_ID_TITLE = "ew_id_title";
        /**
         * Five vn bh names sit in this block, mixed with EW_USER_CENTER and EW_CONTINUE.
         * EW_VN_BH_FLOATING_TIP near the top of the class shares their prefix.
         */
        public static final String EW_VN_BH_AUTH_PHONE_TIP_TITLE = "ew_vn_bh_auth_phone_tip_title";
        public static final String EW_VN_BH_AUTH_PHONE_TIP_MSG = "ew_vn_bh_auth_phone_tip_msg";
        public static final String EW_VN_BH_AUTH_PHONE_GET_CODE_COUNTDOWN = "ew_vn_bh_auth_phone_get_code_countdown";
        public static final String EW_VN_BH_AUTH_PHONE_TIP_BTN = "ew_vn_bh_auth_phone_tip_btn";
        public static final String EW_USER_CENTER = "ew_user_center";
        public static final String EW_VN_BH_AUTH_PHONE_GET_CODE_BTN = "ew_vn_bh_auth_phone_get_code_btn";
        public static final String EW_CONTINUE = "ew_continue";

        public static final String EW_AD_VIDEO_REQUESTING_TIP = "ew_ad_video_requesting_tip";
        public static final String EW_NO_SPECIAL_ITEM = "ew_no_special_item";
        public static final String EW_TIP_EXIT_PAY = "ew_tip_exit_pay";

        // user agreement
        public static final String EW_TERM_OF_USE_BTN = "ew_term_of_use_btn";
        /**
         * This name and EW_TERM_OF_USE_BTN just above repeat the texts of id.EW_PRIVACY_POLICY_BTN
         * and id.EW_TERM_OF_USE_BTN, but here they name strings. The "_tv" entries below are
         * further separate names.
         */
        public static final String EW_PRIVACY_POLICY_BTN = "ew_privacy_policy_btn";
        public static final String EW_TERM_OF_USE_TV = "ew_term_of_use_tv";
        public static final String EW_PRIVACY_POLICY_TV = "ew_privacy_policy_tv";

        public static final String EW_AGREE_AND_START_BTN = "ew_agree_and_start_btn";
        public static final String EW_START_GAME_BTN = "ew_start_game_btn";


        /**
         * Three permission dialog names: title, setting and request.
         */
        public static final String EW_PERMISSION_DIALOG_TITLE = "ew_permission_dialog_title";
        public static final String EW_PERMISSION_DIALOG_SETTING = "ew_permission_dialog_setting";
        public static final String EW_PERMISSION_DIALOG_REQUEST = "ew_permission_dialog_request";

        /**
         * External storage has three tip names, missing, rational and before, plus this init tip.
         * The generic missing and rational tips below have no "before" counterpart.
         */
        public static final String EW_PERMISSION_TIPS_INIT = "ew_permission_tips_init";
        public static final String EW_PERMISSION_TIPS_MISSING_EXTERNAL_STORAGE = "ew_permission_tips_missing_external_storage";
        public static final String EW_PERMISSION_TIPS_RATIONAL_EXTERNAL_STORAGE = "ew_permission_tips_rational_external_storage";
        public static final String EW_PERMISSION_TIPS_BEFORE_EXTERNAL_STORAGE = "ew_permission_tips_before_external_storage";

        public static final String EW_PERMISSION_MISSING_TIPS = "ew_permission_missing_tips";
        public static final String EW_PERMISSION_RATIONAL_TIPS = "ew_permission_rational_tips";


        /**
         * Five names end this class. Three carry a "_tv" ending, which here is part of a string
         * name, not a view.
         */
        public static final String EW_USER_WAS_ADULT_TV = "ew_user_was_adult_tv";
        public static final String EW_AGREE_COLLECT_AND_USE_TV = "ew_agree_collect_and_use_tv";
        public static final String EW_AGREE_OUTPUT_TV = "ew_agree_output_tv";
        public static final String EW_AGREE_UPLOAD_PIC = "ew_agree_upload_pic";
        public static final String EW_UPLOAD_PIC_CONTENT = "ew_upload_pic_content";

    }

    /**
     * Names of style resources. The first two values lack the "style" segment carried by every
     * EW_STYLE_ value below, so a search by that prefix misses them.
     */
    public static final class style {
        public static final String EW_ELEVATION = "ew_elevation";
        public static final String EW_TRANSLATION_Z = "ew_translation_z";

        // app styles
        public final static String EW_STYLE_MARQUEE = "ew_style_marquee";
        public final static String EW_STYLE_LOGIN_DIALOG = "ew_style_login_dialog";
        public final static String EW_STYLE_LOADING = "ew_style_loading";
        /**
         * Four theme names share the "ew_style_theme_" prefix. EW_STYLE_DIALOG and
         * EW_STYLE_LOGIN_DIALOG are separate names without that prefix.
         */
        public final static String EW_STYLE_THEME_FULL_SCREEN = "ew_style_theme_full_screen";
        public final static String EW_STYLE_THEME_NO_TITLE = "ew_style_theme_no_title";
        public final static String EW_STYLE_THEME_MAIN = "ew_style_theme_main";
        public final static String EW_STYLE_THEME_DIALOG_ACTIVITY = "ew_style_theme_dialog_activity";
        public final static String EW_STYLE_DIALOG = "ew_style_dialog";
    }

    /**
     * Names of color resources. Each suffix is only part of the name; the color itself is defined
     * in the resource files, so nothing here fixes a color value.
     */
    public static final class color {
        public static final String EW_WHITE = "ew_white";
        public static final String EW_BLACK = "ew_black";
        public static final String EW_RED = "ew_red";
        public static final String EW_TRANSLUCENT = "ew_translucent";
        /**
         * Five translucent names with different suffixes follow the plain one, and each is its own
         * resource name.
         */
        public static final String EW_TRANSLUCENT_33 = "ew_translucent_33";
        public static final String EW_TRANSLUCENT_CC = "ew_translucent_cc";
        public static final String EW_TRANSLUCENT_E0 = "ew_translucent_e0";
        public static final String EW_TRANSLUCENT_55 = "ew_translucent_55";
        public static final String EW_TRANSLUCENT_11 = "ew_translucent_11";
        public static final String EW_GRAY_DFF0FD = "ew_gray_dff0fd";
        public static final String EW_FACEBOOK_NORMAL = "ew_facebook_normal";
        public static final String EW_FACEBOOK_PRESSED = "ew_facebook_pressed";
        public static final String EW_GRAY_CCCCCC = "ew_gray_cccccc";
        public static final String EW_GRAY_D2EBFF = "ew_gray_d2ebff";
        public static final String EW_GRAY_BBD2EBFF = "ew_gray_bbd2ebff";
        public static final String EW_GRAY_D8D8D8 = "ew_gray_d8d8d8";
        public static final String EW_GRAY_F4F4F4 = "ew_gray_f4f4f4";
        public static final String EW_GRAY_EEEEEE = "ew_gray_eeeeee";
        public static final String EW_GRAY_666666 = "ew_gray_666666";
        public static final String EW_GRAY_999999 = "ew_gray_999999";
        public static final String EW_GRAY_333333 = "ew_gray_333333";
        public static final String EW_GRAY_E1E1E1 = "ew_gray_e1e1e1";
        public static final String EW_COLOR_MAIN = "ew_color_main";
        public static final String EW_COLOR_MAIN_PRESSED = "ew_color_main_pressed";
        public static final String EW_RED_FD5451 = "ew_red_fd5451";

        public static final String EW_GRAY_A2A4A0 = "ew_gray_a2a4a0";
        /**
         * Unlike its neighbours, the value keeps its suffix in upper case, so the declared
         * resource name has to match it character for character.
         */
        public static final String EW_GRAY_94989D = "ew_gray_94989D";
        public static final String EW_GRAY_E0E0E0 = "ew_gray_e0e0e0";
        public static final String EW_BLACK_48464C = "ew_black_48464c";

        public static final String EW_GRAY_2C3B49 = "ew_gray_2c3b49";
        public static final String EW_GRAY_453B54 = "ew_gray_453b54";
        public static final String EW_BLACK_383B48 = "ew_black_383b48";
        /**
         * A separate name from EW_BLACK_48464C even though the suffixes end alike, so each needs
         * its own color resource.
         */
        public static final String EW_BLACK_7F48464C = "ew_black_7f48464c";
    }

    /**
     * Names of animation resources. All four values begin with "ew_anim_", which keeps them apart
     * from the style and layout names that also contain "loading".
     */
    public static final class anim {
        /**
         * Fake and real web progress are separate names, and each resolves independently of the
         * other.
         */
        public static final String EW_ANIM_WEB_FAKE_PROGRESS = "ew_anim_web_fake_progress";
        public static final String EW_ANIM_WEB_REAL_PROGRESS = "ew_anim_web_real_progress";

        public static final String EW_ANIM_LOADING = "ew_anim_loading";
        public static final String EW_ANIM_LOADING_LOGIN = "ew_anim_loading_login";
    }

    /**
     * Names of drawable resources. Five of these texts also appear under id: "ew_cs_logo",
     * "ew_switch_logo", "ew_inheritance_logo", "ew_close_btn" and "ew_title_back".
     */
    public static final class drawable {
        public static final String EW_RIGHT_ARROW = "ew_right_arrow";
        public static final String EW_CS_LOGO = "ew_cs_logo";
        /**
         * Each of hw and ry has a logo name with no suffix and a "_disable" variant, and the
         * values use those short forms as they stand.
         */
        public static final String EW_HUAWEI_LOGO = "ew_hw_logo";
        public static final String EW_HUAWEI_LOGO_DISABLE = "ew_hw_logo_disable";
        public static final String EW_INHERITANCE_LOGO = "ew_inheritance_logo";
        public static final String EW_HONOR_LOGO = "ew_ry_logo";
        public static final String EW_HONOR_LOGO_DISABLE = "ew_ry_logo_disable";

        public static final String EW_SHAPE_TEXT_BG = "ew_shape_text_bg";
        public static final String EW_LOGIN_LOGO = "ew_login_logo";
        /**
         * Apple and facebook put "logo" first (ew_logo_apple_enable), while google, line and naver
         * put it last (ew_google_logo_enable). Code that builds these names from a platform word
         * has to follow both patterns.
         */
        public static final String EW_LOGO_APPLE_ENABLE = "ew_logo_apple_enable";
        public static final String EW_LOGO_APPLE_DISABLE = "ew_logo_apple_disable";
        public static final String EW_LOGO_FACEBOOK_ENABLE = "ew_logo_facebook_enable";
        public static final String EW_LOGO_FACEBOOK_DISABLE = "ew_logo_facebook_disable";
        public static final String EW_GOOGLE_LOGO_ENABLE = "ew_google_logo_enable";
        public static final String EW_GOOGLE_LOGO_DISABLE = "ew_google_logo_disable";
        public static final String EW_LINE_LOGO_ENABLE = "ew_line_logo_enable";
        public static final String EW_LINE_LOGO_DISABLE = "ew_line_logo_disable";
        public static final String EW_NAVER_LOGO_ENABLE = "ew_naver_logo_enable";
        public static final String EW_NAVER_LOGO_DISABLE = "ew_naver_logo_disable";
        public static final String EW_LOGIN_TOURIST_LOGO = "ew_login_tourist_logo";
        public static final String EW_SWITCH_LOGO = "ew_switch_logo";
        public static final String EW_CHECKBOX_UNCHECK = "ew_checkbox_uncheck";
        public static final String EW_CHECKBOX_CHECKED = "ew_checkbox_checked";
        public static final String EW_CONNECT_WITH_THIRD_PARTY = "ew_connect_with_third_party";
        /**
         * The facebook button has its own normal and pressed shapes, separate from the generic
         * EW_SHAPE_BTN_ ones further down.
         */
        public static final String EW_SHAPE_FB_BTN_NORMAL = "ew_shape_fb_btn_normal";
        public static final String EW_SHAPE_FB_BTN_PRESSED = "ew_shape_fb_btn_pressed";
        public static final String EW_SELECTOR_BTN_NORMAL = "ew_selector_btn_normal";
        public static final String EW_SELECTOR_BTN_FACEBOOK = "ew_selector_btn_facebook";
        public static final String EW_SELECTOR_BTN_GRAY = "ew_selector_btn_gray";

        public static final String EW_PSW_SHOW = "ew_psw_show";
        public static final String EW_PSW_HIDE = "ew_psw_hide";

        /**
         * Disabled, normal and pressed button shapes. The plain EW_BTN_DISABLE further down is a
         * different name.
         */
        public static final String EW_SHAPE_BTN_DISABLED = "ew_shape_btn_disabled";
        public static final String EW_SHAPE_BTN_NORMAL = "ew_shape_btn_normal";
        public static final String EW_SHAPE_BTN_PRESSED = "ew_shape_btn_pressed";
        public static final String EW_SWITCH_ACCOUNT_BTN = "ew_switch_account_btn";
        public static final String EW_SWITCH_ACCOUNT_BTN_PRESSED = "ew_switch_account_btn_pressed";

        public static final String EW_LOGIN_BTN_TWITTER = "ew_login_btn_twitter";
        public static final String EW_LOGIN_BTN_TOURIST = "ew_login_btn_tourist";
        public static final String EW_LOGIN_TWITTER_LOGO = "ew_login_twitter_logo";

        public static final String EW_LOGO_PLAT_ENABLE = "ew_logo_plat_enable";
        /**
         * The value ends in "disabled", whereas the twitter pair below and the other logo pairs
         * end in "disable".
         */
        public static final String EW_LOGO_PLAT_DISABLED = "ew_logo_plat_disabled";
        public static final String EW_LOGO_TWITTER_ENABLE = "ew_logo_twitter_enable";
        public static final String EW_LOGO_TWITTER_DISABLE = "ew_logo_twitter_disable";

        public static final String EW_CENTER_LOGO = "ew_center_logo";

        /**
         * Twitter has three user-center item names: plain, bound and unbind. Official link and
         * custom service have one each.
         */
        public static final String EW_USER_CENTER_ITEM_TWITTER = "ew_user_center_item_twitter";
        public static final String EW_USER_CENTER_ITEM_TWITTER_BOUND = "ew_user_center_item_twitter_bound";
        public static final String EW_USER_CENTER_ITEM_TWITTER_UNBIND = "ew_user_center_item_twitter_unbind";
        public static final String EW_USER_CENTER_ITEM_OFFICIAL_LINK = "ew_user_center_item_official_link";
        public static final String EW_USER_CENTER_ITEM_CUSTOM_SERVICE = "ew_user_center_item_custom_service";
        /**
         * Normal and pressed copy images, plus a copy selector as a third name.
         */
        public static final String EW_COPY_NORMAL = "ew_copy_normal";
        public static final String EW_COPY_PRESSED = "ew_copy_pressed";
        public static final String EW_SHAPE_ID_BG = "ew_shape_id_bg";
        public static final String EW_SELECTOR_BTN_COPY = "ew_selector_btn_copy";


        /**
         * Same text as id.EW_CLOSE_BTN. The pressed variant has no id counterpart.
         */
        public static final String EW_CLOSE_BTN = "ew_close_btn";
        public static final String EW_CLOSE_BTN_PRESSED = "ew_close_btn_pressed";
        public static final String EW_SHAPE_LOADING_BG = "ew_shape_loading_bg";
        public static final String EW_LOADING_ROTATE = "ew_loading_rotate";
        public static final String EW_LOADING_LOGIN_BG = "ew_loading_login_bg";

        /**
         * Blue and white buttons each have a normal and a pressed name, and EW_BTN_DISABLE is the
         * single disabled one.
         */
        public static final String EW_BTN_BLUE_NORMAL = "ew_btn_blue_normal";
        public static final String EW_BTN_BLUE_PRESSED = "ew_btn_blue_pressed";
        public static final String EW_BTN_WHITE_NORMAL = "ew_btn_white_normal";
        public static final String EW_BTN_WHITE_PRESSED = "ew_btn_white_pressed";
        public static final String EW_BTN_DISABLE = "ew_btn_disable";

        public static final String EW_ALERT_RED = "ew_alert_red";
        public static final String EW_ALERT_GREEN = "ew_alert_green";

        public static final String EW_SHAPE_DIALOG_BG = "ew_shape_dialog_bg";

        /**
         * EW_SELECTOR_BTN_BLUE, EW_SELECTOR_BTN_EFFECTS_BLUE and
         * EW_SELECTOR_SMALL_BTN_EFFECTS_BLUE are three distinct names despite their likeness.
         */
        public static final String EW_SELECTOR_BTN_BLUE = "ew_selector_btn_blue";
        public static final String EW_SELECTOR_BTN_WHITE = "ew_selector_btn_white";

        public static final String EW_SELECTOR_BTN_EFFECTS = "ew_selector_btn_effects";
        public static final String EW_SELECTOR_SMALL_BTN_EFFECTS_BLUE = "ew_selector_small_btn_effects_blue";

        /**
         * Same text as id.EW_TITLE_BACK.
         */
        public static final String EW_TITLE_BACK = "ew_title_back";
        public static final String EW_TITLE_CLOSE = "ew_title_close";
        public static final String EW_SHAPE_WEB_BG = "ew_shape_web_bg";
        public static final String EW_POP_BG = "ew_pop_bg";
        public static final String EW_SHAPE_MAIN_BG = "ew_shape_main_bg";
        public static final String EW_SHAPE_BLUE_STROKE = "ew_shape_blue_stroke";
        public static final String EW_SHAPE_GREY_STROKE = "ew_shape_grey_stroke";


        public static final String EW_SELECTOR_CENTER_TWITTER_BTN = "ew_selector_center_twitter_btn";
        /**
         * The google default logo pair is separate from EW_GOOGLE_LOGO_ENABLE and
         * EW_GOOGLE_LOGO_DISABLE earlier in the class.
         */
        public static final String EW_GOOGLE_DEFAULT_LOGO_DISABLE = "ew_google_default_logo_disable";
        public static final String EW_GOOGLE_DEFAULT_LOGO_ENABLE = "ew_google_default_logo_enable";

        public static final String EW_TITLE_REFRESH = "ew_title_refresh";

        /**
         * There are five effects selectors: plain, this bottom corner one, white, blue and the
         * small blue one earlier.
         */
        public static final String EW_SELECTOR_BTN_EFFECTS_BOTTOM_CORNER = "ew_selector_btn_effects_bottom_corner";
        public static final String EW_SELECT_TO_GO = "ew_select_to_go";
        public final static String EW_SELECTOR_BTN_EFFECTS_WHITE = "ew_selector_btn_effects_white";
        public final static String EW_SELECTOR_BTN_EFFECTS_BLUE = "ew_selector_btn_effects_blue";

        /**
         * Center selectors for official link, custom service and switch. The twitter one sits
         * earlier as EW_SELECTOR_CENTER_TWITTER_BTN.
         */
        public final static String EW_SELECTOR_CENTER_OFFICIAL_LINK_BTN = "ew_selector_center_official_link_btn";
        public final static String EW_SELECTOR_CENTER_CUSTOM_SERVICE_BTN = "ew_selector_center_custom_service_btn";
        public final static String EW_SELECTOR_CENTER_SWITCH_BTN = "ew_selector_center_switch_btn";

    }

    /**
     * Names of layout files; most begin with "ew_dialog" or "ew_activity_".
     */
    public static final class layout {
        // dialogs
        public static final String EW_BUTTON_ITEM = "ew_button_item";
        public static final String EW_DIALOG = "ew_dialog";
        public static final String EW_DIALOG_CZ = "ew_dialog_cz";
        public static final String EW_DIALOG_DUAL_BTN = "ew_dialog_dual_btn";
        public static final String EW_DIALOG_WP = "ew_dialog_wp";
        public static final String EW_DIALOG_DMA = "ew_dialog_dma";
        public static final String EW_DIALOG_DUAL_CHECK = "ew_dialog_dual_check";
        public static final String EW_DIALOG_CHECK_LIST = "ew_dialog_check_list";
        public static final String EW_DIALOG_STYLEABLE = "ew_dialog_styleable";
        /**
         * Same text as id.EW_TITLE_BAR; here it is a layout file name.
         */
        public static final String EW_TITLE_BAR = "ew_title_bar";
        public static final String EW_POP_TIP = "ew_pop_tip";
        /**
         * The v4 and v3 privacy dialogs are two separate layout names.
         */
        public static final String EW_DIALOG_PRIVACY_V4 = "ew_dialog_privacy_v4";
        public static final String EW_DIALOG_PRIVACY_V3 = "ew_dialog_privacy_v3";


        /**
         * Five plat activity layouts: login, register, forget psw, reset and bind.
         */
        public static final String EW_ACTIVITY_PLAT_LOGIN = "ew_activity_plat_login";
        public static final String EW_ACTIVITY_PLAT_REGISTER = "ew_activity_plat_register";
        public static final String EW_ACTIVITY_PLAT_FORGET_PSW = "ew_activity_plat_forget_psw";
        public static final String EW_ACTIVITY_PLAT_RESET = "ew_activity_plat_reset";
        public static final String EW_ACTIVITY_PLAT_BIND = "ew_activity_plat_bind";
        public static final String EW_ACTIVITY_INHERITANCE_SET = "ew_activity_inheritance_set";
        public static final String EW_ACTIVITY_COMMON_WEB = "ew_activity_common_web";

        public static final String EW_ACTIVITY_USER_CENTER = "ew_activity_user_center";
        public static final String EW_ACTIVITY_BIND = "ew_activity_bind";
        public static final String EW_ACTIVITY_CHECK_ORDER = "ew_activity_check_order";
        public static final String EW_ACTIVITY_GOOGLE_ZF_RECORD_VALIDATE = "ew_activity_google_zf_record_validate";

        public static final String EW_ACTIVITY_INHERITANCE_LOGIN = "ew_activity_inheritance_login";
        public static final String EW_ACTIVITY_SWITCH_ACCOUNT = "ew_activity_switch_account";
        public static final String EW_ACTIVITY_AUTO_LOGIN = "ew_activity_auto_login";

        /**
         * Same text as id.EW_ITEM_DUAL_BTN; as a layout it names a file, and as an id it names a
         * view.
         */
        public static final String EW_ITEM_DUAL_BTN = "ew_item_dual_btn";
        /**
         * The layout "ew_loading" differs from anim "ew_anim_loading" and style
         * "ew_style_loading", so each type keeps its own name.
         */
        public static final String EW_LOADING = "ew_loading";

    }
}
