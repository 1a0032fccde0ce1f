/*
 * A mutable record of one ABR decision. The input is fixed at construction, and the other fields
 * are filled through the setters. The fields are also public, so readers use them directly and can
 * write them without the setters.
 */
package com.yahoo.video.abr;

/**
 * What one ABR decision was made from and what it chose, handed to the
 * {@link YSwitchManagerListener}.
 */
public class AbrAnalytics {
    public final AbrInput input;
    public int[] suggestedIndexes;
    public String[] reasons;
    public String switchReason;
    public long currentBandwidth;
    public float currentInstBandwidth;
    public int previousIndex;
    public int previousBitrate;
    public int currentIndex;
    public int currentBitrate;

    public AbrAnalytics(AbrInput input) {
        this.input = input;
    }

    public void setSuggestedIndexes(int[] suggestedIndexes) {
        // The array is cloned, so later changes to the caller's array do not reach this record; a
        // null argument throws NullPointerException at the clone.
        this.suggestedIndexes = suggestedIndexes.clone();
    }

    public void setReasons(String[] reasons) {
        // Cloned in the same way, and also throws on null; nothing checks that its length matches
        // the suggested indexes.
        this.reasons = reasons.clone();
    }

    public void setSwitchReason(String switchReason) {
        this.switchReason = switchReason;
    }

    public void setCurrentBandwidth(long currentBandwidth) {
        this.currentBandwidth = currentBandwidth;
    }

    public void setCurrentInstBandwidth(float currentInstBandwidth) {
        this.currentInstBandwidth = currentInstBandwidth;
    }

    public void setPreviousIndex(int previousIndex) {
        this.previousIndex = previousIndex;
    }

    public void setPreviousBitrate(int previousBitrate) {
        this.previousBitrate = previousBitrate;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCurrentBitrate(int currentBitrate) {
        this.currentBitrate = currentBitrate;
    }
}
