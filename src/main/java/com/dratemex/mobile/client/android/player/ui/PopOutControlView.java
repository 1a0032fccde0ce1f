package com.dratemex.mobile.client.android.player.ui;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil;

/**
 * Button that pops the video out: the activity holding the player view goes into
 * picture-in-picture (the activity declares supportsPictureInPicture and handles the mode change).
 * Shown only while bound to a valid player.
 */
public class PopOutControlView extends AppCompatImageView implements IPlayerControl {

    @Nullable
    protected VDMSPlayer player;

    public PopOutControlView(Context context) {
        this(context, null);
    }

    public PopOutControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopOutControlView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(R.drawable.ic_pop_out);
        UIAccessibilityUtil.setContentDescriptionPopOut(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popOut();
            }
        });
    }

    /**
     * Clicks do nothing before bind, or when the view's context holds no activity.
     */
    public final void popOut() {
        Activity activity = ActivityUtil.scanForActivity(getContext());
        if (!isValidPlayer(player) || activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.enterPictureInPictureMode();
        }
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        this.player = player;
        setVisibility(isValidPlayer(player) ? VISIBLE : GONE);
    }
}
