/*
 * Shows a button during an ad break that hands the ad's click URL to a MoreInfoClickListener. It
 * gets that URL from two sources. showMoreInfo reads the current break item's config, and is
 * called at bind and on each content change into a break. onMoreInfoVisible reads ad metadata from
 * cues passed in through the ControlsLayout listener. The button is hidden only by the playback
 * listener, when content changes to something with no break item.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratemex.mobile.client.android.analytics.events.player.MoreInfoViewCreatedEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.AdMetadata;
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;

import java.net.URL;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Displays a button in the player that allows the user to navigate to
 * additional information related to an ad via a browser or another app.
 * This button is available only during ad break. <br />
 *
 * Example:
 * <pre>{@code
 * <com.dratemex.mobile.client.android.player.ui.MoreInfoView
 *             style="@style/Widget.AppCompat.Button.Borderless"
 *             android:id="@+id/moreInfoView"
 *             android:layout_width="wrap_content"
 *             android:layout_height="wrap_content"
 *             android:background="@android:color/transparent"
 *             android:padding="8dp"
 *             android:visibility="gone" /> }
 * </pre>
 */
public class MoreInfoView extends AppCompatTextView implements IPlayerControl,
    ControlsLayout.VisibilityListener {

  public VDMSPlayer player;
  public final MoreInfoPlaybackListener playbackListener;

  public MoreInfoView(final Context context) {
    super(context);
    playbackListener = new MoreInfoPlaybackListener();
  }

  public MoreInfoView(
      final Context context,
      final AttributeSet attrs,
      final int defStyleAttr
  ) {
    super(context, attrs, defStyleAttr);
    playbackListener = new MoreInfoPlaybackListener();
  }

  public MoreInfoView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    playbackListener = new MoreInfoPlaybackListener();
  }

  /**
   * Walks up the parent chain to the nearest ControlsLayout ancestor; returns null when the view
   * is detached or has no such ancestor.
   */
  @Nullable
  private ControlsLayout getControlsLayout() {
    ViewParent parent = getParent();
    while (parent != null && !(parent instanceof ControlsLayout)) {
      parent = parent.getParent();
    }
    if (parent == null) {
      return null;
    }
    return (ControlsLayout) parent;
  }

  @Override
  public void bind(final @Nullable VDMSPlayer player) {
    VDMSPlayer prevPlayer = this.player;
    PlaybackEventListener eventListener = playbackListener;

    if (prevPlayer != null) {
      prevPlayer.removePlaybackEventListener(eventListener);
    }
    // The view is removed from the layout's listeners here and added back after the player swap,
    // with the layout looked up again each time.
    if (getControlsLayout() != null) {
      getControlsLayout().removeListener(this);
    }

    this.player = player;

    if (player != null) {
      player.logEvent(new MoreInfoViewCreatedEvent()); //Log the UI control creation in telemetry.
      showMoreInfo();
      player.addPlaybackEventListener(eventListener);
    }

    if (getControlsLayout() != null) {
      getControlsLayout().addListener(this);
    }
  }

  @Override
  public void onMoreInfoVisible(@NotNull final List<Cue> cues) {
    // Only the first cue is read, so the list must hold at least one. A cue without ad metadata or
    // a click-through URL leaves the button as it is.
    AdMetadata adMetadata = cues.get(0).getAdMetadata();
    if (adMetadata == null) {
      return;
    }
    URL tempClickUrl = adMetadata.getClickThroughUrl();
    if (tempClickUrl == null) {
      return;
    }
    String clickUrl = tempClickUrl.toString();
    setText(getResources().getString(R.string.vdms_acc_view_chrome_ad_more_info));
    setVisibility(VISIBLE);
    setOnClickListener(new MoreInfoClickListener(this, clickUrl));
  }

  /**
   * Requires a bound player, a current break item with a config, and a non-empty click URL. If any
   * of these is missing, the view is left as it is, not hidden.
   */
  public void showMoreInfo() {
    if (player != null
        && player.getCurrentBreakItem() != null
        && player.getCurrentBreakItem().getConfig() != null
        && !TextUtils.isEmpty(player.getCurrentBreakItem().getConfig().getClickUrl())
    ) {
      String clickUrl = player.getCurrentBreakItem().getConfig().getClickUrl();
      setText(getResources().getString(R.string.vdms_acc_view_chrome_ad_more_info));
      setVisibility(VISIBLE);
      // A new click listener replaces any earlier one, so a tap opens the URL from the most recent
      // call.
      setOnClickListener(new MoreInfoClickListener(this, clickUrl));
    }
  }

  public final class MoreInfoPlaybackListener extends PlaybackEventListener.Base {
    @Override
    public final void onContentChanged(
        final int contentType,
        final MediaItem mediaItem,
        final BreakItem breakItem
    ) {
      super.onContentChanged(contentType, mediaItem, breakItem);
      // A change into a break item re-checks the break item; any other change hides the button.
      if (player != null && breakItem != null) {
        showMoreInfo();
      } else {
        setVisibility(GONE);
      }
    }
  }
}
