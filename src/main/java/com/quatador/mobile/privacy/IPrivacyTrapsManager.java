/*
 * Declares the operations on per-account consent data: fetching consent records and traps, reading
 * the flags that decide which privacy links show, keeping privacy link data, and registering
 * listeners for consent and link changes. Most calls take the account as an IPrivacyAccount, while
 * a few lookups take a guid string instead. Results come back either as return values or through
 * callbacks such as ConsentRecordCallback, TrapsCallback and GDPRStatusCallback.
 */
package com.quatador.mobile.privacy;

import android.net.Uri;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Consent records, consent traps, privacy links and consent listeners of the device's accounts. */
public interface IPrivacyTrapsManager {
    void setCurrentAccount(IPrivacyAccount account);

    void fetchConsentRecord(IPrivacyAccount account, boolean forceFetch);

    void fetchConsentRecord(IPrivacyAccount account, boolean forceFetch, ConsentRecordCallback callback);

    void fetchTrap(IPrivacyAccount account, Map<String, String> params, TrapsCallback callback);

    void fetchTrap(IPrivacyAccount account, boolean forceFetch, Map<String, String> params, TrapsCallback callback);

    Uri getCachedTrap(IPrivacyAccount account);

    void onDismissTrap(IPrivacyAccount account, Map<String, String> queryParams);

    void onDismissTrap(IPrivacyAccount account);

    void onAdsIdChanged(IPrivacyAccount account);

    Map<String, String> getConsentRecord();

    void getConsentRecord(IPrivacyAccount account, ConsentRecordCallback callback);

    void getConsentRecordForCurrentAccount(ConsentRecordCallback callback);

    boolean shouldShowDoNotSellLink(IPrivacyAccount account);

    boolean shouldShowATTLinks(IPrivacyAccount account, String brand);

    boolean shouldShowCAPrivacyNoticeLink(IPrivacyAccount account);

    boolean shouldShowUTPrivacyNoticeLink(IPrivacyAccount account);

    boolean shouldShowWALinks(IPrivacyAccount account);

    boolean shouldShowYourPrivacyChoicesLink(IPrivacyAccount account);

    boolean isGDPR(IPrivacyAccount account, GDPRStatusCallback callback);

    boolean isGDPR();

    GppObject getGppObjectFromConsentRecord(String guid);

    /**
     * Takes either IAnyAccountConsentListener or ICurrentAccountConsentListener through their
     * shared supertype.
     */
    void registerConsentListener(AccountConsentListener accountConsentListener);

    void unregisterConsentListener(AccountConsentListener accountConsentListener);

    /**
     * The handler is held only through a weak reference, so registering alone does not keep it
     * from being collected.
     */
    void registerConsentListener(IConsentListener consentListener, WeakReference<Handler> handlerWeakReference);

    void unregisterConsentListener(IConsentListener consentListener);

    void clearPrivacyDataForGuid(String guid);

    void clearTrap(Uri uri);

    void unregisterPrivacyLinksListener(IPrivacyLinksListener listener);

    void registerPrivacyLinksListener(IPrivacyLinksListener listener);

    ConsentRecord getConsentRecordByGuid(String guid);

    boolean isGpAdsIdChanged();

    boolean isAmazonAdsIdChanged();

    void onGpAdsIdChanged(IPrivacyAccount account);

    ConsentRecord getCurrentConsentRecord();

    PrivacyLinksData getPrivacyLinksData(IPrivacyAccount account);

    void onDismissPrivacyLink(IPrivacyAccount account);

    /**
     * The callback is a Kotlin function of one exception argument, so a Java caller must return
     * Unit.INSTANCE from it.
     */
    void deleteConsentRecord(IPrivacyAccount account, Function1<? super Exception, Unit> callback);

    void setUseStagingServerForTraps(boolean useStagingServer);

    void setUseTrunkServerForTraps(boolean useTrunkServer);
}
