package com.valsatec.android.module.modulesdk;

public final class R {

    public static final class attr {

        public static final int module_cardCornerRadius = 0x7f04041e;
        public static final int module_cardElevation = 0x7f04041f;
        public static final int module_colorBackground = 0x7f040420;
        public static final int module_colorBottomSheetOnSurface = 0x7f040421;
        public static final int module_colorBottomSheetSurface = 0x7f040422;
        public static final int module_colorDown = 0x7f040423;
        public static final int module_colorError = 0x7f040424;
        public static final int module_colorNeutral = 0x7f040425;
        public static final int module_colorOnBackground = 0x7f040426;
        public static final int module_colorOnError = 0x7f040427;
        public static final int module_colorOnPrimary = 0x7f040428;
        public static final int module_colorOnSecondary = 0x7f040429;
        public static final int module_colorOnSurface = 0x7f04042a;
        public static final int module_colorPrimary = 0x7f04042b;
        public static final int module_colorPrimaryVariant = 0x7f04042c;
        public static final int module_colorSecondary = 0x7f04042d;
        public static final int module_colorSecondaryVariant = 0x7f04042e;
        public static final int module_colorSnackbarOnSurface = 0x7f04042f;
        public static final int module_colorSnackbarSurface = 0x7f040430;
        public static final int module_colorSurface = 0x7f040431;
        public static final int module_colorSurfaceVariant = 0x7f040432;
        public static final int module_colorTooltipSurface = 0x7f040433;
        public static final int module_colorUp = 0x7f040434;
        public static final int module_isDarkTheme = 0x7f040435;
        public static final int module_notificationDisabled = 0x7f040436;
        public static final int module_notificationEnabled = 0x7f040437;
        public static final int module_pillBackgroundDrawable = 0x7f040438;
        public static final int module_textAppearanceBody1 = 0x7f040439;
        public static final int module_textAppearanceBody2 = 0x7f04043a;
        public static final int module_textAppearanceButton = 0x7f04043b;
        public static final int module_textAppearanceCaption = 0x7f04043c;
        public static final int module_textAppearanceHeadline1 = 0x7f04043d;
        public static final int module_textAppearanceHeadline2 = 0x7f04043e;
        public static final int module_textAppearanceHeadline3 = 0x7f04043f;
        public static final int module_textAppearanceHeadline4 = 0x7f040440;
        public static final int module_textAppearanceHeadline5 = 0x7f040441;
        public static final int module_textAppearanceHeadline6 = 0x7f040442;
        public static final int module_textAppearanceOverline = 0x7f040443;
        public static final int module_textAppearanceSubtitle1 = 0x7f040444;
        public static final int module_textAppearanceSubtitle2 = 0x7f040445;
        public static final int module_textColorLink = 0x7f040446;
        public static final int module_textColorPrimary = 0x7f040447;
        public static final int module_textColorSecondary = 0x7f040448;
    }

    public static final class bool {

        public static final int module_isDarkTheme = 0x7f050015;
    }

    public static final class color {

        public static final int module_batcave = 0x7f06062b;
        public static final int module_black = 0x7f06062c;
        public static final int module_blue_sky = 0x7f06062d;
        public static final int module_bob = 0x7f06062e;
        public static final int module_charcoal = 0x7f06062f;
        public static final int module_colorBackground = 0x7f060630;
        public static final int module_colorBottomSheetOnSurface = 0x7f060631;
        public static final int module_colorBottomSheetSurface = 0x7f060632;
        public static final int module_colorDown = 0x7f060633;
        public static final int module_colorError = 0x7f060634;
        public static final int module_colorNeutral = 0x7f060635;
        public static final int module_colorOnBackground = 0x7f060636;
        public static final int module_colorOnError = 0x7f060637;
        public static final int module_colorOnPrimary = 0x7f060638;
        public static final int module_colorOnSurface = 0x7f060639;
        public static final int module_colorPrimary = 0x7f06063a;
        public static final int module_colorPrimaryVariant = 0x7f06063b;
        public static final int module_colorSnackbarOnSurface = 0x7f06063c;
        public static final int module_colorSnackbarSurface = 0x7f06063d;
        public static final int module_colorSurface = 0x7f06063e;
        public static final int module_colorSurfaceVariant = 0x7f06063f;
        public static final int module_colorTooltipSurface = 0x7f060640;
        public static final int module_colorUp = 0x7f060641;
        public static final int module_dirty_seagull = 0x7f060642;
        public static final int module_dolphin = 0x7f060643;
        public static final int module_dory = 0x7f060644;
        public static final int module_grape_jelly = 0x7f060645;
        public static final int module_grey_hair = 0x7f060646;
        public static final int module_hulk_pants = 0x7f060647;
        public static final int module_inkwell = 0x7f060648;
        public static final int module_light_orange = 0x7f060649;
        public static final int module_marshmallow = 0x7f06064a;
        public static final int module_midnight = 0x7f06064b;
        public static final int module_mulah = 0x7f06064c;
        public static final int module_ninja_turtle = 0x7f06064d;
        public static final int module_notificationDisabled = 0x7f06064e;
        public static final int module_notificationEnabled = 0x7f06064f;
        public static final int module_orange = 0x7f060650;
        public static final int module_pebble = 0x7f060651;
        public static final int module_ramones = 0x7f060652;
        public static final int module_solo_cup = 0x7f060653;
        public static final int module_starfish = 0x7f060654;
        public static final int module_textColorLink = 0x7f060655;
        public static final int module_textColorPrimary = 0x7f060656;
        public static final int module_textColorSecondary = 0x7f060657;
        public static final int module_white = 0x7f060658;
    }

    public static final class dimen {

        public static final int module_card_elevation = 0x7f070511;
        public static final int module_card_radius = 0x7f070512;
    }

    public static final class drawable {

        public static final int module_pill_drawable = 0x7f0806ed;
    }

    public static final class font {

        public static final int yahoo_sans_light = 0x7f090012;
        public static final int yahoo_sans_medium = 0x7f090013;
        public static final int yahoo_sans_regular = 0x7f090014;
    }

    public static final class style {

        public static final int ModuleView = 0x7f1401b4;
        public static final int TextAppearance_ModuleView_Body1 = 0x7f1402ea;
        public static final int TextAppearance_ModuleView_Body2 = 0x7f1402eb;
        public static final int TextAppearance_ModuleView_Button = 0x7f1402ec;
        public static final int TextAppearance_ModuleView_Caption = 0x7f1402ed;
        public static final int TextAppearance_ModuleView_Headline1 = 0x7f1402ee;
        public static final int TextAppearance_ModuleView_Headline2 = 0x7f1402ef;
        public static final int TextAppearance_ModuleView_Headline3 = 0x7f1402f0;
        public static final int TextAppearance_ModuleView_Headline4 = 0x7f1402f1;
        public static final int TextAppearance_ModuleView_Headline5 = 0x7f1402f2;
        public static final int TextAppearance_ModuleView_Headline6 = 0x7f1402f3;
        public static final int TextAppearance_ModuleView_Overline = 0x7f1402f4;
        public static final int TextAppearance_ModuleView_Subtitle1 = 0x7f1402f5;
        public static final int TextAppearance_ModuleView_Subtitle2 = 0x7f1402f6;
    }

}
