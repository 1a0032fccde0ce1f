package io.opentelemetry.api.baggage.propagation;

import java.util.BitSet;

import javax.annotation.Nullable;

/**
 * Scans one token character by character. excluded is the set of excluded characters, start and
 * end are the token's bounds, and value is the result.
 */
public final class BaggageElement {
    public static final BitSet EXCLUDED_KEY_CHARS = new BitSet(128);
    public static final BitSet EXCLUDED_VALUE_CHARS = new BitSet(128);
    public int end;
    public final BitSet excluded;
    public int start;
    public boolean leadingSpace;
    public boolean readingValue;
    public boolean trailingSpace;

    @Nullable
    public String value;

    static {
        // These two sets are built once and shared by every instance.
        char[] separators = {'(', ')', '<', '>', '@', ',', ';', ':', '\\', '"', '/', '[', ']', '?', '=', '{', '}'};
        for (int index = 0; index < 17; index++) {
            EXCLUDED_KEY_CHARS.set(separators[index]);
        }
        char[] valueExcluded = {'"', ',', ';', '\\'};
        for (int index = 0; index < 4; index++) {
            EXCLUDED_VALUE_CHARS.set(valueExcluded[index]);
        }
    }

    public BaggageElement(BitSet bitSet) {
        this.excluded = bitSet;
        this.start = 0;
        this.leadingSpace = true;
        this.readingValue = false;
        this.trailingSpace = false;
        this.value = null;
    }

    public final boolean tryNextChar(char ch, int index) {
        // Blanks before the token are skipped. The first blank after it closes the token at this
        // index.
        if (ch == ' ' || ch == '\t') {
            if (this.readingValue) {
                this.end = index;
                this.readingValue = false;
                this.trailingSpace = true;
            }
            return true;
        }
        // Rejects control characters and anything at or above 127.
        if (ch <= ' ' || ch >= 127) {
            return false;
        }
        if (this.excluded.get(ch)) {
            return false;
        }
        if (this.leadingSpace) {
            this.start = index;
            this.readingValue = true;
            this.leadingSpace = false;
        }
        // Any non-blank character after the token has closed is rejected, so the token cannot
        // contain inner spaces.
        return !this.trailingSpace;
    }

    /**
     * Finishes the scan. For " ab " the token runs from 1 to 3, so value is "ab". Input that is
     * empty or all blanks returns false.
     */
    public final boolean tryTerminating(int index, String str) {
        if (this.readingValue) {
            this.end = index;
            this.readingValue = false;
            this.trailingSpace = true;
        }
        if (this.trailingSpace) {
            this.value = str.substring(this.start, this.end);
            return true;
        }
        return false;
    }
}
