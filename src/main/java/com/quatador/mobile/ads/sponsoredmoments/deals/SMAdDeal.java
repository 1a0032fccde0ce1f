/*
 * Models one promotional deal: its type, value, validity window, optional strike price and
 * currency code. parseDealType maps the type string to an enum, getCurrencyDisplay turns the
 * currency code into a display prefix, and isValid combines a known type with the current time to
 * decide whether the deal is live.
 */
package com.quatador.mobile.ads.sponsoredmoments.deals;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Currency;

public class SMAdDeal {

    public final SMAdDealType dealType;
    public final String dealValue;
    public final long startDate;
    public final long endDate;

    public boolean strikePriceSet;
    public String strikePrice;
    public final String currency;

    public enum SMAdDealType {
        AD_DEAL_MONEY_OFF ("MONEY_OFF"),
        AD_DEAL_PERCENT_OFF ("PERCENT_OFF"),
        AD_DEAL_STRIKE_PRICE ("STRIKE_PRICE"),
        AD_DEAL_CUSTOM ("CUSTOM"),
        AD_DEAL_UNKNOWN ("UNKNOWN");

        private final String mName;
        SMAdDealType(String adDealType) {
            mName = adDealType;
        }

        @NonNull
        public String getAdDealType() {
            return mName;
        }
    }

    /**
     * Matches the four wire names exactly and case-sensitively; any other string, e.g.
     * 'money_off', becomes AD_DEAL_UNKNOWN. The argument must not be null, because equals is
     * called on it.
     */
    public static SMAdDealType parseDealType(@NonNull String dealTypeString){
        SMAdDealType dealType = SMAdDealType.AD_DEAL_UNKNOWN;
        if (dealTypeString.equals("MONEY_OFF")) {
            dealType = SMAdDealType.AD_DEAL_MONEY_OFF;
        } else if (dealTypeString.equals("PERCENT_OFF")) {
            dealType = SMAdDealType.AD_DEAL_PERCENT_OFF;
        } else if (dealTypeString.equals("STRIKE_PRICE")) {
            dealType = SMAdDealType.AD_DEAL_STRIKE_PRICE;
        } else if (dealTypeString.equals("CUSTOM")) {
            dealType = SMAdDealType.AD_DEAL_CUSTOM;
        }
        return dealType;
    }

    public SMAdDeal(@NonNull String dealTypeString, @NonNull String dealValue, long startDate, long endDate, boolean hasStrikePrice, @Nullable String strikePrice, @NonNull String currency) {
        this.dealType = parseDealType(dealTypeString);
        this.dealValue = dealValue;
        this.startDate = startDate;
        this.endDate = endDate;

        this.strikePriceSet = hasStrikePrice;
        this.strikePrice = strikePrice;

        this.currency = currency;
    }

    /**
     * Leaves strikePriceSet false and strikePrice null, so getStrikePrice returns dealValue for
     * deals built this way.
     */
    public SMAdDeal(@NonNull String dealTypeString, @NonNull String dealValue, long startDate, long endDate, String currency) {
        this.dealType = parseDealType(dealTypeString);
        this.dealValue = dealValue;
        this.startDate = startDate;
        this.endDate = endDate;

        this.currency = currency;
    }

    @NonNull
    public SMAdDealType getSMAdDealType() {
        return dealType;
    }

    @Nullable
    public String getDealValue() {
        return dealValue;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getCurrency() {
        return currency;
    }

    @Nullable
    public String getStrikePrice() {
        // Falls back to dealValue when no strike price was set, so for a STRIKE_PRICE deal the
        // strike price is its own value.
        return hasStrikePrice()? strikePrice : dealValue;
    }

    public boolean hasStrikePrice() {
        return strikePriceSet;
    }

    /**
     * Compares the wire names; the result is true for every type except AD_DEAL_UNKNOWN.
     */
    public boolean isKnownDealType() {
        if (dealType.getAdDealType().equals(SMAdDealType.AD_DEAL_MONEY_OFF.getAdDealType()) ||
            dealType.getAdDealType().equals(SMAdDealType.AD_DEAL_PERCENT_OFF.getAdDealType()) ||
            dealType.getAdDealType().equals(SMAdDealType.AD_DEAL_STRIKE_PRICE.getAdDealType()) ||
                dealType.getAdDealType().equals(SMAdDealType.AD_DEAL_CUSTOM.getAdDealType())) {
            return true;
        }
        return false;
    }


    /**
     * For a three-letter code with a non-empty symbol, returns the code's first two letters plus
     * the symbol. For example, 'USD' gives 'US' followed by the symbol Currency reports for the
     * default locale. An empty code, or one that Currency.getInstance rejects by throwing, falls
     * back to DEAL_CURRENCY.
     */
    public String getCurrencyDisplay() {
        String currencyString = this.currency;

        try {
            if (!TextUtils.isEmpty(currencyString)) {
                Currency currency = Currency.getInstance(currencyString);
                String currencySymbol = currency.getSymbol();
                if (!TextUtils.isEmpty(currencySymbol) && currencyString.length() == SMAdsPromotions.ISO_4217_CURRENCY_CODE_SIZE) {
                    return currencyString.substring(0,2) + currencySymbol;
                } else {
                    return currencySymbol;
                }
            }
        } catch (Exception e) {
            //do nothing
        }

        return SMAdsPromotions.DEAL_CURRENCY;
    }

    public boolean isValid() {
        boolean isValid = false;
        long now = System.currentTimeMillis();

        // Valid only for a known type when the start is at or before now and the end is strictly
        // after now, both compared with System.currentTimeMillis. A deal whose end date defaulted
        // to 0 is therefore never valid.
        if (isKnownDealType() && (startDate <= now) && (endDate > System.currentTimeMillis())) {
            isValid = true;
        }

        return isValid;
    }
}
