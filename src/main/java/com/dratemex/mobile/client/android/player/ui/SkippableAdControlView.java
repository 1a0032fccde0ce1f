/*
 * A text view showing the skip-ad countdown and button for whichever player is bound; bind moves
 * its single play-time listener from the old player to the new one, and that listener rewrites
 * text, icon and click handler on each update.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;

public class SkippableAdControlView extends AppCompatTextView implements IPlayerControl {
    /**
     * The player this control is bound to.
     */
    public VDMSPlayer player;

    /**
     * One instance for the view's lifetime, so the object removed from the old player is the same
     * one that was added.
     */
    public final PlayTimeListener playTimeListener = new PlayTimeListener(this);

    public SkippableAdControlView(Context context) {
        super(context);
    }

    public SkippableAdControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkippableAdControlView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    public void bind(@Nullable VDMSPlayer vdmsPlayer) {
        setBackgroundColor(getResources().getColor(R.color.vdms_play_orb_color));
        setTextColor(getResources().getColor(R.color.skip_ad_text_color));
        VDMSPlayer oldPlayer = player;
        PlayTimeListener listener = playTimeListener;
        if (oldPlayer != null) {
            oldPlayer.removePlaybackPlayTimeChangedListener(listener);
        }

        // Stays blank and hidden until the new player's first time update; passing null unbinds
        // without re-registering.
        setVisibility(View.GONE);
        setText("");
        player = vdmsPlayer;
        if (player != null) {
            player.addPlaybackPlayTimeChangedListener(listener);
        }
    }
}
