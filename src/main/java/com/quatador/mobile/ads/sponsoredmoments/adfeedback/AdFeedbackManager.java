/*
 * Drives the ad-feedback user flow for sponsored ads. The submitFeedback overloads collect the
 * feedback config and beacon URLs from an ad unit, build an AdFeedback, and may fire an intent
 * beacon and log an event. They then hand off to showFeedbackMenu, which starts the config request
 * and, depending on the feedback type, shows a bottom-sheet menu, a prompt or the options flow.
 * Like, dislike and option choices go through showPositiveFeedback, showNegativeFeedback,
 * handleGiveFeedback and showOptionsDialog to completeSubmission. Every step reads the shared
 * config, menuItems, handler and weak listener, so setAdFeedbackConfig and setAdFeedbackListener
 * should be called before any submitFeedback, and destroy should be called when the Activity goes
 * away.
 */
package com.quatador.mobile.ads.sponsoredmoments.adfeedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.flurry.android.internal.YahooNativeAdUnit;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quatador.mobile.ads.sponsoredmoments.R;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TrackingUtil;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.AdViewTag;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAd;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;
import com.quatador.mobile.analytics.Config;
import com.yahoo.mobile.client.share.util.AndroidUtil;
import com.yahoo.widget.FujiSuperToast;
import com.yahoo.widget.FujiSuperToastBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFeedbackManager {
    /**
     * Delay between two polls in waitForMenuConfig. It is passed to Handler.postDelayed, so the
     * unit is milliseconds.
     */
    public static final int ADFEEDBACK_FLOW_MILLIS = 100;
    public static final String TABOOLA_ADVERTISER_ID = "2351069";

    private static final String TAG = "AdFeedbackManager";

    /**
     * Used to inflate layouts, resolve resources and start view intents. Whenever
     * isFujiStyleToast() is true, it is also cast to Activity for attaching and detaching toasts,
     * so in that mode it must be an Activity or those casts throw.
     */
    public final Context context;
    /**
     * Held weakly, so this manager does not keep the listener alive. Every callback site checks
     * both a null reference (no listener set yet) and a cleared referent before calling it.
     */
    public WeakReference<IAdFeedbackListener> listenerRef;
    /**
     * May stay null. Every reader checks for null first, and each null case has a default: no
     * forced dark mode, no toast-style messages, the close row not shown by showFeedbackMenu, and
     * a 7000 ms auto-dismiss for layout dialogs.
     */
    public AdFeedbackConfig config;
    /**
     * These four flags are fixed at construction. They only matter when no configured menu items
     * are shown, because they choose which default rows (advertise, go ad free, go premium) become
     * visible; largeCardStyle also picks the large card layout.
     */
    public final boolean showAdvertise;
    public final boolean showGoAdFree;
    public final boolean showGoPremium;
    public final boolean largeCardStyle;
    /**
     * Caller-supplied rows. When the config carries a non-empty menu item list, that list is
     * assigned here while a menu is built, and it stays in place for every later menu from this
     * manager.
     */
    public List<AdFeedbackMenuItem> menuItems;
    /**
     * Makes the go-ad-free row visible even when showGoAdFree is false, and swaps its icon for a
     * light or dark themed drawable.
     */
    public boolean useGoAdFreeIcon;

    /**
     * Chooses the sheet layout. FB_MENU_HEADER inflates the header layout, whose root is a
     * ConstraintLayout and whose rows live in fragment_menu_bottom. FB_MENU_V2 inflates the large
     * card layout. FB_MENU_V1 inflates the like/dislike layout, unless largeCardStyle is set, in
     * which case the large card layout is used.
     */
    public enum AdFeedbackMenuVersion {
        FB_MENU_V1,
        FB_MENU_V2,
        FB_MENU_HEADER
    }

    /**
     * Default for the single-argument constructor, which leaves useGoAdFreeIcon at false as well.
     */
    public AdFeedbackMenuVersion menuVersion = AdFeedbackMenuVersion.FB_MENU_V1;

    /**
     * Minimal form: every optional menu row is off, and the V1 layout is used.
     */
    public AdFeedbackManager(Context ctx) {
        context = ctx;
        showAdvertise = false;
        showGoAdFree = false;
        largeCardStyle = false;
        showGoPremium = false;
    }

    public AdFeedbackManager(Context ctx, boolean showAdvertise, boolean showGoAdFree, boolean largeCardStyle, boolean showGoPremium) {
        context = ctx;
        this.showAdvertise = showAdvertise;
        this.showGoAdFree = showGoAdFree;
        this.largeCardStyle = largeCardStyle;
        this.showGoPremium = showGoPremium;
        this.menuVersion = AdFeedbackMenuVersion.FB_MENU_V1;
        this.useGoAdFreeIcon = false;
    }

    public AdFeedbackManager(Context ctx, boolean showAdvertise, boolean showGoAdFree, boolean largeCardStyle, boolean showGoPremium, boolean useGoAdFreeIcon) {
        context = ctx;
        this.showAdvertise = showAdvertise;
        this.showGoAdFree = showGoAdFree;
        this.largeCardStyle = largeCardStyle;
        this.showGoPremium = showGoPremium;
        this.menuVersion = AdFeedbackMenuVersion.FB_MENU_V1;
        this.useGoAdFreeIcon = useGoAdFreeIcon;
    }

    /**
     * Only constructor that sets a menu version other than V1. Passing FB_MENU_HEADER or
     * FB_MENU_V2 also enables the configured-item branch and the menu close button in the menu
     * builders.
     */
    public AdFeedbackManager(Context ctx, boolean showAdvertise, boolean showGoAdFree, boolean largeCardStyle, boolean showGoPremium, AdFeedbackMenuVersion menuVersion, boolean useGoAdFreeIcon) {
        context = ctx;
        this.showAdvertise = showAdvertise;
        this.showGoAdFree = showGoAdFree;
        this.largeCardStyle = largeCardStyle;
        this.showGoPremium = showGoPremium;
        this.useGoAdFreeIcon = useGoAdFreeIcon;
        this.menuVersion = menuVersion;
    }

    /**
     * The config is read again on every build and message, so a change here takes effect from the
     * next dialog or toast on. Earlier dialogs are unaffected.
     */
    public void setAdFeedbackConfig(AdFeedbackConfig config) {
        this.config = config;
    };

    /**
     * Host callbacks. onAdFeedbackAdHide fires when a dislike or custom negative flow should
     * remove the ad, onAdFeedbackComplete fires after a successful option submission, and the
     * others fire from the matching default menu rows or the thanks toast button.
     */
    public interface IAdFeedbackListener {
        void onGoPremium();
        void onAdFeedbackComplete();
        void onAdFeedbackAdHide();
        void onAdvertiseWithUs();

        void onGoAdFree();
    }

    /**
     * Taken from the config's menu config for configured menu items. It receives the clicked
     * item's menuId, and a click on an item without a listener or menuId only closes the sheet.
     */
    public interface IAdFeedbackMenuListener {
        void onAdFeedbackMenuItemClicked(Context context, String menuId);
    }

    /**
     * Polls the ad's negative option map every ADFEEDBACK_FLOW_MILLIS (100 ms) on the shared
     * handler until the config has arrived, then opens the options sheet, which shows the failure
     * toast when the config has no options. A failed config request ends the polling through the
     * listener set in showFeedbackMenu. millisStart is carried across retries only for the
     * wait-time log.
     */
    public final void waitForMenuConfig(final AdFeedback ad, final long millisStart) {
        Map<String, String> adFeedbackNegativeMap = ad.getAdFeedbackConfigNegativeMap();
        final List<String> adFeedbackNegativeOptions = new ArrayList<>(adFeedbackNegativeMap.keySet());
        final int size = adFeedbackNegativeOptions.size();
        // A non-null feedback config ends the wait even when its negative map is empty. In that
        // case showOptionsDialog falls through to the failure toast instead of polling forever.
        if (size > 0 || ad.getFeedbackConfig() != null) {
            // Clears every pending runnable on the shared handler, not just this chain, so a
            // second wait started for another ad cannot reopen a sheet later.
            handler.removeCallbacksAndMessages(null);
            Log.d(TAG, "Config Options wait: " + (System.currentTimeMillis() - millisStart));
            showOptionsDialog(ad);
        } else {
            // Re-posts itself rather than recursing on the stack. The retry chain has no attempt
            // limit here; it stops only on the branch above or when the failure runnable in
            // showFeedbackMenu clears the handler.
            handler.postDelayed(() -> waitForMenuConfig(ad, millisStart), ADFEEDBACK_FLOW_MILLIS);
        }
        adFeedbackNegativeOptions.size();
    }

    /**
     * Entry point with explicit URLs. All four strings must be non-null, and the config and beacon
     * URLs must also be non-empty, while the AdChoices URL and advertiser id may be empty. It
     * returns true once the menu is requested. It returns false, after the failure toast, when the
     * URLs are rejected or the intent beacon throws.
     */
    public boolean submitFeedback(final YahooNativeAdUnit yahooNativeAdUnit, final String feedbackConfigUrl, final String feedbackBeaconUrl, final String adChoicesUrl, final String advertiserId, final AdFeedback.FeedbackIntent feedbackIntent) {
        // Toasts are attached before any work so that the failure toast below has an Activity to
        // show in. This cast is why toast-style mode needs an Activity context.
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().attachToastsToActivity((Activity) context, false, null);
        }
        boolean feedbackSubmitted = false;
        if (feedbackConfigUrl != null && feedbackBeaconUrl != null && adChoicesUrl != null && advertiserId != null && !TextUtils.isEmpty(feedbackConfigUrl) && !TextUtils.isEmpty(feedbackBeaconUrl)) {
            final AdFeedback ad = new AdFeedback(yahooNativeAdUnit, feedbackConfigUrl, feedbackBeaconUrl, adChoicesUrl, yahooNativeAdUnit.getCreativeId(), yahooNativeAdUnit.getAdUnitSection(), advertiserId);
            // An UNKNOWN intent, as passed by submitFeedback(SMAd), skips the intent beacon and
            // event logging and goes straight to the menu.
            if (feedbackIntent != AdFeedback.FeedbackIntent.FEEDBACK_INTENT_UNKNOWN) {
                try {
                    // The beacon string from preapareFeedbackBeaconUrl goes through
                    // replaceAdFeedbackMacro with fdb_submit and either the tap or the swipe
                    // constant. The ternary picks the swipe constant for every non-tap intent that
                    // reaches this point.
                    final String beacon = ad.preapareFeedbackBeaconUrl(context);
                    ad.fireFeedbackBeacon(
                        AdFeedbackUtils.replaceAdFeedbackMacro(
                            beacon,
                            "fdb_submit",
                            feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_TAP ? ad.USER_FB_INTENT_TAP : ad.USER_FB_INTENT_SWIPE
                        ),
                        MiscUtils.getUserAgentString(context)
                    );
                } catch (Exception e) {
                    // A beacon failure aborts the whole submission, so no menu appears and the
                    // caller gets false.
                    Log.d(TAG, "Failed to fire beacon " + e);
                    showFailureToast();
                    return false;
                }
                // Event payload: pl1 carries the creative id and pl2 the ad unit section, the same
                // keys used by every logging call in this class.
                HashMap<String, Object> config = new HashMap<>();
                config.put("pl1", yahooNativeAdUnit.getCreativeId());
                config.put("pl2", yahooNativeAdUnit.getAdUnitSection());
                if(feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_TAP) {
                    ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_CLICK, Config.EventTrigger.TAP, config);
                }
                if (feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_SWIPE) {
                    ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_SWIPE, Config.EventTrigger.SWIPE, config);
                }
            }

            // The type is UNKNOWN here, which makes showFeedbackMenu build and show the full
            // like/dislike bottom sheet.
            showFeedbackMenu(ad, AdFeedback.FeedbackType.FEEDBACK_TYPE_UNKNOWN);

            feedbackSubmitted = true;
        }
        if (!feedbackSubmitted) {
            showFailureToast();
        }
        return feedbackSubmitted;
    }

    /**
     * feedbackSubmitted first records whether AdViewTag parsing succeeded, and later whether the
     * URLs were usable. Both failures end in the failure toast and a false result.
     */
    public boolean submitFeedback(final YahooNativeAdUnit yahooNativeAdUnit, final AdFeedback.FeedbackIntent feedbackIntent) {
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().attachToastsToActivity((Activity) context, false, null);
        }
        boolean feedbackSubmitted = false;
        AdViewTag adViewTag = null;
        try {
            adViewTag = new AdViewTag();
            // Any exception from parsing is logged. The flag stays false, so the URL step is
            // skipped and the toast is shown at the end.
            adViewTag.parseFeedbackCfg(yahooNativeAdUnit);
            feedbackSubmitted = true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to setup ad feedback "+e);
        }

        if (feedbackSubmitted) {
            String feedbackCfgUrl = adViewTag.getAdFeedbackConfigUrl();
            String feedbackBeaconUrl = adViewTag.getAdFeedbackBeaconUrl();
            String feedbackAdChoicesUrl = adViewTag.getAdChoicesUrl();
            String vendorId = adViewTag.getAdvertiserId();

            // Only the config and beacon URLs are required. The AdChoices URL and vendor id from
            // the tag are passed on as they are, even when null.
            if (feedbackCfgUrl != null && !TextUtils.isEmpty(feedbackCfgUrl) && feedbackBeaconUrl != null && !TextUtils.isEmpty(feedbackBeaconUrl)) {

                final AdFeedback ad = new AdFeedback(yahooNativeAdUnit, feedbackCfgUrl, feedbackBeaconUrl, feedbackAdChoicesUrl, yahooNativeAdUnit.getCreativeId(), yahooNativeAdUnit.getAdUnitSection(), vendorId);

                if (feedbackIntent != AdFeedback.FeedbackIntent.FEEDBACK_INTENT_UNKNOWN) {
                    try {
                        final String beacon = ad.preapareFeedbackBeaconUrl(context);
                        ad.fireFeedbackBeacon(
                                AdFeedbackUtils.replaceAdFeedbackMacro(
                                        beacon,
                                        "fdb_submit",
                                        feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_TAP ? ad.USER_FB_INTENT_TAP : ad.USER_FB_INTENT_SWIPE
                                ),
                                MiscUtils.getUserAgentString(context)
                        );
                    } catch (Exception e) {
                        Log.d(TAG, "Failed to fire beacon " + e);
                        showFailureToast();
                        return false;
                    }
                    HashMap<String, Object> config = new HashMap<>();
                    config.put("pl1", yahooNativeAdUnit.getCreativeId());
                    config.put("pl2", yahooNativeAdUnit.getAdUnitSection());
                    if(feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_TAP) {
                        ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_CLICK, Config.EventTrigger.TAP, config);
                    }
                    if (feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_SWIPE) {
                        ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_SWIPE, Config.EventTrigger.SWIPE, config);
                    }
                }

                showFeedbackMenu(ad, AdFeedback.FeedbackType.FEEDBACK_TYPE_UNKNOWN);

            } else {
                // Usable parsing with missing URLs still counts as failure, so the toast below
                // fires.
                feedbackSubmitted = false;
            }
        }
        if (!feedbackSubmitted) {
            showFailureToast();
        }
        return feedbackSubmitted;
    }

    /**
     * Native-provider variant: the URLs come straight from the SMNativeAd with no parsing step.
     * TextUtils.isEmpty treats null and empty alike, so either value rejects the submission.
     */
    public boolean submitFeedback(final SMNativeAd smNativeAd, final AdFeedback.FeedbackIntent feedbackIntent) {
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().attachToastsToActivity((Activity) context, false, null);
        }
        boolean feedbackSubmitted = false;

            String feedbackCfgUrl = smNativeAd.getFeedbackConfigUrl();
            String feedbackBeaconUrl = smNativeAd.getFeedbackBeaconUrl();
            String feedbackAdChoicesUrl = smNativeAd.getAdChoicesUrl();
            String vendorId = smNativeAd.getAdvertiserId();

            if (!TextUtils.isEmpty(feedbackCfgUrl) && !TextUtils.isEmpty(feedbackBeaconUrl)) {

                final AdFeedback ad = new AdFeedback(smNativeAd, feedbackCfgUrl, feedbackBeaconUrl, feedbackAdChoicesUrl, smNativeAd.getCreativeId(), smNativeAd.getAdUnitSection(), vendorId);

                if (feedbackIntent != AdFeedback.FeedbackIntent.FEEDBACK_INTENT_UNKNOWN) {
                    try {
                        final String beacon = ad.preapareFeedbackBeaconUrl(context);
                        ad.fireFeedbackBeacon(
                                AdFeedbackUtils.replaceAdFeedbackMacro(
                                        beacon,
                                        "fdb_submit",
                                        feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_TAP ? ad.USER_FB_INTENT_TAP : ad.USER_FB_INTENT_SWIPE
                                ),
                                MiscUtils.getUserAgentString(context)
                        );
                    } catch (Exception e) {
                        Log.d(TAG, "Failed to fire beacon " + e);
                        showFailureToast();
                        return false;
                    }
                    HashMap<String, Object> config = new HashMap<>();
                    config.put("pl1", smNativeAd.getCreativeId());
                    config.put("pl2", smNativeAd.getAdUnitSection());
                    if(feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_TAP) {
                        ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_CLICK, Config.EventTrigger.TAP, config);
                    }
                    if (feedbackIntent == AdFeedback.FeedbackIntent.FEEDBACK_INTENT_SWIPE) {
                        ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_INTENT_SWIPE, Config.EventTrigger.SWIPE, config);
                    }
                }

                showFeedbackMenu(ad, AdFeedback.FeedbackType.FEEDBACK_TYPE_UNKNOWN);
                // Set only after showFeedbackMenu has been called, so a true result means the menu
                // request was made.
                feedbackSubmitted = true;

            } else {
                feedbackSubmitted = false;
            }

        if (!feedbackSubmitted) {
            showFailureToast();
        }
        return feedbackSubmitted;
    }


    /**
     * A global SMAdManager setting picks the source. Native ad providers use the SMNativeAd
     * overload; otherwise the URLs stored on the SMAd are used. The intent is UNKNOWN in both
     * cases, so no intent beacon is fired.
     */
    public boolean submitFeedback(final SMAd selectedSMAd) {
        return SMAdManager.getInstance().isNativeAdProvidersEnabled() ? submitFeedback(selectedSMAd.getSMNativeAd(), AdFeedback.FeedbackIntent.FEEDBACK_INTENT_UNKNOWN) :
                submitFeedback(selectedSMAd.getYahooAdUnit(), selectedSMAd.getAdFeedbackConfigUrl(), selectedSMAd.getAdFeebackBeaconUrl(), selectedSMAd.getAdChoicesUrl(), selectedSMAd.getAdvertiserId(), AdFeedback.FeedbackIntent.FEEDBACK_INTENT_UNKNOWN);
    }

    /**
     * Builds a menu without any AdFeedback, so no beacons fire from it. The why-this-ad row opens
     * a fixed string-resource URL, the close row is shown, and the like/dislike rows are taken
     * out. It returns true even when no dialog could be shown.
     */
    public boolean submitFeedback() {
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().attachToastsToActivity((Activity) context, false, null);
        }
        // On an Activity that cannot host a dialog, nothing is shown, and the method still returns
        // true.
        if (MiscUtils.isValidActivityForDialog(context)) {
            final BottomSheetDialog choiceDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v;
            // FB_MENU_HEADER is checked first, so it wins over FB_MENU_V2 and largeCardStyle.
            if (menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) {
                v = inflater.inflate(R.layout.fb_menu_with_header, null);
            } else if(menuVersion == AdFeedbackMenuVersion.FB_MENU_V2 || largeCardStyle) {
                v = inflater.inflate(R.layout.large_card_ad_feedback, null);
            } else {
                v = inflater.inflate(R.layout.fb_bs_r_like_dislike, null);
            }

            // The cast follows each layout's root type. The header layout must keep a
            // ConstraintLayout root and the others a LinearLayout root, or this line throws.
            final ViewGroup fragment = menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER ? (ConstraintLayout) v: (LinearLayout) v;
            // Ad Why this ad Fragment
            View likeAddDismissLayout = fragment.findViewById(R.id.fragment_ad_choices);
            TextView whyThisAdText = (TextView) likeAddDismissLayout.findViewById(R.id.textView_why_this_ad);
            likeAddDismissLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the URL from the fb_why_this_ad_url string resource in a viewer
                    // Activity, then closes the sheet.
                    intent.setData(Uri.parse(context.getString(R.string.fb_why_this_ad_url)));
                    context.startActivity(intent);
                    if (choiceDialog != null) {
                        choiceDialog.dismiss();
                    }
                }
            });

            // Ad close Fragment
            View dismissFragment = fragment.findViewById(R.id.fragment_ad_close);
            // Made visible without any check here, unlike showFeedbackMenu, which shows the close
            // row only when config.adCloseEnabled is set.
            dismissFragment.setVisibility(View.VISIBLE);
            TextView closeTextView = (TextView) dismissFragment.findViewById(R.id.textView_ad_close);
            ImageView closeImageView = (ImageView) dismissFragment.findViewById(R.id.img_ad_close);
            closeImageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.fuji_eye_slash));
            if (isDarkMode()) {
                // Tints the icon opaque white in dark mode so it stays visible on the dark sheet.
                closeImageView.setColorFilter(Color.argb(255, 255, 255, 255));
                closeTextView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
            }
            dismissFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCloseMessage();
                    if (choiceDialog != null) {
                        choiceDialog.dismiss();
                    }
                }
            });

            // Ad like Fragment
            View likeFragment = fragment.findViewById(R.id.fragment_ad_like);
            // The like and dislike rows are removed from the tree rather than hidden. They
            // therefore do not count as children when configured items are placed by index below.
            fragment.removeView(likeFragment);

            // Ad dislike Fragment
            View dislikeFragment = fragment.findViewById(R.id.fragment_ad_dislike);
            fragment.removeView(dislikeFragment);

            if (isDarkMode()) {
                Drawable drawable = MiscUtils.getDrawable(context, R.drawable.shape_sheet_dialog);
                // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the
                // dark sheet colour.
                drawable.setColorFilter(ContextCompat.getColor(context,R.color.fb_dark_mode_sheet_bg_color), PorterDuff.Mode.SRC_IN);
                fragment.setBackground(drawable);
                whyThisAdText.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
            }

            // Configured menu items, otherwise the default options
            if ((largeCardStyle || menuVersion == AdFeedbackMenuVersion.FB_MENU_V2 || menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) && config != null && config.getAdFeedbackMenuConfig() != null && config.getAdFeedbackMenuConfig().getMenuItems() != null
                    || (menuItems != null && !menuItems.isEmpty())) {
                // The configured list replaces menuItems only when it is non-empty. Otherwise
                // menuItems set by the caller, or left from an earlier call, are used.
                if (config != null && config.getAdFeedbackMenuConfig() != null && !config.getAdFeedbackMenuConfig().getMenuItems().isEmpty()) {
                    menuItems = config.getAdFeedbackMenuConfig().getMenuItems();
                }

                // Rows are inserted one at a time in list order. Each insertion raises the
                // container's child count and shifts later positions, so the order of menuItems
                // affects where later items land.
                for (AdFeedbackMenuItem item : menuItems) {
                    final String menuId = item.getMenuId();
                    int resourceId = item.getMenuResourceId();
                    String text = item.getMenuText();
                    // Looked up again for each item from the current config. Without a config, or
                    // without a menu config, a click only closes the sheet.
                    final IAdFeedbackMenuListener menuListener = config != null && config.getAdFeedbackMenuConfig() != null ? config.getAdFeedbackMenuConfig().getMenuListener() : null;

                    View menuItemView;
                    LayoutInflater inflaterMenuItem = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Inflated with the container as parent so that its layout params apply,
                        // but with attachToRoot false, because placement by index happens below.
                        menuItemView = inflaterMenuItem.inflate(R.layout.fb_menu_item, fragment, false);
                        if (menuItemView != null) {
                            View menuItemFragment = menuItemView.findViewById(R.id.fragment_fb_ad_menu);
                            if (menuItemFragment != null) {
                                ImageView menuItemImageView = menuItemFragment.findViewById(R.id.img_fb_ad_menu);
                                // A resource id of 0 leaves the layout's own icon. In dark mode a
                                // dark variant resource is preferred, and without one the light
                                // icon is tinted white.
                                if (menuItemImageView != null && resourceId != 0) {
                                    menuItemImageView.setImageResource(resourceId);
                                    if (isDarkMode()) {
                                        if (item.getDarkMenuResourceId() != null) {
                                            menuItemImageView.setImageResource(item.getDarkMenuResourceId());
                                        } else {
                                            menuItemImageView.setColorFilter(Color.argb(255, 255, 255, 255));
                                        }
                                    }
                                }
                                TextView menuItemTextView = menuItemFragment.findViewById(R.id.textView_fb_ad_menu);
                                // Empty or null text keeps the layout's default label.
                                if (menuItemTextView != null && !TextUtils.isEmpty(text)) {
                                    menuItemTextView.setText(text);
                                }
                                if (isDarkMode() && menuItemTextView != null) {
                                    menuItemTextView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                                }
                                menuItemFragment.setVisibility(View.VISIBLE);
                                menuItemFragment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(menuListener != null && menuId != null) {
                                            menuListener.onAdFeedbackMenuItemClicked(context, menuId);
                                        }
                                        if (choiceDialog != null) {
                                            choiceDialog.dismiss();
                                        }
                                    }
                                });
                            }
                            // The item's desired position among the menu rows. A negative value or
                            // one past the end means append.
                            int itemIndex = item.getIndex();

                            LinearLayout menuFragment;
                            if(menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) {// the header layout keeps its items in fragment_menu_bottom
                                menuFragment = (LinearLayout)fragment.findViewById(R.id.fragment_menu_bottom);
                            } else {
                                // In non-header layouts the rows sit directly in the root, so the
                                // root itself is the container.
                                menuFragment = (LinearLayout) fragment;
                            }

                            if (itemIndex >= menuFragment.getChildCount() || itemIndex < 0) {
                                //put to the back
                                menuFragment.addView(menuItemView, -1);
                            } else {
                                //put to specific index within the list, counting only visible children
                                if (itemIndex <= 1) {
                                    // Indices 0 and 1 both insert at position 1, so child 0 stays
                                    // the first row.
                                    menuFragment.addView(menuItemView, 1);
                                } else {
                                    // Walks children 1 through itemIndex, counting visible ones,
                                    // and inserts once the count plus one equals itemIndex.
                                    // Example with all children visible and itemIndex 3: at i=1
                                    // count is 1, at i=2 count is 2, and 2+1=3, so the row goes in
                                    // at position 3. Because itemIndex is below the child count at
                                    // this point, getChildAt never goes out of range.
                                    int count = 0;
                                    for (int i = 1; i <= itemIndex; i++) {
                                        View v1 = menuFragment.getChildAt(i);
                                        if (v1.getVisibility() == View.VISIBLE) {
                                            count = count + 1;
                                            if (count + 1 == itemIndex) {
                                                menuFragment.addView(menuItemView, count + 1);
                                                break;
                                            }
                                        }
                                    }
                                    // Too few visible children before itemIndex to reach the
                                    // target, so the row is appended instead.
                                    if (count + 1 < itemIndex) {
                                        menuFragment.addView(menuItemView, -1);
                                    }
                                }
                            }

                        }
                }
            } else {
                // Default rows are used only when no configured items are shown. With configured
                // items, the advertise, go ad free and go premium rows keep the visibility set in
                // the layout.
                if (showAdvertise) {
                    // Advertise with us Fragment
                    View advertiseFragment = fragment.findViewById(R.id.fragment_ad_advertise);
                    // Null-checked because this row is looked up by id in whichever layout was
                    // inflated.
                    if (advertiseFragment != null) {
                        if (isDarkMode()) {
                            TextView textView = (TextView) fragment.findViewById(R.id.textView_ad_advertise);
                            textView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                        }
                        advertiseFragment.setVisibility(View.VISIBLE);
                        advertiseFragment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listenerRef != null && listenerRef.get() != null) {
                                    // The host decides what advertising with us means; the manager
                                    // only forwards the tap and closes the sheet.
                                    listenerRef.get().onAdvertiseWithUs();
                                }
                                if (choiceDialog != null) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                // Either flag reveals the row. useGoAdFreeIcon additionally swaps in the white
                // icon for dark mode or the colour icon for light mode.
                if (showGoAdFree || useGoAdFreeIcon) {
                    // Go Ad Free Fragment
                    View goAdFreeFragment = fragment.findViewById(R.id.fragment_ad_go_ad_free);
                    if (goAdFreeFragment != null) {
                        if (useGoAdFreeIcon) {
                            ImageView goAdFreeImageView = (ImageView) goAdFreeFragment.findViewById(R.id.img_go_ad_free);
                            if (goAdFreeImageView != null) {
                                if (isDarkMode()) {
                                    goAdFreeImageView.setImageResource(R.drawable.fuji_yahoo_plus_new_white);
                                } else {
                                    goAdFreeImageView.setImageResource(R.drawable.fuji_yahoo_plus_new_color);
                                }
                            }
                            TextView goAdFreeTextView = (TextView) goAdFreeFragment.findViewById(R.id.textView_ad_go_ad_free);
                        }
                        // The label is looked up from the sheet root by id, separately from the
                        // row view found above.
                        if (isDarkMode()) {
                            TextView textView = (TextView) fragment.findViewById(R.id.textView_ad_go_ad_free);
                            textView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                        }
                        goAdFreeFragment.setVisibility(View.VISIBLE);
                        goAdFreeFragment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listenerRef != null && listenerRef.get() != null) {
                                    listenerRef.get().onGoAdFree();
                                }
                                if (choiceDialog != null) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                if (showGoPremium) {
                    // Go Premium Fragment
                    View goPremiumFragment = v.findViewById(R.id.fragment_ad_go_premium);
                    if (goPremiumFragment != null) {
                        goPremiumFragment.setVisibility(View.VISIBLE);
                        goPremiumFragment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listenerRef != null && listenerRef.get() != null) {
                                    listenerRef.get().onGoPremium();
                                }
                                if (choiceDialog != null) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }

            // Cancel menu
            View cancelButton = fragment.findViewById(R.id.button_cancel);
            // Cancel only closes the sheet: no beacon and no listener callback.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choiceDialog != null) {
                        choiceDialog.dismiss();
                    }
                }
            });
            // Only the large, V2 and header styles wire the top close button, and a layout without
            // it is tolerated.
            if(largeCardStyle || menuVersion == AdFeedbackMenuVersion.FB_MENU_V2 || menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) {
                View menuCloseButton = fragment.findViewById(R.id.menu_close_button);
                if (menuCloseButton != null) {
                    menuCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (choiceDialog != null) {
                                choiceDialog.dismiss();
                            }
                        }
                    });
                }
            }
            // The content is set before the bottom-sheet behaviour is switched to expanded, so the
            // sheet opens fully instead of at its peek height.
            choiceDialog.setContentView(v);
            choiceDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            choiceDialog.show();
        }

        // True whether or not a dialog was shown.
        return true;
    }

    /**
     * Dark when either the config forces it or the system UI mode has the night bit set. The
     * config can force dark but cannot force light while the system is in night mode.
     */
    public final boolean isDarkMode() {
        return (config != null && config.getAdFeebackDarkMode())
                || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Toast-style messages need a non-null config with the flag on. Otherwise every message uses
     * showLayoutDialog.
     */
    public final boolean isFujiStyleToast() {
        return config != null && config.getAdFeebackFujiStyleToast();
    }

    /**
     * Type-driven variant. The menu step runs first, which starts the config request. A positive
     * or negative type then fires its beacon right away. When parsing succeeds but a URL is empty,
     * nothing is shown, no toast appears, and the result is still true.
     */
    public boolean submitFeedback(final YahooNativeAdUnit yahooNativeAdUnit, final AdFeedback.FeedbackType feedbackType) {
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().attachToastsToActivity((Activity) context, false, null);
        }
        boolean feedbackSubmitted = false;
        AdViewTag adViewTag = null;
        try {
            adViewTag = new AdViewTag();
            adViewTag.parseFeedbackCfg(yahooNativeAdUnit);
            feedbackSubmitted = true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to setup ad feedback "+e);
        }

        if (feedbackSubmitted) {
            final String feedbackCfgUrl = adViewTag.getAdFeedbackConfigUrl();
            final String feedbackBeaconUrl = adViewTag.getAdFeedbackBeaconUrl();
            String feedbackAdChoicesUrl = adViewTag.getAdChoicesUrl();
            String vendorId = adViewTag.getAdvertiserId();
            // Only the config and beacon URLs are checked; the AdChoices URL and vendor id may be
            // null.
            if (!TextUtils.isEmpty(feedbackCfgUrl) && !TextUtils.isEmpty(feedbackBeaconUrl)) {
                final AdFeedback ad = new AdFeedback(yahooNativeAdUnit, feedbackCfgUrl, feedbackBeaconUrl, feedbackAdChoicesUrl, yahooNativeAdUnit.getCreativeId(), yahooNativeAdUnit.getAdUnitSection(), vendorId);
                // For POSITIVE or NEGATIVE, showFeedbackMenu only starts the config request and
                // shows no sheet. The handler calls below do the visible work.
                showFeedbackMenu(ad, feedbackType);
                if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_POSITIVE) {
                    showPositiveFeedback(ad);
                } else if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_NEGATIVE) {
                    showNegativeFeedback(ad);
                }
            }
        } else {
            // Reached only when AdViewTag parsing threw.
            showFailureToast();
        }

        return feedbackSubmitted;
    }

    /**
     * Native-provider variant of the type-driven entry. It returns true even when a URL is empty,
     * and in that case shows no toast.
     */
    public boolean submitFeedback(final SMNativeAd smNativeAd, final AdFeedback.FeedbackType feedbackType) {
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().attachToastsToActivity((Activity) context, false, null);
        }
        final String feedbackCfgUrl = smNativeAd.getFeedbackConfigUrl();
        final String feedbackBeaconUrl = smNativeAd.getFeedbackBeaconUrl();
        String feedbackAdChoicesUrl = smNativeAd.getAdChoicesUrl();
        if (!TextUtils.isEmpty(feedbackCfgUrl) && !TextUtils.isEmpty(feedbackBeaconUrl)) {
            final AdFeedback ad = new AdFeedback(smNativeAd, feedbackCfgUrl, feedbackBeaconUrl, feedbackAdChoicesUrl, smNativeAd.getCreativeId(), smNativeAd.getAdUnitSection(), smNativeAd.getAdvertiserId());
            // POSITIVE and NEGATIVE add the beacon handlers below. The other negative types are
            // handled inside showFeedbackMenu.
            showFeedbackMenu(ad, feedbackType);
            if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_POSITIVE) {
                showPositiveFeedback(ad);
            } else if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_NEGATIVE) {
                showNegativeFeedback(ad);
            }
        }

        return true;
    }

    /**
     * Fires the positive beacon with the bucket id when the feedback config is already loaded, and
     * with null otherwise. It then logs the event and shows a thanks message. A beacon failure
     * shows the failure toast and skips both the log and the thanks.
     */
    public final void showPositiveFeedback(final AdFeedback ad) {
        try {
            final String beacon = ad.preapareFeedbackBeaconUrl(context);
            String positiveBeacon = AdFeedbackUtils.replaceAdFeedbackMacro(beacon, "fdb_submit", ad.SUBO_POSITIVE, ad.getFeedbackConfig() != null ? ad.getFeedbackConfig().bucketId : null);
            ad.fireFeedbackBeacon(
                    positiveBeacon,
                    MiscUtils.getUserAgentString(
                            context
                    )
            );
        } catch (Exception e) {
            Log.d(TAG, "Failed to fire beacon " + e);
            showFailureToast();
            return;
        }
        // Named config, but this is a local event payload that shadows the config field; the toast
        // checks below still read the field through isFujiStyleToast and isDarkMode.
        HashMap<String, Object> config = new HashMap<>();
        config.put("pl1", ad.getCreativeId());
        config.put("pl2", ad.getAdUnit());
        ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_POSITIVE, Config.EventTrigger.TAP, config);
        // Thanks are shown either as a toast or as the auto-dismissing fb_r_thanks dialog.
        if (isFujiStyleToast()) {
            FujiSuperToastBuilder toastBuilder = new FujiSuperToastBuilder(context);
            toastBuilder.setMessage(context.getString(R.string.fb_ad_feedback_thanks));
            toastBuilder.setIsDarkMode(isDarkMode());
            toastBuilder.setIcon(AndroidUtil.getColoredDrawableCopy(context, R.drawable.fuji_checkmark, R.color.white));
            toastBuilder.setTextGravity(Gravity.START);
            toastBuilder.setToastStyle(2);
            toastBuilder.setDuration(5000);
            toastBuilder.show();
        } else {
            showLayoutDialog(R.layout.fb_r_thanks);
        }
    }
    /**
     * The hide callback runs before the beacon, so the ad disappears even when the beacon then
     * fails.
     */
    public final void showNegativeFeedback(final AdFeedback ad) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onAdFeedbackAdHide();
        }
        try {
            final String beacon = ad.preapareFeedbackBeaconUrl(context);
            final String feedbackConfigId = ad.getFeedbackConfig() != null ? ad.getFeedbackConfig().bucketId : null;
            ad.fireFeedbackBeacon(
                    AdFeedbackUtils.replaceAdFeedbackMacro(beacon, "fdb_submit", ad.SUBO_NEGATIVE, feedbackConfigId),
                    MiscUtils.getUserAgentString(context)
            );
        } catch (Exception e) {
            Log.d(TAG, "Failed to fire beacon " + e);
            showFailureToast();
            return;
        }
        HashMap<String, Object> dc = new HashMap<>();
        dc.put("pl1", ad.getCreativeId());
        dc.put("pl2", ad.getAdUnit());
        ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE, Config.EventTrigger.TAP, dc);
        // With giveFeedbackDirectly set, the prompt is skipped and the flow goes straight to the
        // give-feedback beacon and the options sheet.
        if (config != null && config.giveFeedbackDirectly) {
            handleGiveFeedback(ad);
        } else {
            showGiveFeedbackPrompt(ad);
        }
    }

    /**
     * Pairs with the attach calls in the submitFeedback overloads. It checks the current config,
     * so toast-style mode should be the same here as when the toasts were attached, or they are
     * not detached.
     */
    public void destroy() {
        if(isFujiStyleToast()) {
            FujiSuperToast.getInstance().detachToastsFromActivity((Activity) context);
        }
    }

    /* Shows a thanks message with a give feedback action. */
    public final void showGiveFeedbackPrompt(final AdFeedback ad) {
        // Toast variant: the give-feedback button runs handleGiveFeedback, while letting the toast
        // expire just ends the flow.
        if (isFujiStyleToast()) {
            FujiSuperToastBuilder toastBuilder = new FujiSuperToastBuilder(context);
            toastBuilder.setMessage(context.getString(R.string.fb_ad_feedback_thanks_only));
            toastBuilder.setIsDarkMode(isDarkMode());
            toastBuilder.setToastStyle(2);
            toastBuilder.setIcon(AndroidUtil.getColoredDrawableCopy(context, R.drawable.fuji_checkmark, R.color.white));
            toastBuilder.setButtonText(context.getResources().getString(R.string.fb_ad_feedback_give_feedback_button_label));
            toastBuilder.setDuration(5000);
            toastBuilder.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleGiveFeedback(ad);
                }
            });
            toastBuilder.show();
        } else {
            // Dialog variant for when toast style is off: a non-dimmed dialog near the bottom with
            // a give-feedback button, dismissed automatically after a delay.
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View customLayout = inflater.inflate(R.layout.fb_r_thanks_give_feedback, null);
            // show() returns the dialog, so its window exists and can be repositioned on the
            // following lines.
            final AlertDialog dialog = dialogBuilder.setView(customLayout).show();
            customLayout.findViewById(R.id.fb_button_give_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissWithCheck(dialog);
                    handleGiveFeedback(ad);
                }
            });
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            // Centred at the bottom, with y offsetting it 100 pixels up from the bottom edge
            // because of the BOTTOM gravity.
            wlp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            wlp.y = 100;
            window.setAttributes(wlp);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // A local handler, separate from the shared field, so the
            // removeCallbacksAndMessages(null) calls of the options wait cannot cancel this
            // auto-dismiss.
            final Handler handler = new Handler();
            final Runnable dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    dismissed = true;
                    dismissWithCheck(dialog);
                }
            };

            // Any dismissal, whether from the button, back or the runnable, removes the pending
            // runnable so it cannot fire later against a closed dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(dismissRunnable); // stop the pending auto dismiss
                }
            });

            // The config's dismiss time, in milliseconds because of postDelayed, or 7000 ms
            // without a config.
            handler.postDelayed(dismissRunnable, config != null ? config.getAdFeedbackToastDismissTime() : 7000);
        }
    }

    /**
     * Built when the manager is constructed, so it uses that thread's Looper, and construction
     * must happen on a thread that has one. The options wait and the config failure runnable post
     * here and both clear every callback on it.
     */
    public final Handler handler = new Handler();
    /**
     * Set to true by the auto-dismiss runnables of both dialog helpers. This class never sets it
     * back to false.
     */
    public boolean dismissed = false;
    /**
     * Common helper for the non-toast thanks, close, review and failure messages: shows the given
     * layout in a bottom-placed, non-dimmed dialog that closes itself after the configured delay,
     * or after 7000 ms.
     */
    public final void showLayoutDialog(@LayoutRes int layoutId) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflaterMenu = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, since AlertDialog.Builder.setView takes over the view.
        View customLayout = inflaterMenu.inflate(layoutId, null);
        final AlertDialog dialog = dialogBuilder.setView(customLayout).show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        wlp.y = 100;
        window.setAttributes(wlp);
        // no dimming behind the dialog
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A per-dialog handler, for the same reason as in showGiveFeedbackPrompt: the shared
        // handler is cleared wholesale by the options flow.
        final Handler handler = new Handler();
        final Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissed = true;
                dismissWithCheck(dialog);
            }
        };
        // A manual dismissal cancels the pending auto-dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(dismissRunnable); // stop the pending auto dismiss
            }
        });
        handler.postDelayed(dismissRunnable, config != null ? config.getAdFeedbackToastDismissTime() : 7000);
    }

    /**
     * Starts the config request for every feedback type, so the negative options map can fill
     * while the user is still on the menu or prompt. Results are read later through
     * getAdFeedbackConfigNegativeMap; a failure only ends the options flow's wait for the config,
     * with the failure toast. FEEDBACK_TYPE_POSITIVE matches none
     * of the branches below, so nothing further is shown for it.
     */
    public final void showFeedbackMenu(final AdFeedback ad, final AdFeedback.FeedbackType feedbackType) {
        // The listener is installed before sendConfigRequest, so no callback from the request can
        // be missed. Only onFailed acts, and only for the FB_OPTIONS flow, because that is the
        // flow that polls waitForMenuConfig.
        ad.setFeedbackListener(new AdFeedback.AdFeedbackListener() {
            @Override
            public void onFailed(String errorMessage) {
                if (feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_NEGATIVE_FB_OPTIONS) {
                    // Posting moves the work onto the handler's Looper whatever thread reports the
                    // failure. Clearing the handler there stops the polling chain before the toast
                    // is shown.
                    handler.post(() -> {
                        handler.removeCallbacksAndMessages(null);
                        showFailureToast();
                    });
                }
            }

            @Override
            public void onConfigReady(Map<String, String> adFeedbackConfigOption) {
                //Do nothing
            }

            @Override
            public void onSuccess() {
                // Do nothing
            }
        });
        ad.sendConfigRequest(context);
        // UNKNOWN builds the full sheet with why-this-ad, optional close, like and dislike, and
        // either the configured items or the default rows.
        if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_UNKNOWN) {
            if (MiscUtils.isValidActivityForDialog(context)) {
                final BottomSheetDialog choiceDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v;
                if (menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) {
                    v = inflater.inflate(R.layout.fb_menu_with_header, null);
                } else if(menuVersion == AdFeedbackMenuVersion.FB_MENU_V2 || largeCardStyle) {
                    v = inflater.inflate(R.layout.large_card_ad_feedback, null);
                } else {
                    v = inflater.inflate(R.layout.fb_bs_r_like_dislike, null);
                }

                final ViewGroup fragment = menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER ? (ConstraintLayout) v: (LinearLayout) v;
                // Ad Why this ad Fragment
                View likeAddDismissLayout = fragment.findViewById(R.id.fragment_ad_choices);
                TextView whyThisAdText = (TextView) likeAddDismissLayout.findViewById(R.id.textView_why_this_ad);
                // Captured for the click handler; an empty AdChoices link makes the tap only close
                // the sheet.
                String vendorId = ad.getAdvertiserId();
                String adChoicesLink = ad.getAdChoicesUrl();
                likeAddDismissLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(adChoicesLink)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(adChoicesLink));
                            context.startActivity(intent);
                        }
                        if (choiceDialog != null) {
                            choiceDialog.dismiss();
                        }
                    }
                });

                // Without a config, or with adCloseEnabled off, the close row keeps the layout's
                // own visibility and gets no click handler here.
                if (config != null && config.adCloseEnabled) {
                    // Ad close Fragment
                    View dismissFragment = fragment.findViewById(R.id.fragment_ad_close);
                    dismissFragment.setVisibility(View.VISIBLE);
                    TextView closeTextView = (TextView) dismissFragment.findViewById(R.id.textView_ad_close);
                    ImageView closeImageView = (ImageView) dismissFragment.findViewById(R.id.img_ad_close);
                    closeImageView.setImageDrawable(context.getDrawable(R.drawable.fuji_eye_slash));
                    if (isDarkMode()) {
                        closeImageView.setColorFilter(Color.argb(255, 255, 255, 255));
                        closeTextView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                    }
                    dismissFragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCloseMessage();
                            if (choiceDialog != null) {
                                choiceDialog.dismiss();
                            }
                        }
                    });
                }

                // Ad like Fragment
                View likeFragment = fragment.findViewById(R.id.fragment_ad_like);
                TextView likeTextView = (TextView) likeFragment.findViewById(R.id.textView_ad_like);
                TextView feedbackTextView = (TextView) fragment.findViewById(R.id.feedback_header_text);
                // Style flag from the config: swaps in the thumbs-up drawable, tinted white in
                // dark mode.
                if (config != null && config.getAdFeebackFujiStyle()) {
                    ImageView thumbsUpImageView = (ImageView) likeFragment.findViewById(R.id.img_thumbs_up);
                    thumbsUpImageView.setImageDrawable(context.getDrawable(R.drawable.fuji_thumb_up));
                    if (isDarkMode()) {
                        thumbsUpImageView.setColorFilter(Color.argb(255, 255, 255, 255));
                    }
                }

                likeFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive flow runs before the sheet is closed. Its beacon and thanks
                        // message do not depend on the sheet.
                        showPositiveFeedback(ad);
                        if (choiceDialog != null) {
                            choiceDialog.dismiss();
                        }
                    }
                });

                // Ad dislike Fragment
                View dislikeFragment = fragment.findViewById(R.id.fragment_ad_dislike);
                TextView dislikeTextView = (TextView) dislikeFragment.findViewById(R.id.textView_ad_dislike);

                if (config != null && config.getAdFeebackFujiStyle()) {
                    ImageView thumbsDownImageView = (ImageView) dislikeFragment.findViewById(R.id.img_thumbs_down);
                    thumbsDownImageView.setImageDrawable(context.getDrawable(R.drawable.fuji_thumb_down));
                    if (isDarkMode()) {
                        thumbsDownImageView.setColorFilter(Color.argb(255, 255, 255, 255));
                    }
                }

                dislikeFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dislike tap hides the ad through the listener, fires the negative
                        // beacon, then shows the prompt or goes straight to the options sheet.
                        showNegativeFeedback(ad);
                        if (choiceDialog != null) {
                            choiceDialog.dismiss();
                        }
                    }
                });

                if (isDarkMode()) {
                    Drawable drawable = MiscUtils.getDrawable(context, R.drawable.shape_sheet_dialog);
                    drawable.setColorFilter(ContextCompat.getColor(context,R.color.fb_dark_mode_sheet_bg_color), PorterDuff.Mode.SRC_IN);
                    fragment.setBackground(drawable);
                    likeTextView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                    dislikeTextView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                    // Null-checked because the header text is looked up by id and may be absent
                    // from the inflated layout.
                    if (feedbackTextView != null) {
                        feedbackTextView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_header_text_color));
                    }
                    whyThisAdText.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                }

                // Differs from submitFeedback(): for the style branch the configured list must be
                // non-empty, not just non-null. Caller-set menuItems qualify in any layout.
                if ((largeCardStyle || menuVersion == AdFeedbackMenuVersion.FB_MENU_V2 || menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) && config != null && config.getAdFeedbackMenuConfig() != null && !config.getAdFeedbackMenuConfig().getMenuItems().isEmpty()
                        || (menuItems != null && !menuItems.isEmpty())) {
                    if (config != null && config.getAdFeedbackMenuConfig() != null && !config.getAdFeedbackMenuConfig().getMenuItems().isEmpty()) {
                        menuItems = config.getAdFeedbackMenuConfig().getMenuItems();
                    }

                    for (AdFeedbackMenuItem item : menuItems) {
                        final String menuId = item.getMenuId();
                        int resourceId = item.getMenuResourceId();
                        String text = item.getMenuText();
                        final IAdFeedbackMenuListener menuListener = config != null && config.getAdFeedbackMenuConfig() != null ? config.getAdFeedbackMenuConfig().getMenuListener() : null;

                        View menuItemView;
                        LayoutInflater inflaterMenuItem = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Same inflate-then-place pattern as in submitFeedback(), including the
                        // rule that list order affects the final positions.
                        menuItemView = inflaterMenuItem.inflate(R.layout.fb_menu_item, fragment, false);
                        if (menuItemView != null) {
                            View menuItemFragment = menuItemView.findViewById(R.id.fragment_fb_ad_menu);
                            if (menuItemFragment != null) {
                                ImageView menuItemImageView = menuItemFragment.findViewById(R.id.img_fb_ad_menu);
                                if (menuItemImageView != null && resourceId != 0) {
                                    menuItemImageView.setImageResource(resourceId);
                                    if (isDarkMode()) {
                                        if (item.getDarkMenuResourceId() != null) {
                                            menuItemImageView.setImageResource(item.getDarkMenuResourceId());
                                        } else {
                                            menuItemImageView.setColorFilter(Color.argb(255, 255, 255, 255));
                                        }
                                    }
                                }
                                TextView menuItemTextView = menuItemFragment.findViewById(R.id.textView_fb_ad_menu);
                                if (menuItemTextView != null && !TextUtils.isEmpty(text)) {
                                    menuItemTextView.setText(text);
                                }
                                if (isDarkMode() && menuItemTextView != null) {
                                    menuItemTextView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                                }
                                menuItemFragment.setVisibility(View.VISIBLE);
                                menuItemFragment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(menuListener != null && menuId != null) {
                                            menuListener.onAdFeedbackMenuItemClicked(context, menuId);
                                        }
                                        if (choiceDialog != null) {
                                            choiceDialog.dismiss();
                                        }
                                    }
                                });
                            }
                            int itemIndex = item.getIndex();

                            LinearLayout menuFragment;
                            if(menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) {// the header layout keeps its items in fragment_menu_bottom
                                menuFragment = (LinearLayout)fragment.findViewById(R.id.fragment_menu_bottom);
                            } else {
                                menuFragment = (LinearLayout) fragment;
                            }

                            // Same index placement as in submitFeedback(). Here the like and
                            // dislike rows are still present, so they occupy child positions and
                            // count when visible.
                            if (itemIndex >= menuFragment.getChildCount() || itemIndex < 0) {
                                //put to the back
                                menuFragment.addView(menuItemView, -1);
                            } else {
                                //put to specific index within the list, counting only visible children
                                if (itemIndex <= 1) {
                                    menuFragment.addView(menuItemView, 1);
                                } else {
                                    int count = 0;
                                    for (int i = 1; i <= itemIndex; i++) {
                                        View v1 = menuFragment.getChildAt(i);
                                        if (v1.getVisibility() == View.VISIBLE) {
                                            count = count + 1;
                                            if (count + 1 == itemIndex) {
                                                menuFragment.addView(menuItemView, count + 1);
                                                break;
                                            }
                                        }
                                    }
                                    if (count + 1 < itemIndex) {
                                        menuFragment.addView(menuItemView, -1);
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Default rows, shown when no configured items qualify, with the same three
                    // flag checks as in submitFeedback().
                    if (showAdvertise) {
                        // Advertise with us Fragment
                        View advertiseFragment = fragment.findViewById(R.id.fragment_ad_advertise);
                        if (advertiseFragment != null) {
                            if (isDarkMode()) {
                                TextView textView = (TextView) fragment.findViewById(R.id.textView_ad_advertise);
                                textView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                            }
                            advertiseFragment.setVisibility(View.VISIBLE);
                            advertiseFragment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listenerRef != null && listenerRef.get() != null) {
                                        listenerRef.get().onAdvertiseWithUs();
                                    }
                                    if (choiceDialog != null) {
                                        choiceDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    if (showGoAdFree || useGoAdFreeIcon) {
                        // Go Ad Free Fragment
                        View goAdFreeFragment = fragment.findViewById(R.id.fragment_ad_go_ad_free);
                        if (goAdFreeFragment != null) {
                            if (useGoAdFreeIcon) {
                                ImageView goAdFreeImageView = (ImageView) goAdFreeFragment.findViewById(R.id.img_go_ad_free);
                                if (goAdFreeImageView != null) {
                                    if (isDarkMode()) {
                                        goAdFreeImageView.setImageResource(R.drawable.fuji_yahoo_plus_new_white);
                                    } else {
                                        goAdFreeImageView.setImageResource(R.drawable.fuji_yahoo_plus_new_color);
                                    }
                                }
                                TextView goAdFreeTextView = (TextView) goAdFreeFragment.findViewById(R.id.textView_ad_go_ad_free);
                            }

                            if (isDarkMode()) {
                                TextView textView = (TextView) fragment.findViewById(R.id.textView_ad_go_ad_free);
                                textView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                            }
                            goAdFreeFragment.setVisibility(View.VISIBLE);
                            goAdFreeFragment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listenerRef != null && listenerRef.get() != null) {
                                        listenerRef.get().onGoAdFree();
                                    }
                                    if (choiceDialog != null) {
                                        choiceDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    if (showGoPremium) {
                        // Go Premium Fragment
                        View goPremiumFragment = fragment.findViewById(R.id.fragment_ad_go_premium);
                        if (goPremiumFragment != null) {
                            goPremiumFragment.setVisibility(View.VISIBLE);
                            goPremiumFragment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listenerRef != null && listenerRef.get() != null) {
                                        listenerRef.get().onGoPremium();
                                    }
                                    if (choiceDialog != null) {
                                        choiceDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }

                // Cancel menu
                View cancelButton = fragment.findViewById(R.id.button_cancel);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (choiceDialog != null) {
                                                            choiceDialog.dismiss();
                                                        }
                                                    }
                                                });
                // The top close button is wired only for the styles whose layouts may carry it,
                // and it just closes the sheet.
                if(largeCardStyle || menuVersion == AdFeedbackMenuVersion.FB_MENU_V2 || menuVersion == AdFeedbackMenuVersion.FB_MENU_HEADER) {
                    View menuCloseButton = fragment.findViewById(R.id.menu_close_button);
                    if (menuCloseButton != null) {
                        menuCloseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (choiceDialog != null) {
                                    choiceDialog.dismiss();
                                }
                            }
                        });
                    }
                }
                // Expanded before show, so the full sheet is visible at once.
                choiceDialog.setContentView(v);
                choiceDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                choiceDialog.show();
            }
        } else if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_NEGATIVE) {
            // NEGATIVE is followed up by showNegativeFeedback. NEGATIVE_GIVE_FEEDBACK shows the
            // give-feedback prompt. FB_OPTIONS
            // fires beacons and waits for the options. FB_CUSTOM fires beacons and hides the ad
            // without options.
        } else if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_NEGATIVE_GIVE_FEEDBACK){
            // Shows the prompt at once without a negative beacon; the beacon for this path is
            // expected to have been fired elsewhere.
            showGiveFeedbackPrompt(ad);
        } else if(feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_NEGATIVE_FB_OPTIONS) {
            // The FB_OPTIONS path fires its beacons and then polls until the config request
            // returns options or fails.
            handleGiveFeedbackOptions(ad, false);
        } else if (feedbackType == AdFeedback.FeedbackType.FEEDBACK_TYPE_NEGATIVE_FB_CUSTOM) {
            // The FB_CUSTOM path fires the same beacons but hides the ad instead of waiting for
            // options.
            handleGiveFeedbackOptions(ad, true);
        }
    }

    /* User clicked give feedback. Sends the give feedback beacon and shows the options. */
    public void handleGiveFeedback(final AdFeedback ad) {
        try {
            final String giveFeedbackBeaconUrl = ad.preapareFeedbackBeaconUrl(context);
            // The cta beacon replaces the fdb_cta macro with no extra values, unlike the
            // fdb_submit beacons.
            final String giveFeedbackBeacon = AdFeedbackUtils.replaceAdFeedbackMacro(giveFeedbackBeaconUrl, "fdb_cta");
            ad.fireFeedbackBeacon(giveFeedbackBeacon, MiscUtils.getUserAgentString(context));
        } catch (Exception e) {
            Log.d(TAG, "Failed to fire beacon " + e);
            showFailureToast();
            return;
        }
        // The same pl1 and pl2 payload keys as the other event logs, built here with a raw
        // HashMap.
        HashMap dc = new HashMap();
        dc.put("pl1", ad.getCreativeId());
        dc.put("pl2", ad.getAdUnit());
        ad.logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_GIVE_FEEDBACK, Config.EventTrigger.TAP, dc);
        // Does not wait for the config. If the negative map is still empty, showOptionsDialog
        // shows the failure toast instead. handleGiveFeedbackOptions, by contrast, polls until
        // the config arrives or fails.
        showOptionsDialog(ad);
    }

    /**
     * Fires the negative submit beacon, then the cta beacon, each from a freshly prepared URL. If
     * the first throws, the second is not fired and the flow stops with the failure toast.
     * dismissAd chooses between hiding the ad and waiting for the options sheet.
     */
    public void handleGiveFeedbackOptions(final AdFeedback ad, boolean dismissAd) {
        try {
            final String beacon = ad.preapareFeedbackBeaconUrl(context);
            final String negativeBeacon = AdFeedbackUtils.replaceAdFeedbackMacro(beacon, "fdb_submit", ad.SUBO_NEGATIVE, ad.getFeedbackConfig() != null ? ad.getFeedbackConfig().bucketId : null);

            ad.fireFeedbackBeacon(
                    negativeBeacon,
                    MiscUtils.getUserAgentString(context)
            );
            // The beacon URL is prepared again rather than reusing the earlier string, so each
            // beacon starts from its own copy.
            final String giveFeedbackBeacon = AdFeedbackUtils.replaceAdFeedbackMacro(ad.preapareFeedbackBeaconUrl(context), "fdb_cta");
            ad.fireFeedbackBeacon(
                    giveFeedbackBeacon,
                    MiscUtils.getUserAgentString(context)
            );
        } catch (Exception e) {
            Log.d(TAG, "Failed to fire beacon(s) " + e);
            showFailureToast();
            return;
        }
        if (dismissAd) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onAdFeedbackAdHide();
            }
        } else {
            // The start time is kept only for the wait-time log in waitForMenuConfig.
            waitForMenuConfig(ad, System.currentTimeMillis());
        }
    }

    /**
     * The negative map's keys become the list labels and its values are sent as the selected
     * option. When the Activity cannot host a dialog it returns quietly without the failure toast;
     * an empty map shows the toast.
     */
    public final void showOptionsDialog(final AdFeedback ad) {
        Map<String, String> adFeedbackNegativeMap = ad.getAdFeedbackConfigNegativeMap();
        List<String> adFeedbackNegativeOptions = new ArrayList<>(adFeedbackNegativeMap.keySet());
        int size = adFeedbackNegativeOptions.size();
        if (!MiscUtils.isValidActivityForDialog(context)) {
            return;
        }
        if (size > 0) {
            final ArrayList<Boolean> options = new ArrayList();
            final BottomSheetDialog negativeOptionsDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            LayoutInflater inflaterMenu = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = inflaterMenu.inflate(R.layout.fb_r_options_list, null);

            if (isDarkMode()) {
                Drawable drawable = MiscUtils.getDrawable(context, R.drawable.shape_sheet_dialog);
                drawable.setColorFilter(ContextCompat.getColor(context,R.color.fb_dark_mode_sheet_bg_color), PorterDuff.Mode.SRC_IN);
                v.setBackground(drawable);
                TextView titleView = (TextView) v.findViewById(R.id.texView_options_title);
                titleView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
            }

            ListView lv = (ListView) v.findViewById(R.id.listView_options_list);
            final View closeButton = v.findViewById(R.id.options_close_button);
            // getView sets the base colour on every bind, because reused rows may carry an earlier
            // colour; dark mode then overrides it.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textView=(TextView) view.findViewById(android.R.id.text1);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.fb_text_color));
                    if (isDarkMode()) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.fb_dark_mode_text_color));
                    }

                    return view;
                }
            };

            // Labels appear in the iteration order of the map's keySet, and the click handler
            // relies on that same list order.
            arrayAdapter.addAll(adFeedbackNegativeOptions);
            lv.setAdapter(arrayAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (negativeOptionsDialog != null) {
                        negativeOptionsDialog.dismiss();
                    }
                    // Position indexes the same key list the adapter was filled from, so the label
                    // maps back to its value in the negative map.
                    String name = (String) adFeedbackNegativeMap.get(adFeedbackNegativeOptions.get(position));
                    // The negative subo value goes out together with the chosen option's value.
                    completeSubmission(ad, ad.SUBO_NEGATIVE, name);
                }
            });

            // Closing the options sheet sends no beacon and calls no listener.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeOptionsDialog != null) {
                        negativeOptionsDialog.dismiss();
                    }

                }
            });

            // Title taken from the fb_negative_options_text string resource.
            negativeOptionsDialog.setTitle(R.string.fb_negative_options_text);
            negativeOptionsDialog.setContentView(v);
            negativeOptionsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            negativeOptionsDialog.show();
        } else {
            showFailureToast();
        }
    }

    /**
     * Dismisses only a showing dialog. It unwraps one ContextWrapper layer to find the Activity,
     * and skips the dismissal when that Activity is finishing or destroyed, since its window is
     * already going away. A base context that is not an Activity gets a guarded dismissal attempt.
     */
    public void dismissWithCheck(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Context dialogContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (dialogContext instanceof Activity) {
                Activity activity = (Activity) dialogContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dismissWithTryCatch(dialog);
                }
            } else {
                dismissWithTryCatch(dialog);
            }
        }
    }

    /**
     * Any exception thrown by dismiss is logged and swallowed, so a late auto-dismiss runnable
     * cannot crash the app.
     */
    public void dismissWithTryCatch(AlertDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            Log.e(TAG, "Cannot dismiss dialog when Activity is exited. Likely caused by configuration change while dialog was active");
        }
    }


    /**
     * Dismisses the current toast first, so the thanks replaces the give-feedback prompt. The
     * go-ad-free button depends on showGoAdFree alone, not on useGoAdFreeIcon.
     */
    public final void showThanksMessage() {
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().dismiss();
            FujiSuperToastBuilder toastBuilder = new FujiSuperToastBuilder(context);
            toastBuilder.setMessage(context.getString(R.string.fb_ad_feedback_thanks));
            toastBuilder.setIsDarkMode(isDarkMode());
            toastBuilder.setToastStyle(2);
            toastBuilder.setIcon(AndroidUtil.getColoredDrawableCopy(context, R.drawable.fuji_checkmark, R.color.white));
            toastBuilder.setDuration(5000);
            if (showGoAdFree) {
                toastBuilder.setButtonText(context.getResources().getString(R.string.fb_ad_feedback_go_ad_free));
                toastBuilder.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onGoAdFree();
                        }
                    }
                });
            }
            toastBuilder.show();
        } else {
            // Non-toast variant using the review thanks layout, unlike the plain thanks layout in
            // showPositiveFeedback.
            showLayoutDialog(R.layout.fb_r_thanks_review);
        }
    }
    /**
     * Unlike the thanks and failure messages, this does not dismiss an existing toast before
     * showing its own.
     */
    public final void showCloseMessage() {
        if (isFujiStyleToast()) {
            FujiSuperToastBuilder toastBuilder = new FujiSuperToastBuilder(context);
            toastBuilder.setMessage(context.getString(R.string.fb_ad_close));
            toastBuilder.setIsDarkMode(isDarkMode());
            toastBuilder.setIcon(AndroidUtil.getColoredDrawableCopy(context, R.drawable.fuji_checkmark, R.color.white));
            toastBuilder.setTextGravity(Gravity.START);
            toastBuilder.setToastStyle(2);
            toastBuilder.setDuration(5000);
            toastBuilder.show();
        } else {
            showLayoutDialog(R.layout.fb_ad_dismissed);
        }
    }

    /**
     * Clears any current toast so the failure message is not queued behind it. It uses the
     * exclamation icon and its own style value, and falls back to the generic failure layout
     * dialog.
     */
    public final void showFailureToast() {
        if (isFujiStyleToast()) {
            FujiSuperToast.getInstance().dismiss();
            FujiSuperToastBuilder toastBuilder = new FujiSuperToastBuilder(context);
            toastBuilder.setMessage(context.getString(R.string.fb_ad_generic_failure_message));
            toastBuilder.setIsDarkMode(isDarkMode());
            toastBuilder.setIcon(AndroidUtil.getColoredDrawableCopy(context, R.drawable.fuji_exclamation_alt, R.color.white));
            toastBuilder.setTextGravity(Gravity.START);
            toastBuilder.setToastStyle(1);
            toastBuilder.setDuration(5000);
            toastBuilder.show();
        } else {
            showLayoutDialog(R.layout.fb_r_generic_failure);
        }
    }

    /**
     * The beacon carries the subo value, the selected option value and the bucket id when the
     * config is loaded. Only when that beacon succeeds are the thanks message and
     * onAdFeedbackComplete run; a failure shows the toast and skips the callback.
     */
    public final void completeSubmission(final AdFeedback ad, final Integer subo, final String selectedOptionFeedback) {
        try {
            final String bucketId = ad.getFeedbackConfig() != null ? ad.getFeedbackConfig().bucketId : null;
            final String beacon = ad.preapareFeedbackBeaconUrl(context);
            ad.fireFeedbackBeacon(
                    AdFeedbackUtils.replaceAdFeedbackMacro(beacon, "fdb_submit", subo, selectedOptionFeedback, bucketId),
                    MiscUtils.getUserAgentString(context)
            );
        } catch (Exception e) {
            Log.d(TAG, "Failed to fire beacon " + e);
            showFailureToast();
            return;
        }
        showThanksMessage();
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onAdFeedbackComplete();
        }
    }


    /**
     * Replaces any earlier listener. Since only a weak reference is kept, the caller must hold the
     * listener strongly for callbacks to arrive.
     */
    public void setAdFeedbackListener(IAdFeedbackListener listener) {
        listenerRef = new WeakReference<>(listener);
    }
}
