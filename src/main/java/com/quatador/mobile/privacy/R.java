package com.quatador.mobile.privacy;

public final class R {

    public static final class drawable {
        public static final int privacy_choices_icon = 2131232628;
        public static final int privacy_rights_icon = 2131232633;
    }

    public static final class string {
        public static final int att_ca_privacy_notice = 2131951796;
        public static final int ca_privacy_notice = 2131951815;
        public static final int do_not_sell_my_personal_info_link = 2131952032;
        public static final int pce_consent_progress_description = 2131952412;
        public static final int pce_consent_progress_footer = 2131952413;
        public static final int pce_consent_progress_title = 2131952414;
        public static final int privacy_cookie_settings = 2131952543;
        public static final int privacy_dashboard = 2131952544;
        public static final int privacy_dashboard_namespace = 2131952545;
        public static final int ut_privacy_notice = 2131952936;
        public static final int wa_consumer_health_privacy_policy = 2131953015;
        public static final int yahoo_ca_privacy_notice = 2131953018;
        public static final int yahoo_privacy_controls = 2131953019;
        public static final int yahoo_ut_privacy_notice = 2131953020;
        public static final int yahoo_wa_consumer_health_privacy_policy = 2131953093;
        public static final int your_att_privacy_choices = 2131953119;
        public static final int your_privacy_choices = 2131953120;
        public static final int your_privacy_controls = 2131953121;
        public static final int your_yahoo_privacy_choices = 2131953122;
        public static final int your_yahoo_privacy_controls = 2131953123;
    }

    public static final class bool {
        public static final int enable_ssl_pinning_privacy = 2131034129;
    }
}
