package com.quatador.mobile.privacy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One account's consent record as the consent service keeps it: a flat map of string values
 * (jurisdiction, isGDPRJurisdiction, state, iab, iabCCPA, gpp, gppSid, ...).
 */
public class ConsentRecord {
    static final String JURISDICTION = "jurisdiction";
    static final String STATE = "state";
    static final String IAB = "iab";
    static final String IAB_CCPA = "iabCCPA";
    static final String GPP = "gpp";
    static final String GPP_SID = "gppSid";
    static final String SELL_PERSONAL_INFORMATION = "sellPersonalInformation";
    static final String LOCAL_STORAGE_ACCESS = "localStorageAccessAllowed";
    static final String THIRD_PARTY_CONTENT_EMBED = "thirdPartyContentEmbed";
    static final String DEFAULT_SITE = "defaultSite";
    static final String AGREED_TO_TERMS_AT_SITES = "agreedToTermsAtSites";
    private static final String US = "us";

    private final String guid;
    private final Map<String, String> values;
    private boolean loggedIn;
    private boolean resetAgreements;

    public ConsentRecord(String guid, Map<String, String> values) {
        this.guid = guid;
        this.values = values == null ? new HashMap<String, String>() : new HashMap<>(values);
        this.loggedIn = guid != null && !guid.isEmpty();
    }

    /** Whether the record is a signed-in account's (it has a guid) rather than the device's. */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The site the record was given for. */
    public String getDefaultSite() {
        return values.get(DEFAULT_SITE);
    }

    /** The sites whose terms the user agreed to (comma-separated in the record); null when not said. */
    public List<String> getAgreedToTermsAtSites() {
        String sites = values.get(AGREED_TO_TERMS_AT_SITES);
        return sites == null ? null : Arrays.asList(sites.split(","));
    }

    /** Set when the user's agreements changed, so holders of this record drop theirs once. */
    public boolean getResetAgreements() {
        return resetAgreements;
    }

    public void setResetAgreements(boolean resetAgreements) {
        this.resetAgreements = resetAgreements;
    }

    /** Drops what the user agreed to: the record then holds no consent values. */
    public void clear() {
        values.clear();
    }

    public String getGuid() {
        return guid;
    }

    public Map<String, String> toMap() {
        return Collections.unmodifiableMap(values);
    }

    public boolean isGDPR() {
        return "true".equalsIgnoreCase(values.get(PrivacyCache.CONSENT_RECORD_IS_GDPRJURISDICTION));
    }

    public boolean isUSUser() {
        return US.equalsIgnoreCase(values.get(JURISDICTION));
    }

    /** The US state the user is in (two letters), when the service knows it. */
    public String getState() {
        return values.get(STATE);
    }

    /** The IAB TCF consent string (GDPR). */
    public String getIab() {
        return values.get(IAB);
    }

    /** The IAB US-privacy string, e.g. "1YNN". */
    public String getIabCCPA() {
        return values.get(IAB_CCPA);
    }

    public String getGpp() {
        return values.get(GPP);
    }

    public String getGppSid() {
        return values.get(GPP_SID);
    }

    /**
     * Opted out of the sale of personal information: the record says so, or the third letter of
     * the IAB US-privacy string is 'Y'.
     */
    public boolean isSellOptedOut() {
        if ("false".equalsIgnoreCase(values.get(SELL_PERSONAL_INFORMATION))) {
            return true;
        }
        String usPrivacy = getIabCCPA();
        return usPrivacy != null && usPrivacy.length() >= 3 && Character.toUpperCase(usPrivacy.charAt(2)) == 'Y';
    }

    /** Outside the GDPR jurisdiction storage is allowed; inside it, only with the user's consent. */
    public boolean isLocalStorageAccessAllowed() {
        return !isGDPR() || "true".equalsIgnoreCase(values.get(LOCAL_STORAGE_ACCESS));
    }

    /** The user allowed content embedded from third parties (the record says "true"). */
    public boolean hasThirdPartyContentEmbedConsent() {
        return "true".equalsIgnoreCase(values.get(THIRD_PARTY_CONTENT_EMBED));
    }
}
