package com.github.calvevia.flinglayout;

public final class R {

    public static final class attr {
        public static final int fl_isDismissEnabled = 2130903293;
        public static final int fl_isDragEnabled = 2130903294;
        public static final int font = 2130903296;
        public static final int fontProviderAuthority = 2130903298;
        public static final int fontProviderCerts = 2130903299;
        public static final int fontProviderFetchStrategy = 2130903300;
        public static final int fontProviderFetchTimeout = 2130903301;
        public static final int fontProviderPackage = 2130903302;
        public static final int fontProviderQuery = 2130903303;
        public static final int fontStyle = 2130903305;
        public static final int fontWeight = 2130903307;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034252;
        public static final int notification_icon_bg_color = 2131034253;
        public static final int ripple_material_light = 2131034265;
        public static final int secondary_text_default_material_light = 2131034267;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099736;
        public static final int compat_button_inset_vertical_material = 2131099737;
        public static final int compat_button_padding_horizontal_material = 2131099738;
        public static final int compat_button_padding_vertical_material = 2131099739;
        public static final int compat_control_corner_material = 2131099740;
        public static final int notification_action_icon_size = 2131099856;
        public static final int notification_action_text_size = 2131099857;
        public static final int notification_big_circle_margin = 2131099858;
        public static final int notification_content_margin_start = 2131099859;
        public static final int notification_large_icon_height = 2131099860;
        public static final int notification_large_icon_width = 2131099861;
        public static final int notification_main_column_padding_top = 2131099862;
        public static final int notification_media_narrow_margin = 2131099863;
        public static final int notification_right_icon_size = 2131099864;
        public static final int notification_right_side_padding_top = 2131099865;
        public static final int notification_small_icon_background_padding = 2131099866;
        public static final int notification_small_icon_size_as_large = 2131099867;
        public static final int notification_subtext_size = 2131099868;
        public static final int notification_top_pad = 2131099869;
        public static final int notification_top_pad_large_text = 2131099870;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165368;
        public static final int notification_bg = 2131165369;
        public static final int notification_bg_low = 2131165370;
        public static final int notification_bg_low_normal = 2131165371;
        public static final int notification_bg_low_pressed = 2131165372;
        public static final int notification_bg_normal = 2131165373;
        public static final int notification_bg_normal_pressed = 2131165374;
        public static final int notification_icon_background = 2131165375;
        public static final int notification_template_icon_bg = 2131165376;
        public static final int notification_template_icon_low_bg = 2131165377;
        public static final int notification_tile_bg = 2131165378;
        public static final int notify_panel_notification_icon_bg = 2131165379;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230797;
        public static final int action_divider = 2131230799;
        public static final int action_image = 2131230800;
        public static final int action_text = 2131230807;
        public static final int actions = 2131230808;
        public static final int async = 2131230830;
        public static final int blocking = 2131230838;
        public static final int chronometer = 2131230860;
        public static final int forever = 2131230938;
        public static final int icon = 2131230960;
        public static final int icon_group = 2131230961;
        public static final int info = 2131230970;
        public static final int italic = 2131230974;
        public static final int line1 = 2131230991;
        public static final int line3 = 2131230994;
        public static final int normal = 2131231031;
        public static final int notification_background = 2131231032;
        public static final int notification_main_column = 2131231033;
        public static final int notification_main_column_container = 2131231034;
        public static final int right_icon = 2131231092;
        public static final int right_side = 2131231093;
        public static final int text = 2131231165;
        public static final int text2 = 2131231166;
        public static final int time = 2131231174;
        public static final int title = 2131231175;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296271;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427410;
        public static final int notification_action_tombstone = 2131427411;
        public static final int notification_template_custom_big = 2131427418;
        public static final int notification_template_icon_group = 2131427419;
        public static final int notification_template_part_chronometer = 2131427423;
        public static final int notification_template_part_time = 2131427424;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689513;
        public static final int status_bar_notification_info_overflow = 2131689611;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755298;
        public static final int TextAppearance_Compat_Notification_Info = 2131755299;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755301;
        public static final int TextAppearance_Compat_Notification_Time = 2131755304;
        public static final int TextAppearance_Compat_Notification_Title = 2131755306;
        public static final int Widget_Compat_NotificationActionContainer = 2131755476;
        public static final int Widget_Compat_NotificationActionText = 2131755477;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FlingLayout;
        public static final int FlingLayout_fl_isDismissEnabled = 0;
        public static final int FlingLayout_fl_isDragEnabled = 1;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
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

        static {
            int[] flingLayoutAttrs = {R.attr.fl_isDismissEnabled, R.attr.fl_isDragEnabled};
            FlingLayout = flingLayoutAttrs;
            int[] fontFamilyAttrs = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
            FontFamily = fontFamilyAttrs;
            int[] fontFamilyFontAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130903306, R.attr.fontWeight, 2130903682};
            FontFamilyFont = fontFamilyFontAttrs;
        }

        private styleable() {
        }
    }

    private R() {
    }
}
