package com.dratemex.mobile.client.android.unifiedplayer;

public final class R {

    public static final class id {

        public static final int control_multi_audio = 0x7f0a0211;
        public static final int double_tap_animation_overlay = 0x7f0a024f;
        public static final int errorMessageId = 0x7f0a0278;
        public static final int ima_ad_play_pause = 0x7f0a031f;
        public static final int listen_playing = 0x7f0a03a6;
        public static final int play_orb_view = 0x7f0a04e3;
        public static final int play_pause = 0x7f0a04e4;
        public static final int play_time_control = 0x7f0a04e6;
        public static final int player_bottom_toolbar = 0x7f0a04ec;
        public static final int remaining_time = 0x7f0a0536;
        public static final int simple_arrowplayer_view = 0x7f0a05ae;
        public static final int soundwave_bars = 0x7f0a05c9;
        public static final int unified_audio_player_view = 0x7f0a079f;
        public static final int vdms_player_double_tap = 0x7f0a07e7;
        public static final int vdms_player_fullscreen = 0x7f0a07e8;
        public static final int content_controls = 0x7f0a0208;
    }

    public static final class layout {

        public static final int full_content_controls = 0x7f0d00fb;
        public static final int ima_ad_controls = 0x7f0d0108;
        public static final int oath_audio_player_layout = 0x7f0d017d;
        public static final int oath_full_audio_player_layout = 0x7f0d017e;
        public static final int oath_full_player_layout = 0x7f0d017f;
        public static final int oath_full_player_video_annotation_layout = 0x7f0d0180;
        public static final int oath_player_layout = 0x7f0d0181;
        public static final int oath_player_video_annotation_layout = 0x7f0d0182;
        public static final int player_controls = 0x7f0d01a8;
        public static final int surface_layout = 0x7f0d0243;
    }

    public static final class string {

        public static final int vdms_yahoo_player_view_behavior = 0x7f130574;
        public static final int yahoo_videosdk_debug_player_sync_close = 0x7f130593;
        public static final int yahoo_videosdk_debug_player_sync_first_frame = 0x7f130594;
        public static final int yahoo_videosdk_debug_player_sync_first_manifest = 0x7f130595;
        public static final int yahoo_videosdk_debug_player_sync_frame_pdt = 0x7f130596;
        public static final int yahoo_videosdk_debug_player_sync_global = 0x7f130597;
        public static final int yahoo_videosdk_debug_player_sync_latency = 0x7f130598;
        public static final int yahoo_videosdk_debug_player_sync_live_latency = 0x7f130599;
        public static final int yahoo_videosdk_debug_player_sync_pause = 0x7f13059a;
        public static final int yahoo_videosdk_debug_player_sync_pause_to_pull = 0x7f13059b;
        public static final int yahoo_videosdk_debug_player_sync_playback = 0x7f13059c;
        public static final int yahoo_videosdk_debug_player_sync_seek = 0x7f13059d;
        public static final int yahoo_videosdk_debug_player_sync_seek_to_catch = 0x7f13059e;
        public static final int yahoo_videosdk_debug_player_sync_skip_silence = 0x7f13059f;
        public static final int yahoo_videosdk_debug_player_sync_strategy = 0x7f1305a0;
        public static final int yahoo_videosdk_debug_player_sync_sync_offset = 0x7f1305a1;
        public static final int yahoo_videosdk_debug_player_sync_sync_rate = 0x7f1305a2;
        public static final int yahoo_videosdk_debug_player_sync_system_time = 0x7f1305a3;
        public static final int yahoo_videosdk_debug_player_sync_toggle = 0x7f1305a4;
        public static final int yahoo_videosdk_debug_player_sync_update = 0x7f1305a5;
        public static final int yahoo_videosdk_debug_player_sync_uuid = 0x7f1305a6;
        public static final int yahoo_videosdk_debug_player_sync_video_session = 0x7f1305a7;
        public static final int yahoo_videosdk_error_determining_location = 0x7f1305aa;
        public static final int yahoo_videosdk_error_enable_location_button = 0x7f1305ac;
        public static final int yahoo_videosdk_error_location_permission = 0x7f1305ae;

        public static final int yahoo_videosdk_decoder_init_failed = 0x7f1305a8;
        public static final int yahoo_videosdk_device_restricted = 0x7f1305a9;
        public static final int yahoo_videosdk_error_embargoed = 0x7f1305ab;
        public static final int yahoo_videosdk_error_geo_restricted = 0x7f1305ad;
        public static final int yahoo_videosdk_error_playing_video = 0x7f1305af;
        public static final int yahoo_videosdk_error_playing_video_after_retry = 0x7f1305b0;
        public static final int yahoo_videosdk_error_playing_video_playback = 0x7f1305b1;
        public static final int yahoo_videosdk_error_playing_video_source = 0x7f1305b2;
        public static final int yahoo_videosdk_error_screen_mirror_not_allowed = 0x7f1305b3;
        public static final int yahoo_videosdk_geo_blackout_error_playing_video = 0x7f1305b5;
        public static final int yahoo_videosdk_geo_blackout_get_location_error = 0x7f1305b6;
        public static final int yahoo_videosdk_subscription_required = 0x7f1305c2;
        public static final int yahoo_videosdk_wifi_restricted = 0x7f1305c3;
        public static final int yahoo_videosdk_yahoo_login_required = 0x7f1305c4;
    }

    public static final class style {

        public static final int SidebarSwitchItemStyle = 0x7f140262;
    }
}
