package com.ew.commonlogsdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130903565;
        public static final int fontProviderAuthority = 2130903567;
        public static final int fontProviderCerts = 2130903568;
        public static final int fontProviderFetchStrategy = 2130903569;
        public static final int fontProviderFetchTimeout = 2130903570;
        public static final int fontProviderPackage = 2130903571;
        public static final int fontProviderQuery = 2130903572;
        public static final int fontProviderSystemFontFamily = 2130903573;
        public static final int fontStyle = 2130903574;
        public static final int fontVariationSettings = 2130903575;
        public static final int fontWeight = 2130903576;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034964;
        public static final int notification_icon_bg_color = 2131034965;
        public static final int notification_material_background_media_default_color = 2131034966;
        public static final int primary_text_default_material_dark = 2131034971;
        public static final int ripple_material_light = 2131034977;
        public static final int secondary_text_default_material_dark = 2131034978;
        public static final int secondary_text_default_material_light = 2131034979;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099753;
        public static final int compat_button_inset_vertical_material = 2131099754;
        public static final int compat_button_padding_horizontal_material = 2131099755;
        public static final int compat_button_padding_vertical_material = 2131099756;
        public static final int compat_control_corner_material = 2131099757;
        public static final int notification_action_icon_size = 2131100470;
        public static final int notification_action_text_size = 2131100471;
        public static final int notification_big_circle_margin = 2131100472;
        public static final int notification_content_margin_start = 2131100473;
        public static final int notification_large_icon_height = 2131100474;
        public static final int notification_large_icon_width = 2131100475;
        public static final int notification_main_column_padding_top = 2131100476;
        public static final int notification_media_narrow_margin = 2131100477;
        public static final int notification_right_icon_size = 2131100478;
        public static final int notification_right_side_padding_top = 2131100479;
        public static final int notification_small_icon_background_padding = 2131100480;
        public static final int notification_small_icon_size_as_large = 2131100481;
        public static final int notification_subtext_size = 2131100482;
        public static final int notification_top_pad = 2131100483;
        public static final int notification_top_pad_large_text = 2131100484;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165588;
        public static final int notification_bg = 2131165589;
        public static final int notification_bg_low = 2131165590;
        public static final int notification_bg_low_normal = 2131165591;
        public static final int notification_bg_low_pressed = 2131165592;
        public static final int notification_bg_normal = 2131165593;
        public static final int notification_bg_normal_pressed = 2131165594;
        public static final int notification_icon_background = 2131165595;
        public static final int notification_template_icon_bg = 2131165597;
        public static final int notification_template_icon_low_bg = 2131165598;
        public static final int notification_tile_bg = 2131165599;
        public static final int notify_panel_notification_icon_bg = 2131165600;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230769;
        public static final int action_container = 2131230780;
        public static final int action_divider = 2131230782;
        public static final int action_image = 2131230783;
        public static final int action_text = 2131230789;
        public static final int actions = 2131230790;
        public static final int async = 2131230806;
        public static final int blocking = 2131230819;
        public static final int cancel_action = 2131230835;
        public static final int chronometer = 2131230853;
        public static final int end_padder = 2131230932;
        public static final int forever = 2131231094;
        public static final int icon = 2131231115;
        public static final int icon_group = 2131231116;
        public static final int info = 2131231130;
        public static final int italic = 2131231134;
        public static final int line1 = 2131231148;
        public static final int line3 = 2131231149;
        public static final int media_actions = 2131231180;
        public static final int normal = 2131231231;
        public static final int notification_background = 2131231233;
        public static final int notification_main_column = 2131231234;
        public static final int notification_main_column_container = 2131231235;
        public static final int right_icon = 2131231283;
        public static final int right_side = 2131231284;
        public static final int status_bar_latest_event_content = 2131231349;
        public static final int text = 2131231437;
        public static final int text2 = 2131231438;
        public static final int time = 2131231462;
        public static final int title = 2131231463;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296264;
        public static final int status_bar_notification_info_maxnum = 2131296324;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427476;
        public static final int notification_action_tombstone = 2131427477;
        public static final int notification_media_action = 2131427478;
        public static final int notification_media_cancel_action = 2131427479;
        public static final int notification_template_big_media = 2131427480;
        public static final int notification_template_big_media_custom = 2131427481;
        public static final int notification_template_big_media_narrow = 2131427482;
        public static final int notification_template_big_media_narrow_custom = 2131427483;
        public static final int notification_template_custom_big = 2131427484;
        public static final int notification_template_icon_group = 2131427485;
        public static final int notification_template_lines_media = 2131427486;
        public static final int notification_template_media = 2131427487;
        public static final int notification_template_media_custom = 2131427488;
        public static final int notification_template_part_chronometer = 2131427489;
        public static final int notification_template_part_time = 2131427490;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755095;
        public static final int eevent_sdk_res_version = 2131755108;
        public static final int status_bar_notification_info_overflow = 2131755590;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131821018;
        public static final int TextAppearance_Compat_Notification_Info = 2131821019;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131821020;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131821021;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131821022;
        public static final int TextAppearance_Compat_Notification_Media = 2131821023;
        public static final int TextAppearance_Compat_Notification_Time = 2131821024;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131821025;
        public static final int TextAppearance_Compat_Notification_Title = 2131821026;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131821027;
        public static final int Widget_Compat_NotificationActionContainer = 2131821394;
        public static final int Widget_Compat_NotificationActionText = 2131821395;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamily = new int[]{
                attr.fontProviderAuthority,
                attr.fontProviderCerts,
                attr.fontProviderFetchStrategy,
                attr.fontProviderFetchTimeout,
                attr.fontProviderPackage,
                attr.fontProviderQuery,
                attr.fontProviderSystemFontFamily
        };
        public static final int[] FontFamilyFont = new int[]{
                android.R.attr.font,
                android.R.attr.fontWeight,
                android.R.attr.fontStyle,
                android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings,
                attr.font,
                attr.fontStyle,
                attr.fontVariationSettings,
                attr.fontWeight,
                2130904285
        };

        private styleable() {
        }
    }
}
