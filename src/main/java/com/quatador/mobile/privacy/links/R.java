package com.quatador.mobile.privacy.links;

public final class R {

    public static final class color {
        public static final int privacy_primary_button_background_default = 2131101467;
        public static final int privacy_primary_button_background_pressed = 2131101468;
        public static final int privacy_primary_button_background_selector = 2131101469;
        public static final int privacy_primary_button_background_selector_dark = 2131101470;
        public static final int privacy_primary_button_dark_background_default = 2131101471;
        public static final int privacy_primary_button_dark_background_pressed = 2131101472;
        public static final int privacy_primary_button_dark_text = 2131101473;
        public static final int privacy_primary_button_text = 2131101474;
        public static final int translucent_background = 2131101600;
    }

    public static final class dimen {
        public static final int privacy_link_horizontal_padding = 2131166893;
        public static final int privacy_link_icon_padding = 2131166894;
        public static final int privacy_link_vertical_padding = 2131166895;
    }

    public static final class drawable {
        public static final int privacy_dialog_background = 2131232629;
        public static final int privacy_dialog_background_dark = 2131232630;
        public static final int privacy_primary_button = 2131232631;
        public static final int privacy_primary_button_dark = 2131232632;
    }

    public static final class id {
        public static final int privacy_custom_dialog_button = 2131363072;
        public static final int privacy_custom_dialog_message = 2131363073;
        public static final int privacy_custom_dialog_title = 2131363074;
        public static final int privacy_link_label = 2131363075;
        public static final int privacy_link_next_icon = 2131363076;
        public static final int privacy_settings_list_view = 2131363077;
        public static final int privacy_settings_loader = 2131363078;
        public static final int privacy_settings_toolbar = 2131363079;
        public static final int progressBar = 2131363089;
    }

    public static final class layout {
        public static final int privacy_custom_dialog_one_button = 2131558842;
        public static final int privacy_link_activity = 2131558843;
        public static final int privacy_link_view = 2131558844;
        public static final int privacy_settings_fragment = 2131558845;
    }

    public static final class style {
        public static final int Base_Theme_ErrorDialog = 2132017262;
        public static final int Base_Theme_ErrorDialog_Button = 2132017263;
        public static final int Base_Theme_ErrorDialog_Message = 2132017264;
        public static final int Base_Theme_ErrorDialog_Title = 2132017265;
        public static final int Base_Theme_Privacy_Settings = 2132017297;
        public static final int Base_Theme_Privacy_Settings_Dark = 2132017298;
        public static final int Base_Widget_Privacy_Settings_ListView = 2132017469;
        public static final int Base_Widget_Privacy_Settings_Toolbar = 2132017470;
        public static final int Base_Widget_Privacy_Settings_Toolbar_Dark = 2132017471;
        public static final int TextAppearance_Privacy_Settings = 2132017911;
        public static final int Theme_ErrorDialog = 2132017954;
        public static final int Theme_ErrorDialog_Button = 2132017955;
        public static final int Theme_ErrorDialog_Message = 2132017956;
        public static final int Theme_ErrorDialog_Title = 2132017957;
        public static final int Theme_Privacy_Settings = 2132018055;
        public static final int Theme_Privacy_Transparent = 2132018056;
        public static final int Widget_Privacy_Settings_ListView = 2132018585;
        public static final int Widget_Privacy_Settings_Toolbar = 2132018586;
        public static final int privacyDialogButtonStyle = 2132018625;
    }

    public static final class string {
        public static final int manage_privacy = 2131952247;
        public static final int privacy_plc_try_again_error = 2131952546;
        public static final int privacy_settings = 2131952547;
        public static final int privacy_settings_back = 2131952548;
        public static final int privacy_settings_close = 2131952549;
        public static final int privacy_try_again_error = 2131952550;
    }
}
