/*
 * Overlays a fixed logo image on the video and fades it out of the way of the player controls.
 * bind only moves a playback listener from the previous player to the new one; that listener makes
 * the logo visible when playback starts. Fading is driven separately through onChromeVisible, the
 * ControlsLayout.VisibilityListener callback.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;

/**
 * This view displays a logo over the video surface. It fades out while the controls are
 * visible and fades back in when they are hidden.
 * <p>
 * Usage:
 * <pre>{@code
 * <com.dratemex.mobile.client.android.player.ui.ControlsLayout
 *     ...
 *
 *     <com.dratemex.mobile.client.android.player.ui.LogoView
 *             android:id="@+id/vdms_controls_logo"
 *             android:layout_width="wrap_content"
 *             android:layout_height="wrap_content"
 *             android:paddingEnd="10dp"
 *
 *             android:layout_alignParentEnd="true"
 *             android:layout_alignParentBottom="true"/>
 * </com.dratemex.mobile.client.android.player.ui.ControlsLayout>
 * }</pre>
 */
public class LogoView extends AppCompatImageView implements IPlayerControl, ControlsLayout.VisibilityListener {
	public VDMSPlayer player;
	public final LogoPlaybackListener playbackListener;

	public LogoView(Context context) {
		this(context, null);
	}

	public LogoView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LogoView(Context context, @Nullable AttributeSet attrs, @Nullable int defStyleRes) {
		super(context, attrs, defStyleRes);
		playbackListener = new LogoPlaybackListener();

		// The drawable is fixed in code; no styled attribute is read for it.
		Drawable drawable = getResources().getDrawable(R.drawable.logo);
		setImageDrawable(drawable);
	}

	@Override
	public void bind(@Nullable VDMSPlayer player) {
		VDMSPlayer prevPlayer = this.player;
		PlaybackEventListener listener = playbackListener;
		if (prevPlayer != null) {
			prevPlayer.removePlaybackEventListener(listener);
		}

		this.player = player;
		if (player == null) {
			return;
		}

		player.addPlaybackEventListener(listener);
	}

	/**
	 * Fades to transparent in 300 ms when the controls show and back to opaque in 500 ms when they
	 * hide. Only alpha changes, so the view stays in the layout.
	 */
	@Override
	public void onChromeVisible(final boolean isVisible) {
		if (isVisible) {
			animate().alpha(0).setDuration(300).start();
		} else {
			animate().alpha(1).setDuration(500).start();
		}

	}

	/**
	 * Only onPlaying is handled; no callback here hides the logo again.
	 */
	public final class LogoPlaybackListener extends PlaybackEventListener.Base {
		@Override
		public final void onPlaying() {
			super.onPlaying();
			setVisibility(View.VISIBLE);
		}
	}
}
