package com.dratemex.mobile.client.android.player.ui.behaviors;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.AutoPlayControls;
import com.dratemex.mobile.client.android.player.ui.widget.WindowUtils;

/**
 * ViewHierarchyVisibilityRule does the work to figure if the video view is going to be visible
 * to the user at the time in terms of rendered pixels, or if something is occluding it.
 *
 * It checks whether any view drawn above the player in the view hierarchy (up to the content
 * view) overlaps the player's on-screen area.
 */
public class ViewHierarchyVisibilityRule implements AutoManagedPlayerViewBehavior.Rule,
        ViewTreeObserver.OnGlobalLayoutListener {

    public final Rect childRect = new Rect();
    public final Rect playerRect = new Rect();
    public PlayerView playerView;

    public boolean covered;

    public final AutoPlayControls autoPlayControls;

    public ViewHierarchyVisibilityRule(@NonNull AutoPlayControls autoPlayControls) {
        this.autoPlayControls = autoPlayControls;
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PlayerView playerView) {
        this.playerView = playerView;
        playerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Evaluates at once so the covered state is known before the first layout callback.
        onGlobalLayout();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PlayerView playerView) {
        this.playerView = null;
        playerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // A player without a ViewGroup parent counts as uncovered.
        boolean isPlayerOccluded = playerView.getParent() instanceof ViewGroup
                && isOverlapped((ViewGroup)playerView.getParent(), playerView);

        covered = isPlayerOccluded;

        // Every layout pass calls play or pause, so this rule drives playback and does not only
        // gate it.
        if (!covered) {
            autoPlayControls.play();
        } else {
            autoPlayControls.pause();
        }
    }

    /**
     * A recursive method that tells whether any view drawn after the given child, in this group
     * or in any ancestor up to the content view, overlaps the player view.
     *
     * @param viewGroup the view group whose later children are checked.
     * @param detachedView the child of the view group to start after.
     * @return true if the player view is located behind other views and therefore can be occluded.
     */
    public final boolean isOverlapped(ViewGroup viewGroup, View detachedView) {
        if (viewGroup == null) {
            return false;
        }

        WindowUtils.getAbsoluteGlobalRect(playerView, playerRect);

        // Later siblings draw over earlier ones in the default order, so only children after this
        // one can cover it. If the child is not found, indexOfChild returns -1 and the loop checks
        // every child.
        for (int i = viewGroup.indexOfChild(detachedView) + 1; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt.getVisibility() != View.VISIBLE) {
                continue;
            }

            WindowUtils.getAbsoluteGlobalRect(childAt, childRect);
            // An overlap of even one pixel by any visible later child counts, whatever that
            // child's alpha.
            if (childRect.intersect(playerRect)) {
                return true;
            }
        }
        // The walk stops at the content view, so views above it in the window are never checked.
        if (viewGroup.getId() == android.R.id.content) {
            return false;
        }

        ViewParent parent = viewGroup.getParent();
        return parent instanceof ViewGroup && isOverlapped((ViewGroup) parent, viewGroup);
    }

    @Override
    public boolean videoCanPlay() {
        return !covered;
    }
}
