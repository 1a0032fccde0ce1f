/*
 * Builds spoken descriptions for player controls and applies them to Android views. Each setter
 * picks a ContentDescription entry, and applyContentDescription loads that entry's string resource
 * from the view's resources, formats it with any extra arguments and sets it as the view's content
 * description. The three time helpers split a count of seconds into hours, minutes and seconds
 * strings. The time-remaining setters pass those strings as format arguments and replace null
 * parts with a localized zero string. The notify methods resolve a mode string and hand it to the
 * inherited notifyUserForAction.
 */
package com.dratemex.mobile.client.android.player.ui.accessibility;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dratemex.mobile.client.android.player.ui.R;

/**
 * The Utility class to help generate and set accessibility descriptions.
 */
public class UIAccessibilityUtil extends AccessibilityUtil {

    /**
     * Set the content description for the audio player view container
     *
     * @param view the element that will be given the new content description
     */
    public static void setContentDescriptionAudioPlayerView(View view) {
        applyContentDescription(view, ContentDescription.AUDIO_PLAYER_VIEW_CONTAINER);
    }

    /**
     * The track name becomes the only format argument, so it fills the single placeholder of the
     * container's string.
     */
    public static void setContentDescriptionAudioPlayerView(View view, String trackName) {
        applyContentDescription(view, ContentDescription.AUDIO_PLAYER_VIEW_CONTAINER, trackName);
    }

    /**
     * Set the content description of the element with the given content description string id
     *
     * Used format args are passed in as additional parameters to this method.
     */
    public static void applyContentDescription(View view, ContentDescription contentDescription, String... formatArgs) {
        // Each check ends the method silently: a null entry, a null view or a view without
        // resources leaves the current description untouched. The entry is checked first because
        // resIdOf dereferences it.
        if (contentDescription != null) {
            int descriptionStringId = ContentDescription.resIdOf(contentDescription);
            if(view != null) {
                Resources resources = view.getResources();
                if(resources != null) {
                    String description = resources.getString(descriptionStringId);
                    // Formatting runs only when arguments are given, so a description without
                    // arguments is set exactly as stored, even if it holds a percent sign that
                    // String.format would read as a format specifier.
                    if(formatArgs != null && formatArgs.length > 0) {
                        description = String.format(description, formatArgs);
                    }
                    view.setContentDescription(description);
                }
            }

        }
    }


    /**
     * Returns whole hours as a string, or null under an hour. For 3725 seconds, 3725 / 60 / 60 is
     * 1, giving "1", while 3599 gives 0 and therefore null.
     */
    @Nullable
    public static String getTimeWatchedForAccessibilityHours(int timeInSeconds) {
        String hours = null;
        if (timeInSeconds / 60 / 60 > 0) {
            hours = (timeInSeconds / 60 / 60) + "";
        }
        return hours;
    }

    /**
     * Returns the minutes within the hour: 3725 / 60 % 60 is 2, giving "2". Null is returned only
     * when there are no hours and no minutes, as for 45 seconds. Once an hour is present a zero
     * count is kept, so 3600 seconds yields "0" and the spoken time still has a minutes part.
     */
    @Nullable
    public static String getTimeWatchedForAccessibilityMinutes(int timeInSeconds) {
        String minutes = null;
        boolean moreThanHour = timeInSeconds / 60 / 60 > 0;
        boolean hasMinutes = timeInSeconds / 60 % 60 > 0;

        if (moreThanHour || hasMinutes) {
            minutes = (timeInSeconds / 60 % 60) + "";
        }
        return minutes;
    }


    /**
     * Returns the seconds within the minute and never returns null: 3725 gives "5", and any
     * multiple of 60, including 0, gives "0". Java's remainder keeps the sign of the dividend, so
     * -5 gives "-5".
     */
    @Nullable
    public static String getTimeWatchedForAccessibilitySeconds(int timeInSeconds) {
        String seconds;
        boolean isOnTheMinute = (timeInSeconds % 60 == 0);

        if (!isOnTheMinute) {
            seconds = (timeInSeconds % 60 + "");
        } else {
            seconds = 0 + "";
        }
        return seconds;
    }

    /**
     * Reads the string through the view's context rather than its resources and passes it to
     * notifyUserForAction; a null view makes this a no-op.
     */
    public static void notifyUserFullscreen(View view) {
        ContentDescription contentDescription = ContentDescription.FULLSCREEN_MODE;
        if (view != null) {
            notifyUserForAction(view, view.getContext().getString(ContentDescription.resIdOf(contentDescription)));
        }
    }

    public static void notifyUserWindowed(View view) {
        ContentDescription contentDescription = ContentDescription.WINDOWED_MODE;
        if (view != null) {
            notifyUserForAction(view, view.getContext().getString(ContentDescription.resIdOf(contentDescription)));
        }
    }

    public static void setContentDescriptionAudioPause(View audioPause) {
        applyContentDescription(audioPause, ContentDescription.AUDIO_PAUSE);
    }

    /**
     * Set the content description for the audio play button
     *
     * @param audioPlay the element that will be given the new content description
     */
    public static void setContentDescriptionAudioPlay(View audioPlay) {
        applyContentDescription(audioPlay, ContentDescription.AUDIO_PLAY);
    }

    /**
     * The flag chooses between two separate resource strings rather than formatting one.
     */
    public static void setContentDescriptionClosedCaptions(View closedCaptions, boolean enabled) {
        applyContentDescription(closedCaptions, enabled ?
                ContentDescription.CLOSED_CAPTIONS_ENABLED :
                ContentDescription.CLOSED_CAPTIONS_DISABLED);
    }

    public static void setContentDescriptionControlsHidden(View controlContainer) {
        applyContentDescription(controlContainer, ContentDescription.CONTROLS_HIDDEN);
    }

    public static void setContentDescriptionControlsShown(View controlContainer) {
        applyContentDescription(controlContainer, ContentDescription.CONTROLS_SHOWN);
    }

    /**
     * Set the content description for the debug setting button
     *
     * @param debugSettingsView the element that will be given the new content description
     */
    public static void setContentDescriptionDebugSettings(View debugSettingsView) {
        applyContentDescription(debugSettingsView, ContentDescription.DEBUG_SETTINGS);
    }

    /**
     * The fullscreen control is described with TO_WINDOWED, the opposite mode, just as
     * setContentDescriptionWindowed uses TO_FULLSCREEN.
     */
    public static void setContentDescriptionFullscreen(View fullscreen) {
        applyContentDescription(fullscreen, ContentDescription.TO_WINDOWED);
    }

    public static void setContentDescriptionLoading(View loading) {
        applyContentDescription(loading, ContentDescription.LOADING);
    }

    public static void setContentDescriptionMultiAudio(View multiAudio) {
        applyContentDescription(multiAudio, ContentDescription.MULTI_AUDIO);
    }

    public static void setContentDescriptionMuteState(View mute, boolean enabled) {
        applyContentDescription(mute, enabled ? ContentDescription.MUTE_ENABLED : ContentDescription.MUTE_DISABLED);
    }

    /**
     * Set the content description for the pause button
     *
     * @param pause the element that will be given the new content description
     */
    public static void setContentDescriptionPause(View pause) {
        applyContentDescription(pause, ContentDescription.PAUSE);
    }

    /**
     * Set the content description for the play button
     *
     * @param play the element that will be given the new content description
     */
    public static void setContentDescriptionPlay(View play) {
        applyContentDescription(play, ContentDescription.PLAY);
    }

    public static void setContentDescriptionPopOut(View popOutView) {
        applyContentDescription(popOutView, ContentDescription.POPOUT);
    }

    public static void setContentDescriptionReplay(View replayView) {
        applyContentDescription(replayView, ContentDescription.REPLAY_VIDEO);
    }

    /**
     * Set the content description for the seek bar
     *
     * @param seekBar the element that will be given the new content description
     */
    public static void setContentDescriptionSeekbar(View seekBar) {
        applyContentDescription(seekBar, ContentDescription.SEEK_BAR);
    }

    /**
     * Both times are in milliseconds. The cast applies to the difference before the integer
     * division by 1000. For a duration of 3,725,500 and timePassed 0 this gives 3725 seconds,
     * split into "1", "2" and "5" and passed as hours, minutes and seconds in that order.
     */
    public static void setContentDescriptionTimeRemaining(View timeRemainingView, long timePassed, long duration) {
        int total = (int)(duration - timePassed) / 1000;
        String seconds = UIAccessibilityUtil.getTimeWatchedForAccessibilitySeconds(total);
        String minutes = UIAccessibilityUtil.getTimeWatchedForAccessibilityMinutes(total);
        String hours = UIAccessibilityUtil.getTimeWatchedForAccessibilityHours(total);

        // The view is dereferenced here, before applyContentDescription's null checks, so it must
        // not be null. Null parts, such as the hours of a 90 second remainder, are replaced with
        // this localized zero so every placeholder gets a value.
        String zero = timeRemainingView.getContext().getString(R.string.vdms_acc_string_zero);

        // Set the time remaining so it is accessible.
        applyContentDescription(
                timeRemainingView,
                ContentDescription.TIME_REMAINING,
                hours != null ? hours : zero,
                minutes != null ? minutes : zero,
                seconds != null ? seconds : zero);
    }

    /**
     * Uses the same computation as setContentDescriptionTimeRemaining, but the track name comes
     * first, ahead of hours, minutes and seconds, so the argument order must match the
     * placeholders of the audio string.
     */
    public static void setContentDescriptionTimeRemainingForAudio(View timeRemainingView,
                                                                  String trackName,
                                                                  long timePassed,
                                                                  long duration) {
        int total = (int)(duration - timePassed) / 1000;
        String seconds = UIAccessibilityUtil.getTimeWatchedForAccessibilitySeconds(total);
        String minutes = UIAccessibilityUtil.getTimeWatchedForAccessibilityMinutes(total);
        String hours = UIAccessibilityUtil.getTimeWatchedForAccessibilityHours(total);

        String zero = timeRemainingView.getContext().getString(R.string.vdms_acc_string_zero);

        // Set the time remaining so it is accessible.
        applyContentDescription(
                timeRemainingView,
                ContentDescription.AUDIO_REMAINING,
                trackName,
                hours != null ? hours : zero,
                minutes != null ? minutes : zero,
                seconds != null ? seconds : zero);
    }

    public static void setContentDescriptionVideoPlayerView(View videoPlayerViewContainer) {
        applyContentDescription(videoPlayerViewContainer, ContentDescription.VIDEO_PLAYER_VIEW_CONTAINER);
    }

    /**
     * Set the content description for the timing mark player is watching
     *
     * @param videoProgressView the element that will be given the new content description
     * @param formatArgs format args for the video progress description
     */
    public static void setContentDescriptionVideoProgress(View videoProgressView, String... formatArgs) {
        // The caller's arguments pass through unchanged; with none, the stored string is used as
        // is.
        applyContentDescription(videoProgressView, ContentDescription.VIDEO_PROGRESS, formatArgs);
    }

    public static void setContentDescriptionWindowed(View windowed) {
        applyContentDescription(windowed, ContentDescription.TO_FULLSCREEN);
    }

    /**
     * Maps each description used by the player UI to a string resource id that is fixed per entry
     * and read through resIdOf.
     */
    public enum ContentDescription {

        PLAY(R.string.vdms_acc_play),
        AUDIO_PLAY(R.string.vdms_acc_audio_play),
        PAUSE(R.string.vdms_acc_pause),
        AUDIO_PAUSE(R.string.vdms_acc_audio_pause),
        REPLAY_VIDEO(R.string.vdms_acc_replay),
        TIME_REMAINING(R.string.vdms_acc_time_remaining),
        AUDIO_REMAINING(R.string.vdms_audio_time_remaining),
        VIDEO_PROGRESS(R.string.vdms_acc_video_progress),
        AD_PROGRESS(R.string.vdms_acc_ad_progress),
        AD_SLUG(R.string.vdms_acc_ad_slug),
        AD_SLUG_MULTIPLE(R.string.vdms_acc_ad_slug_multiple),
        FULLSCREEN_MODE(R.string.vdms_acc_fullscreen_mode),
        WINDOWED_MODE(R.string.vdms_acc_windowed_mode),
        TO_FULLSCREEN(R.string.vdms_acc_to_fullscreen),
        TO_WINDOWED(R.string.vdms_acc_to_windowed),
        CLOSED_CAPTIONS_ENABLED(R.string.vdms_acc_closed_captions_enabled),
        CLOSED_CAPTIONS_DISABLED(R.string.vdms_acc_closed_captions_disabled),
        MUTE_ENABLED(R.string.vdms_acc_mute_enabled),
        MUTE_DISABLED(R.string.vdms_acc_mute_disabled),
        DEBUG_SETTINGS(R.string.vdms_acc_debug_settings),
        LOADING(R.string.vdms_acc_loading),
        MULTI_AUDIO(R.string.vdms_acc_multi_audio_control),
        SEEK_BAR(R.string.vdms_acc_seek_bar),
        POPOUT(R.string.vdms_acc_popout),
        VIDEO_PLAYER_VIEW_CONTAINER(R.string.video_player_view_container_desc),
        AUDIO_PLAYER_VIEW_CONTAINER(R.string.audio_player_view_container_desc),
        CONTROLS_SHOWN(R.string.control_shown),
        CONTROLS_HIDDEN(R.string.control_hidden);

        private final int stringResId;

        ContentDescription(int stringResId) {
            this.stringResId = stringResId;
        }

        /**
         * Dereferences its argument, so callers check for null first, as applyContentDescription
         * does.
         */
        @StringRes
        public static int resIdOf(ContentDescription contentDescription) {
            return contentDescription.getStringResId();
        }

        @StringRes
        private int getStringResId() {
            return stringResId;
        }
    }

}
