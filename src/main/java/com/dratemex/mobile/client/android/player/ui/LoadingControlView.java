/*
 * Drives an indeterminate busy spinner from player callbacks. bind moves a single listener to the
 * new player and sets the first state from isInitiallyBuffering. The listener then calls show on
 * callbacks that begin work (buffer start, idle, initializing, preparing, fatal-error retry). It
 * calls hide on callbacks that end it (buffer complete, first frame, initialized, prepared,
 * errors, and a PLAYING or VIDEO_ERROR telemetry event). Every show goes through the overridden
 * show, which refuses to display over finished, failed or competing playback.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;
import com.dratemex.mobile.client.android.player.ui.widget.ContentLoadingProgressBar;

/**
 * This view is used to display a busy indicator whenever the player is busy loading or
 * buffering.
 */
public class LoadingControlView extends ContentLoadingProgressBar implements IPlayerControl {
	public VDMSPlayer player;
	public final LoadingPlaybackListener playbackListener;

	public LoadingControlView(Context context) {
		this(context, null);
	}

	public LoadingControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		playbackListener = new LoadingPlaybackListener();
		// Starts indeterminate and GONE, so nothing spins before a player is bound.
		setIndeterminate(true);

		setVisibility(GONE);
		UIAccessibilityUtil.setContentDescriptionLoading(this);
	}

	@Override
	public void bind(@Nullable final VDMSPlayer player) {
		VDMSPlayer prevPlayer = this.player;
		VDMSPlayerListener eventListener = playbackListener;
		if (prevPlayer != null) {
			prevPlayer.removeVDMSPlayerListener(eventListener);
		}

		this.player = player;
		// With no player there is nothing to wait for, so the spinner is hidden.
		if (player == null) {
			hide();
			return;
		}

		if (player.isInitiallyBuffering()) {
			show();
		} else {
			hide();
		}
		player.addVDMSPlayerListener(eventListener);
	}

	/**
	 * Ignores the request in three cases: the position has passed the duration of non-live
	 * content, the engine reports a complete or error state, or the repository says another player
	 * is playing. Otherwise it defers to the progress bar's own show. hide has no such guard here.
	 */
	@Override
	public void show() {
		// Don't show if playback is complete or errored, or another player is playing
		if (player != null
				&& (((player.getCurrentPositionMs() > player.getDurationMs()) && !player.isLive())
				|| player.getEngineState().inCompleteState()
				|| PlayerRepository.INSTANCE.isAnyoneElsePlaying(player)
				|| player.getEngineState().inErrorState())) {
			Log.v(LoadingControlView.class.getSimpleName(), "Player in complete state, ignore LoadingControlView");
			return;
		}

		super.show();
	}

	public final class LoadingPlaybackListener extends VDMSPlayerListener.Base {
		@Override
		public final void onBufferComplete() {
			super.onBufferComplete();
			hide();
		}

		@Override
		public final void onBufferStart() {
			super.onBufferStart();
			show();
		}

		@Override
		public final void onEvent(TelemetryEvent event) {
			super.onEvent(event);
			// Only VIDEO_ERROR and PLAYING hide the spinner; every other telemetry type is
			// ignored.
			switch (TelemetryEventType.fromString(event.type())) {
				case VIDEO_ERROR:
					hide();
					return;
				case PLAYING:
					hide();
					return;
				default:
					return;
			}
		}

		@Override
		public final void onFatalErrorRetry() {
			super.onFatalErrorRetry();
			show();
		}

		/**
		 * The first rendered frame shows that loading has finished, so the spinner hides even
		 * without a buffer-complete callback.
		 */
		@Override
		public final void onFrame() {
			super.onFrame();
			hide();
		}

		@Override
		public final void onIdle() {
			super.onIdle();
			show();
		}

		@Override
		public final void onInitialized() {
			super.onInitialized();
			hide();
		}

		@Override
		public final void onInitializing() {
			super.onInitializing();
			show();
		}

		@Override
		public final void onPlaybackFatalErrorEncountered(String message, String errorCode) {
			super.onPlaybackFatalErrorEncountered(message, errorCode);
			hide();
		}

		@Override
		public final void onPlaybackNonFatalErrorEncountered(String message, String errorCode) {
			super.onPlaybackNonFatalErrorEncountered(message, errorCode);
			hide();
		}

		@Override
		public final void onPrepared() {
			super.onPrepared();
			hide();
		}

		@Override
		public final void onPreparing() {
			super.onPreparing();
			show();
		}

		@Override
		public final void onVideoApiError(
				MediaItem mediaItem, String errCode, String errMessage, String requestUrl) {
			super.onVideoApiError(mediaItem, errCode, errMessage, requestUrl);
			hide();
		}
	}
}
