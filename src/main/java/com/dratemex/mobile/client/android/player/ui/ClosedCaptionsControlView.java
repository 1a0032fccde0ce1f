package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;

/**
 * Closed captions button: the player shows captions as the system's captioning setting says, so a
 * click opens that setting (ViewClickDispatcher, kind 0). Shown only while bound to a valid player.
 */
public class ClosedCaptionsControlView extends AppCompatTextView implements IPlayerControl {

    @Nullable
    public VDMSPlayer player;
    public final UiTelemetryManager telemetryManager = new UiTelemetryManager();

    public ClosedCaptionsControlView(Context context) {
        this(context, null);
    }

    public ClosedCaptionsControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClosedCaptionsControlView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(R.string.vdms_closed_captions);
        setTextColor(0xFF000000);
        setBackgroundResource(R.drawable.ic_closed_captions);
        setOnClickListener(new ViewClickDispatcher(this, 0));
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        this.player = player;
        setVisibility(isValidPlayer(player) ? VISIBLE : GONE);
    }
}
