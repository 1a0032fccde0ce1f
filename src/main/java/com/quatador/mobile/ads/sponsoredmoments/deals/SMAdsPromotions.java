/*
 * Parses a JSON array of promotion entries into SMAdDeal objects in the constructor and offers
 * filtered views of them. Each entry needs a 'value' object, and the first matching key, checked
 * in the order MONEY_OFF, PERCENT_OFF, STRIKE_PRICE, CUSTOM, sets the deal type; dates and
 * currency come from the entry itself. getValidAdPromotions and getFirstValidAdPromotion re-check
 * every deal against the clock on each call.
 */
package com.quatador.mobile.ads.sponsoredmoments.deals;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMAdsPromotions {


    public static final String TAG = SMAdsPromotions.class.getSimpleName();

    public static final String DEAL_PERCENT = "%";
    public static final String DEAL_TAG = "value";
    public static final String DEAL_OFF_SUFFIX = "OFF";

    /**
     * Returned by SMAdDeal.getCurrencyDisplay when the currency code is empty or not recognized.
     */
    public static final String DEAL_CURRENCY = "US$";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String CURRENCY = "currency";
    /**
     * Length of a standard currency code; SMAdDeal shortens only codes of exactly this length.
     */
    public static final int ISO_4217_CURRENCY_CODE_SIZE = 3;

    /**
     * Filled once by the constructor in array order. getSMAdPromotions hands out this same list,
     * so changes made through it are seen here.
     */
    public final ArrayList<SMAdDeal> deals = new ArrayList<>();
    public static final String MONEY_OFF = "MONEY_OFF";
    public static final String PERCENT_OFF = "PERCENT_OFF";
    public static final String STRIKE_PRICE = "STRIKE_PRICE";
    public static final String CUSTOM = "CUSTOM";

    /**
     * The try wraps the whole loop, so a parsing error stops it: deals already added are kept and
     * all later entries are dropped. A null array ends the same way, with no deals.
     */
    public SMAdsPromotions(JSONArray promotionsArray) {

        JSONObject dealObject = null;
        JSONObject valueObject = null;
        SMAdDeal deal = null;

        try {
            for (int i = 0; i < promotionsArray.length(); i++) {

                dealObject = promotionsArray.getJSONObject(i);

                if (dealObject.has(DEAL_TAG)) {
                    // optString and optLong give an empty currency and dates of 0 when these
                    // fields are missing. Such deals are never valid, and their currency display
                    // falls back to DEAL_CURRENCY.
                    String currency = dealObject.optString(CURRENCY);
                    long startDate = dealObject.optLong(START_DATE);
                    long endDate = dealObject.optLong(END_DATE);

                    // getJSONObject throws if 'value' is not an object, which ends parsing for the
                    // rest of the array.
                    valueObject = dealObject.getJSONObject(DEAL_TAG);

                    if (valueObject == null) {
                        continue;
                    }

                    deal = null;

                    if (valueObject.has(MONEY_OFF)) {
                        String strikePrice = null;
                        boolean hasStrikePrice = false;
                        // For money-off and percent-off deals, a STRIKE_PRICE key is stored as the
                        // strike price rather than as the deal type.
                        if (valueObject.has(STRIKE_PRICE)) {
                            strikePrice = valueObject.optString(STRIKE_PRICE);
                            hasStrikePrice = true;
                        }
                        deal = new SMAdDeal(MONEY_OFF,
                                valueObject.optString(MONEY_OFF),
                                startDate, endDate,
                                hasStrikePrice, strikePrice,
                                currency);
                    } else if (valueObject.has(PERCENT_OFF)) {
                        String strikePrice = null;
                        boolean hasStrikePrice = false;
                        if (valueObject.has(STRIKE_PRICE)) {
                            strikePrice = valueObject.optString(STRIKE_PRICE);
                            hasStrikePrice = true;
                        }
                        deal = new SMAdDeal(PERCENT_OFF,
                                valueObject.optString(PERCENT_OFF),
                                startDate, endDate,
                                hasStrikePrice, strikePrice,
                                currency);
                    } else if (valueObject.has(STRIKE_PRICE)) {
                        // Reached only when neither MONEY_OFF nor PERCENT_OFF is present, so here
                        // STRIKE_PRICE is the deal value itself.
                        deal = new SMAdDeal(STRIKE_PRICE,
                                valueObject.optString(STRIKE_PRICE),
                                startDate, endDate,
                                currency);
                    } else if (valueObject.has(CUSTOM)) {
                        deal = new SMAdDeal(CUSTOM,
                                valueObject.optString(CUSTOM),
                                startDate, endDate,
                                currency);
                    }

                    // A value object with none of the four keys yields no deal.
                    if (deal != null) {
                        deals.add(deal);
                    }
                }

                dealObject = null;
                valueObject = null;
                deal = null;
            }
        } catch (Exception exception) {
            Log.e(TAG, "Error parsing promotions array" + exception);
        }
    }

    public ArrayList<SMAdDeal> getSMAdPromotions() {
        return deals;
    }

    /**
     * Builds a new list on each call, keeping parse order and only the deals whose isValid is true
     * at that moment.
     */
    public ArrayList<SMAdDeal> getValidAdPromotions() {
        ArrayList<SMAdDeal> validAdPromotions = new ArrayList<>();
        if (deals != null && deals.size() > 0) {
            for (int i = 0; i < deals.size(); i++ ){
                if (deals.get(i).isValid()) {
                    validAdPromotions.add(deals.get(i));
                }
            }
        }
        return validAdPromotions;
    }

    /**
     * Returns the earliest currently valid deal in parse order, or null when none is valid.
     */
    public SMAdDeal getFirstValidAdPromotion() {
        ArrayList<SMAdDeal> validAdPromotions = getValidAdPromotions();
        if (validAdPromotions != null && validAdPromotions.size() > 0) {
            return validAdPromotions.get(0);
        }
        return null;
    }
}
