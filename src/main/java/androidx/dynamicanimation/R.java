package androidx.dynamicanimation;

public final class R {
    public static final class attr {
        public static final int alpha = 2130968638;
        public static final int font = 2130969204;
        public static final int fontProviderAuthority = 2130969206;
        public static final int fontProviderCerts = 2130969207;
        public static final int fontProviderFetchStrategy = 2130969209;
        public static final int fontProviderFetchTimeout = 2130969210;
        public static final int fontProviderPackage = 2130969211;
        public static final int fontProviderQuery = 2130969212;
        public static final int fontStyle = 2130969214;
        public static final int fontVariationSettings = 2130969215;
        public static final int fontWeight = 2130969216;
        public static final int ttcIndex = 2130970342;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131101332;
        public static final int notification_icon_bg_color = 2131101333;
        public static final int ripple_material_light = 2131101480;
        public static final int secondary_text_default_material_light = 2131101483;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165775;
        public static final int compat_button_inset_vertical_material = 2131165776;
        public static final int compat_button_padding_horizontal_material = 2131165777;
        public static final int compat_button_padding_vertical_material = 2131165778;
        public static final int compat_control_corner_material = 2131165779;
        public static final int compat_notification_large_icon_max_height = 2131165780;
        public static final int compat_notification_large_icon_max_width = 2131165781;
        public static final int notification_action_icon_size = 2131166685;
        public static final int notification_action_text_size = 2131166686;
        public static final int notification_big_circle_margin = 2131166687;
        public static final int notification_content_margin_start = 2131166688;
        public static final int notification_large_icon_height = 2131166689;
        public static final int notification_large_icon_width = 2131166690;
        public static final int notification_main_column_padding_top = 2131166691;
        public static final int notification_media_narrow_margin = 2131166692;
        public static final int notification_right_icon_size = 2131166693;
        public static final int notification_right_side_padding_top = 2131166694;
        public static final int notification_small_icon_background_padding = 2131166695;
        public static final int notification_small_icon_size_as_large = 2131166696;
        public static final int notification_subtext_size = 2131166697;
        public static final int notification_top_pad = 2131166698;
        public static final int notification_top_pad_large_text = 2131166699;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232542;
        public static final int notification_bg = 2131232543;
        public static final int notification_bg_low = 2131232544;
        public static final int notification_bg_low_normal = 2131232545;
        public static final int notification_bg_low_pressed = 2131232546;
        public static final int notification_bg_normal = 2131232547;
        public static final int notification_bg_normal_pressed = 2131232548;
        public static final int notification_icon_background = 2131232549;
        public static final int notification_template_icon_bg = 2131232551;
        public static final int notification_template_icon_low_bg = 2131232552;
        public static final int notification_tile_bg = 2131232553;
        public static final int notify_panel_notification_icon_bg = 2131232554;
    }

    public static final class id {
        public static final int action_container = 2131361895;
        public static final int action_divider = 2131361897;
        public static final int action_image = 2131361898;
        public static final int action_text = 2131361905;
        public static final int actions = 2131361906;
        public static final int async = 2131362062;
        public static final int blocking = 2131362117;
        public static final int chronometer = 2131362229;
        public static final int forever = 2131362506;
        public static final int icon = 2131362583;
        public static final int icon_group = 2131362585;
        public static final int info = 2131362613;
        public static final int italic = 2131362621;
        public static final int line1 = 2131362700;
        public static final int line3 = 2131362701;
        public static final int normal = 2131362940;
        public static final int notification_background = 2131362942;
        public static final int notification_main_column = 2131362943;
        public static final int notification_main_column_container = 2131362944;
        public static final int right_icon = 2131363166;
        public static final int right_side = 2131363167;
        public static final int tag_transition_group = 2131363540;
        public static final int tag_unhandled_key_event_manager = 2131363541;
        public static final int tag_unhandled_key_listeners = 2131363542;
        public static final int text = 2131363547;
        public static final int text2 = 2131363548;
        public static final int time = 2131363570;
        public static final int title = 2131363573;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427424;
    }

    public static final class layout {
        public static final int notification_action = 2131558766;
        public static final int notification_action_tombstone = 2131558767;
        public static final int notification_template_custom_big = 2131558774;
        public static final int notification_template_icon_group = 2131558775;
        public static final int notification_template_part_chronometer = 2131558779;
        public static final int notification_template_part_time = 2131558780;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131952878;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017824;
        public static final int TextAppearance_Compat_Notification_Info = 2132017825;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017827;
        public static final int TextAppearance_Compat_Notification_Time = 2132017830;
        public static final int TextAppearance_Compat_Notification_Title = 2132017832;
        public static final int Widget_Compat_NotificationActionContainer = 2132018264;
        public static final int Widget_Compat_NotificationActionText = 2132018265;
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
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
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968638, 2130969361};
        public static final int[] FontFamily = {2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969204, 2130969214, 2130969215, 2130969216, 2130970342};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
    }
}
