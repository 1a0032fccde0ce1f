/*
 * Assembles a horizontal LinearLayout in code (icon, weighted message, optional button, optional
 * dismiss icon) and keeps the timing and placement settings beside it for the FujiSuperToast
 * singleton to read through the getters. The constructor creates all four children once and hides
 * the optional ones. Setters only change those children or plain fields, and the style and
 * dark-mode setters repaint through applyColors. Clicks on the button and on the dismiss icon both
 * call dismiss on that same singleton instance.
 */
package com.yahoo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Builds one Fuji toast: an icon, the message, an optional button and dismiss icon on a rounded
 * background coloured by style and dark mode; [show] hands it to [FujiSuperToast].
 */
public class FujiSuperToastBuilder {
    /**
     * Used when setDuration is never called; the value is in milliseconds.
     */
    private static final int DEFAULT_DURATION_MS = 3000;

    /**
     * Kept after construction because dp reads the display density from its resources on every
     * call.
     */
    private final Context context;
    /**
     * Root of the toast; getView returns this same object, so setter calls made after getView
     * still change what is shown.
     */
    private final LinearLayout view;
    /**
     * Hidden until setIcon gets a non-null drawable.
     */
    private final ImageView iconView;
    /**
     * Takes all leftover width (weight 1), which keeps the button and dismiss icon at the end.
     */
    private final TextView messageView;
    /**
     * Visible only while it has text or an end drawable; see updateButtonVisibility.
     */
    private final TextView buttonView;
    /**
     * Hidden until setDismissButton gets a non-null icon.
     */
    private final ImageView dismissView;
    /**
     * Together with toastStyle, picks the colours in applyColors; false until setIsDarkMode is
     * called.
     */
    private boolean darkMode;
    /**
     * Compared against FujiSuperToast style constants; any value other than error or success gets
     * the info background.
     */
    private int toastStyle = FujiSuperToast.STYLE_INFO;
    /**
     * In milliseconds; stored only and read back through getDuration, not applied by this class.
     */
    private int duration = DEFAULT_DURATION_MS;
    /**
     * In dp; stored only, never converted or applied here.
     */
    private int extraBottomMargin;
    /**
     * Stored only and read back through getShouldPersistAcrossActivities.
     */
    private boolean shouldPersistAcrossActivities;

    /**
     * The addView calls run in on-screen order for a horizontal layout (icon, message, button,
     * dismiss). applyColors runs last, so the default info style is painted even if no setter is
     * ever called.
     */
    public FujiSuperToastBuilder(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of padding on every side, converted to pixels.
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        // Fixed 24 dp square slot whatever the drawable's own size.
        view.addView(iconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        messageView = new TextView(context);
        // The ids let code that holds only the root view find the message and button with
        // findViewById.
        messageView.setId(R.id.toast_message);
        // Zero width with weight 1 makes the message fill what the other children leave, so long
        // text wraps instead of pushing them out.
        LinearLayout.LayoutParams messageParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        // 8 dp gap after the icon; it still applies when the icon is gone.
        messageParams.setMarginStart(dp(8));
        view.addView(messageView, messageParams);
        buttonView = new TextView(context);
        buttonView.setId(R.id.toast_button);
        buttonView.setVisibility(View.GONE);
        view.addView(buttonView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dismissView = new ImageView(context);
        dismissView.setVisibility(View.GONE);
        view.addView(dismissView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        applyColors();
    }

    /**
     * Multiplies by density and truncates toward zero. For example, 12 dp at density 2.625 gives
     * 31.5, which becomes 31 px.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a new rounded background on each call, so the latest style and dark-mode values win
     * whatever order they were set in. Error and success keep one fill in both modes; info picks
     * one fill for dark mode and another otherwise. Text is black only for info in dark mode, and
     * white in every other case.
     */
    private void applyColors() {
        int background;
        if (toastStyle == FujiSuperToast.STYLE_ERROR) {
            background = 0xFFD0021B;
        } else if (toastStyle == FujiSuperToast.STYLE_SUCCESS) {
            background = 0xFF1A8A4A;
        } else {
            background = darkMode ? 0xFFE0E4E9 : 0xFF232A31;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        // 8 dp corner radius, in pixels.
        shape.setCornerRadius(dp(8));
        view.setBackground(shape);
        int text = toastStyle == FujiSuperToast.STYLE_INFO && darkMode ? Color.BLACK : Color.WHITE;
        messageView.setTextColor(text);
        buttonView.setTextColor(text);
    }

    /**
     * Repaints at once, so calling it before or after setToastStyle gives the same colours.
     */
    public FujiSuperToastBuilder setIsDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        applyColors();
        return this;
    }

    /**
     * Takes a FujiSuperToast style constant and repaints.
     */
    public FujiSuperToastBuilder setToastStyle(int style) {
        toastStyle = style;
        applyColors();
        return this;
    }

    public FujiSuperToastBuilder setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Sets the alignment of the text inside the message view, not the toast's position.
     */
    public FujiSuperToastBuilder setTextGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    /**
     * Null hides the icon slot, so the message starts at the padding plus its 8 dp margin.
     */
    public FujiSuperToastBuilder setIcon(@Nullable Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Null or empty text hides the button unless an end drawable is also set.
     */
    public FujiSuperToastBuilder setButtonText(@Nullable String text) {
        buttonView.setText(text);
        updateButtonVisibility();
        return this;
    }

    /**
     * Puts the drawable at the end of the button text; null clears it, and the button then hides
     * if it has no text either.
     */
    public FujiSuperToastBuilder setButtonDrawable(@Nullable Drawable drawable) {
        buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        updateButtonVisibility();
        return this;
    }

    /**
     * Index 2 of getCompoundDrawablesRelative is the end slot that setButtonDrawable fills; a
     * drawable in any other slot does not count.
     */
    private void updateButtonVisibility() {
        boolean hasText = buttonView.getText() != null && buttonView.getText().length() > 0;
        boolean hasDrawable = buttonView.getCompoundDrawablesRelative()[2] != null;
        buttonView.setVisibility(hasText || hasDrawable ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps the listener so that the host's click runs first and the singleton's dismiss runs
     * after it; null removes the click handler.
     */
    public FujiSuperToastBuilder setButtonListener(@Nullable View.OnClickListener listener) {
        buttonView.setOnClickListener(listener == null ? null : v -> {
            listener.onClick(v);
            FujiSuperToast.getInstance().dismiss();
        });
        return this;
    }

    /**
     * A dismiss icon that closes the toast and then runs [onDismiss].
     */
    public FujiSuperToastBuilder setDismissButton(@Nullable Drawable icon,
            @Nullable View.OnClickListener onDismiss) {
        dismissView.setImageDrawable(icon);
        dismissView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        // Here dismiss runs before the host listener, the opposite order to the action button. The
        // handler is set even when icon is null, but the view is then gone.
        dismissView.setOnClickListener(v -> {
            FujiSuperToast.getInstance().dismiss();
            if (onDismiss != null) {
                onDismiss.onClick(v);
            }
        });
        return this;
    }

    /**
     * Stored as given, in milliseconds.
     */
    public FujiSuperToastBuilder setDuration(int durationMs) {
        duration = durationMs;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Space in dp between the toast and the bottom of its container.
     */
    public FujiSuperToastBuilder setExtraBottomMargin(int marginDp) {
        extraBottomMargin = marginDp;
        return this;
    }

    public int getExtraBottomMargin() {
        return extraBottomMargin;
    }

    public FujiSuperToastBuilder setShouldPersistAcrossActivities(boolean persist) {
        shouldPersistAcrossActivities = persist;
        return this;
    }

    public boolean getShouldPersistAcrossActivities() {
        return shouldPersistAcrossActivities;
    }

    /**
     * Returns the live root, not a copy.
     */
    public View getView() {
        return view;
    }

    /**
     * Passes the whole builder rather than only the view, so duration, bottom margin and
     * persistence go along with it.
     */
    public void show() {
        FujiSuperToast.getInstance().show(this);
    }
}
