/*
 * Fills the macro placeholders in feedback URLs, or appends the parameter when its placeholder is
 * missing. Each placeholder has the form &key=$(NAME). The *_PATTERN strings are regular
 * expressions with $ and the parentheses escaped, used with replaceAll, while the *_MATCH_PATTERN
 * strings hold the same text unescaped for contains checks. The ad feedback macro is instead
 * swapped with plain replace and expands into a parenthesised list of name$value pairs joined by
 * commas.
 */
package com.quatador.mobile.ads.sponsoredmoments.adfeedback;

public class AdFeedbackUtils {

    public static final String TAG = "AdFeedbackUtils";
    public static final String USER_AGENT = "User-Agent";

    public static final String ESCAPE_SEQ = "\\";
    public static final String FEEDBACK_DEVICE_MARCO_NAME = "AD_FEEDBACK_DEVICE_TYPE";
    public static final String FEEDBACK_DEVICE_VALUE_MARCO_NAME = "DEVICE_TYPE";
    public static final String FEEDBACK_PUB_DOMAIN_MARCO_NAME = "PUB_DOMAIN";
    public static final String FEEDBACK_LOCALE_MARCO_NAME = "AD_FEEDBACK_SITE_LOCALE";
    public static final String AD_FEEDBACK_MARCO_NAME = "AD_FEEDBACK";
    public static final String AMBERSAND = "&";
    public static final String DT = "dt";
    public static final String EQUAL_TO = "=";
    public static final String AD_FEEDBACK_DEVICE_TYPE = "dtid";
    public static final String AD_FEEDBACK_PUB_DOMAIN = "pdmn";
    public static final String VALUE_SEPARATOR = "$";
    /**
     * As a regex this matches the literal text &dt=$(AD_FEEDBACK_DEVICE_TYPE); the backslashes
     * stop $ and the parentheses from acting as an anchor and a group.
     */
    public static final String FEEDBACK_DEVICE_MARCO_PATTERN = AMBERSAND + DT + EQUAL_TO +
            ESCAPE_SEQ + VALUE_SEPARATOR + ESCAPE_SEQ + "(" + FEEDBACK_DEVICE_MARCO_NAME +
            ESCAPE_SEQ + ")";
    public static final String FEEDBACK_DEVICE_VALUE_PATTERN = AMBERSAND + AD_FEEDBACK_DEVICE_TYPE + EQUAL_TO +
            ESCAPE_SEQ + VALUE_SEPARATOR + ESCAPE_SEQ + "(" + FEEDBACK_DEVICE_VALUE_MARCO_NAME +
            ESCAPE_SEQ + ")";
    /**
     * Unescaped twin of FEEDBACK_DEVICE_VALUE_PATTERN, the plain text &dtid=$(DEVICE_TYPE), for
     * use with String.contains.
     */
    public static final String FEEDBACK_DEVICE_VALUE_MATCH_PATTERN = AMBERSAND + AD_FEEDBACK_DEVICE_TYPE + EQUAL_TO +
            "" + VALUE_SEPARATOR + "" + "(" + FEEDBACK_DEVICE_VALUE_MARCO_NAME +
            ")";
    public static final String FEEDBACK_PUB_DOMAIN_PATTERN = AMBERSAND + AD_FEEDBACK_PUB_DOMAIN + EQUAL_TO +
            ESCAPE_SEQ + VALUE_SEPARATOR + ESCAPE_SEQ + "(" + FEEDBACK_PUB_DOMAIN_MARCO_NAME +
            ESCAPE_SEQ + ")";
    public static final String FEEDBACK_PUB_DOMAIN_MATCH_PATTERN = AMBERSAND + AD_FEEDBACK_PUB_DOMAIN + EQUAL_TO +
            "" + VALUE_SEPARATOR + "" + "(" + FEEDBACK_PUB_DOMAIN_MARCO_NAME +
            ")";

    /**
     * contains is a literal check, so it has to use the unescaped form; the escaped regex text
     * would never appear in a URL.
     */
    public static boolean checkForDeviceTypeMacro(String url) {
        return url.contains(FEEDBACK_DEVICE_VALUE_MATCH_PATTERN);
    }

    /**
     * Replaces &dt=$(AD_FEEDBACK_DEVICE_TYPE) with &dt= and the value, for example &dt=smartphone.
     * The value is a regex replacement, so a $ or a backslash in it would be read as a group
     * reference or an escape.
     */
    public static String replaceDeviceTypeMacro(String url, String value) {
        return url.replaceAll(FEEDBACK_DEVICE_MARCO_PATTERN, AMBERSAND + DT + EQUAL_TO + value);
    }


    /**
     * Adds &dtid= and the number at the very end of the URL. Callers check first that no
     * placeholder is present, or the parameter would appear twice.
     */
    public static String appendDeviceTypeValue(String url, int value) {
        return url + AMBERSAND + AD_FEEDBACK_DEVICE_TYPE + EQUAL_TO + value;
    }

    /**
     * This overload targets the dtid placeholder, while the String overload targets the dt
     * placeholder, so the choice of overload decides which macro is filled; 3 gives &dtid=3.
     */
    public static String replaceDeviceTypeMacro(String url, int value) {
        return url.replaceAll(FEEDBACK_DEVICE_VALUE_PATTERN, AMBERSAND + AD_FEEDBACK_DEVICE_TYPE + EQUAL_TO + value);
    }

    public static boolean checkForPubDomainMacro(String url) {
        return url.contains(FEEDBACK_PUB_DOMAIN_MATCH_PATTERN);
    }

    /**
     * Same scheme as the device type: &pdmn=$(PUB_DOMAIN) becomes &pdmn= followed by the value,
     * and the same regex replacement rule applies.
     */
    public static String replacePubDomainMacro(String url, String value) {
        return url.replaceAll(FEEDBACK_PUB_DOMAIN_PATTERN, AMBERSAND + AD_FEEDBACK_PUB_DOMAIN + EQUAL_TO + value);
    }


    public static String appendPubDomainValue(String url, String value) {
        return url + AMBERSAND + AD_FEEDBACK_PUB_DOMAIN + EQUAL_TO + value;
    }

    public static final String START = "(";
    public static final String END = ")";
    public static final String AL = "al";
    public static final String AD_FEEDBACK_SUBO = "subo";
    public static final String AD_FEEDBACK_BUCKET = "bucket";
    public static final String AD_FEEDBACK_COMMENT = "cmnt";
    public static final String SL = "sl";
    public static final String KEY_SEPARATOR = ",";
    // matched literally, not as a regular expression
    public static final String AD_FEEDBACK_MARCO_PATTERN = AMBERSAND + AL + EQUAL_TO + VALUE_SEPARATOR + "("
            +
            AD_FEEDBACK_MARCO_NAME + ")";
    /**
     * Regex for the literal text &sl=$(AD_FEEDBACK_SITE_LOCALE), used by replaceLocaleMacro.
     */
    public static final String FEEDBACK_LOCALE_MACRO_PATTERN = AMBERSAND + SL + EQUAL_TO + ESCAPE_SEQ + VALUE_SEPARATOR + ESCAPE_SEQ + "(" +
            FEEDBACK_LOCALE_MARCO_NAME + ESCAPE_SEQ + ")";

    public static final String AD_FEEDBACK_BEACON_TYPE = "type";
    public static final String AD_FEEDBACK_VERSION = "afv";
    public static final String AD_FEEDBACK_VERSION_VALUE = "2.0";

    /**
     * Swaps every literal occurrence of &al=$(AD_FEEDBACK); beaconType x gives
     * &al=(type$x,afv$2.0). A URL without the macro comes back unchanged.
     */
    public static String replaceAdFeedbackMacro(String url, String beaconType) {
        return url.replace(AD_FEEDBACK_MARCO_PATTERN, AMBERSAND + AL + EQUAL_TO + START + AD_FEEDBACK_BEACON_TYPE + VALUE_SEPARATOR + beaconType + KEY_SEPARATOR
                + AD_FEEDBACK_VERSION + VALUE_SEPARATOR + AD_FEEDBACK_VERSION_VALUE + END);
    }
    /**
     * Adds subo after type: x with 100 gives &al=(type$x,subo$100,afv$2.0). A null subo is written
     * as the text null.
     */
    public static String replaceAdFeedbackMacro(String url, String beaconType, Integer subo) {
        return url.replace(AD_FEEDBACK_MARCO_PATTERN, AMBERSAND + AL + EQUAL_TO + START + AD_FEEDBACK_BEACON_TYPE + VALUE_SEPARATOR + beaconType + KEY_SEPARATOR +
                AD_FEEDBACK_SUBO + VALUE_SEPARATOR + subo + KEY_SEPARATOR +
                AD_FEEDBACK_VERSION + VALUE_SEPARATOR + AD_FEEDBACK_VERSION_VALUE + END);
    }

    /**
     * The bucket goes last, after afv: &al=(type$x,subo$10,afv$2.0,bucket$b).
     */
    public static String replaceAdFeedbackMacro(String url, String beaconType, Integer subo, String bucket) {
        return url.replace(AD_FEEDBACK_MARCO_PATTERN, AMBERSAND + AL + EQUAL_TO + START + AD_FEEDBACK_BEACON_TYPE + VALUE_SEPARATOR + beaconType + KEY_SEPARATOR +
                AD_FEEDBACK_SUBO + VALUE_SEPARATOR + subo + KEY_SEPARATOR +
                AD_FEEDBACK_VERSION + VALUE_SEPARATOR + AD_FEEDBACK_VERSION_VALUE + KEY_SEPARATOR +
                AD_FEEDBACK_BUCKET + VALUE_SEPARATOR + bucket + END);
    }

    /**
     * The comment precedes the bucket among the parameters, but the output puts cmnt right after
     * subo and bucket after afv: &al=(type$x,subo$10,cmnt$c,afv$2.0,bucket$b). The comment is
     * inserted exactly as given, with no encoding.
     */
    public static String replaceAdFeedbackMacro(String url, String beaconType, Integer subo, String comment, String bucket) {
        return url.replace(AD_FEEDBACK_MARCO_PATTERN, AMBERSAND + AL + EQUAL_TO + START + AD_FEEDBACK_BEACON_TYPE + VALUE_SEPARATOR + beaconType + KEY_SEPARATOR +
                AD_FEEDBACK_SUBO + VALUE_SEPARATOR + subo + KEY_SEPARATOR +
                AD_FEEDBACK_COMMENT + VALUE_SEPARATOR + comment + KEY_SEPARATOR +
                AD_FEEDBACK_VERSION + VALUE_SEPARATOR + AD_FEEDBACK_VERSION_VALUE + KEY_SEPARATOR +
                AD_FEEDBACK_BUCKET + VALUE_SEPARATOR + bucket + END);
    }

    /**
     * Replaces &sl=$(AD_FEEDBACK_SITE_LOCALE) with &sl= and the tag, for example &sl=en-US. Unlike
     * the device type and publisher domain, nothing is appended when the macro is missing.
     */
    public static String replaceLocaleMacro(String url, String locale) {
        return url.replaceAll(FEEDBACK_LOCALE_MACRO_PATTERN, AMBERSAND + SL + EQUAL_TO + locale);
    }
}
