/*
 * Shows a text badge over the video while a live stream is playing, and hides it otherwise. bind
 * moves two listeners from the previous player to the new one and recomputes visibility at once.
 * After that, every play-time tick and every onPlaying callback calls updateVisibility again. Both
 * inner listeners read the view's player field rather than holding their own reference, so they
 * act on the player most recently bound.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener;

/**
 * This view displays a LIVE badge over the video surface when the content being played is Live.
 * <p>
 * Usage:
 *
 * <pre>{@code
 * <com.dratemex.mobile.client.android.player.ui.ControlsLayout
 *     ...
 *
 *     <com.dratemex.mobile.client.android.player.ui.LiveBadgeControlView
 *             android:id="@+id/live_badge_view"
 *             android:layout_width="40dp"
 *             android:layout_height="wrap_content"
 *             android:layout_margin="7dp"
 *
 *             android:layout_alignParentEnd="true"/>
 * </com.dratemex.mobile.client.android.player.ui.ControlsLayout>
 * }</pre>
 */
public class LiveBadgeControlView extends AppCompatTextView implements IPlayerControl {
	protected VDMSPlayer player;
	protected boolean isLive;
	public final PlayTimeListener playTimeListener;
	public final LiveBadgePlaybackListener playbackListener;

	public LiveBadgeControlView(Context context) {
		this(context, null);
	}

	public LiveBadgeControlView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public LiveBadgeControlView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.playTimeListener = new PlayTimeListener();
		this.playbackListener = new LiveBadgePlaybackListener();
	}

	/**
	 * Text is set only when empty, so a label given in layout XML is kept. The badge is VISIBLE
	 * only while isLive() holds, so it drops to GONE during an ad or before playback has begun,
	 * and comes back on a later tick.
	 */
	public final void updateVisibility(@NonNull VDMSPlayer player) {
		if (player == null) {
			return;
		}

		player.getCurrentMediaItem();
		boolean supportLive = isLive();
		if (supportLive && TextUtils.isEmpty(getText())) {
			setText(getResources().getString(R.string.vdms_acc_live));
		}
		setBackground(getResources().getDrawable(R.drawable.vdms_live_background));
		setVisibility(supportLive ? VISIBLE : GONE);
	}

	@Override
	public void bind(@Nullable VDMSPlayer player) {
		VDMSPlayer prevPlayer = this.player;
		PlaybackEventListener prevPlayback = playbackListener;
		PlaybackPlayTimeChangedListener playTimeChangedListener = playTimeListener;
		if (prevPlayer != null) {
			prevPlayer.removePlaybackPlayTimeChangedListener(playTimeChangedListener);
			prevPlayer.removePlaybackEventListener(prevPlayback);
		}

		// Hidden until the new player proves to be live; the edit-mode check leaves the layout
		// preview untouched.
		if (!isInEditMode()) {
			setVisibility(GONE);
		}
		this.player = player;
		if (player == null) {
			return;
		}

		isLive = player.isLive();
		updateVisibility(player);
		player.addPlaybackPlayTimeChangedListener(playTimeChangedListener);
		player.addPlaybackEventListener(prevPlayback);
	}

	/**
	 * All three player checks must pass: for a live stream that is playing an ad this returns
	 * false and the badge hides.
	 */
	public boolean isLive() {
		if (player == null) {
			return false;
		}

		return player.hasPlaybackBegun() && player.isLive() && !player.isPlayingAd();
	}

	/**
	 * Runs on each play-time update, which keeps the badge in step with ad breaks that start or
	 * end mid-stream.
	 */
	public final class PlayTimeListener extends PlaybackPlayTimeChangedListener.Base {
		@Override
		public final void onPlayTimeChanged(long playTimeMillis, long bufferedPositionMillis) {
			super.onPlayTimeChanged(playTimeMillis, bufferedPositionMillis);
			if (player == null) {
				return;
			}

			updateVisibility(player);
		}
	}

	public final class LiveBadgePlaybackListener extends PlaybackEventListener.Base {
    @Override
    public final void onPlaying() {
      super.onPlaying();
      if (player == null) {
        return;
      }
      updateVisibility(player);
    }
  }
}
