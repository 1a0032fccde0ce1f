/*
 * Shows an audio-language button once the bound player reports its available languages, and opens
 * a single-choice dialog to pick one. The player pushes the language set and the current choice
 * through languageHandler, which stores them in the view's fields and reveals the icon. The click
 * handler later builds the dialog from those stored fields. setImageResource always records the
 * resource but only draws it while the view is VISIBLE, so callers set visibility first.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.MultiAudioLanguageListener;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

import java.util.Arrays;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The view allows to display a custom multi audio icon and lets you switch between all provided languages.
 * <p>
 * Styling:
 * <ul>
 *     <li>multiAudioDrawable - Defines a drawable for MultiAudio icon.</li>
 * </ul>
 * <p>
 * Uses:
 * <ul>
 *     <li>{@link VDMSPlayer#addMultiAudioLanguageListener}</li>
 * </ul>
 */
public class MultiAudioControlView extends AppCompatImageView implements IPlayerControl {

    public final UiTelemetryManager telemetry = new UiTelemetryManager();
    public VDMSPlayer player;
    public SortedSet<String> languages = new TreeSet<>();
    public String selectedLanguage;
    @DrawableRes
    public int audioDrawableRes;

    public final MultiAudioLanguageListener languageHandler;

    public MultiAudioControlView(final Context context) {
        this(context, null);
    }

    public MultiAudioControlView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiAudioControlView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiAudioControlView);
        try {
            // Icon resolution order: the built-in default, replaced by the theme's
            // multiAudioDrawable if set, replaced in turn by the attribute on this view in XML.
            int defaultRes = R.drawable.ic_fuji_multi_audio;
            TypedValue themeDrawableValue = new TypedValue();
            context.getTheme()
                    .resolveAttribute(R.attr.multiAudioDrawable, themeDrawableValue, true
                    );
            // A resourceId of 0 means the theme attribute did not resolve to a resource, so the
            // built-in default stays.
            if (themeDrawableValue.resourceId != 0) {
                defaultRes = themeDrawableValue.resourceId;
            }

            audioDrawableRes = a.getResourceId(R.styleable.MultiAudioControlView_multiAudioDrawable,
                    defaultRes
            );
        } finally {
            a.recycle();
        }

        // Visibility is set before the image because setImageResource only draws while visible; in
        // the layout preview the icon shows at once.
        if (isInEditMode()) {
            setVisibility(VISIBLE);
            setImageResource(audioDrawableRes);
        } else {
            setVisibility(GONE);
        }

        languageHandler = new MultiAudioLanguageListener() {
            @Override
            public void onMultiAudioLanguageAvailable(
                    final SortedSet<String> languages,
                    final String selectedLanguage
            ) {
                // The fields take the listener's set by reference, so the dialog reads whatever
                // set the player last delivered.
                MultiAudioControlView.this.languages = languages;
                MultiAudioControlView.this.selectedLanguage = selectedLanguage;
                setVisibility(VISIBLE);
                setImageResource(audioDrawableRes);
            }
        };

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                OnClickBytecodeEntrypoint.onClick(v);
                // The array follows the set's sorted order. indexOf gives -1 when the selected
                // language is not in it, and AlertDialog then shows no item checked.
                String[] languagesArray = languages.toArray(new String[languages.size()]);
                // A one-element array gives this click code and the choice listener a shared,
                // mutable slot for the index.
                final int[] selectedIndex = new int[1];
                selectedIndex[0] = Arrays.asList(languagesArray)
                        .indexOf(selectedLanguage);
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.vdms_acc_audio)
                        .setSingleChoiceItems(
                                languagesArray,
                                selectedIndex[0],
                                new AudioChoiceClickListener(MultiAudioControlView.this,
                                        selectedIndex,
                                        languagesArray
                                )
                        )
                        .create()
                        .show();
            }
        });

        UIAccessibilityUtil.setContentDescriptionMultiAudio(this);
    }

    @Override
    public void bind(VDMSPlayer player) {
        VDMSPlayer prevPlayer = this.player;
        MultiAudioLanguageListener listener = languageHandler;
        if (prevPlayer != null) {
            prevPlayer.removeMultiAudioLanguageListener(listener);
        }

        // Hides the button on every rebind until the new player reports languages; the preview
        // keeps it visible.
        setVisibility(isInEditMode() ? VISIBLE : GONE);

        this.player = player;
        if (player == null) {
            return;
        }

        player.addMultiAudioLanguageListener(listener);
    }

    /**
     * When the view is hidden, the resource is only stored; it is drawn later, when
     * languageHandler makes the view visible and sets it again.
     */
    @Override
    public void setImageResource(@DrawableRes final int resId) {
        audioDrawableRes = resId;
        if (getVisibility() == VISIBLE) {
            super.setImageResource(resId);
        }
    }

}
