package io.opentelemetry.api.baggage.propagation;

import java.util.BitSet;

import javax.annotation.Nullable;

/**
 * Scans one token character by character. a is the set of excluded characters, e and f are its
 * start and end, and g is the result.
 */
public final class b {
    public static final BitSet h = new BitSet(128);
    public static final BitSet i = new BitSet(128);
    public int f;
    public final BitSet a;
    public int e;
    public boolean b;
    public boolean c;
    public boolean d;

    @Nullable
    public String g;

    static {
        // These two sets are built once and shared by every instance.
        char[] separators = {'(', ')', '<', '>', '@', ',', ';', ':', '\\', '"', '/', '[', ']', '?', '=', '{', '}'};
        for (int index = 0; index < 17; index++) {
            h.set(separators[index]);
        }
        char[] valueExcluded = {'"', ',', ';', '\\'};
        for (int index = 0; index < 4; index++) {
            i.set(valueExcluded[index]);
        }
    }

    public b(BitSet bitSet) {
        this.a = bitSet;
        this.e = 0;
        this.b = true;
        this.c = false;
        this.d = false;
        this.g = null;
    }

    public final boolean a(char ch, int index) {
        // Blanks before the token are skipped. The first blank after it closes the token at this
        // index.
        if (ch == ' ' || ch == '\t') {
            if (this.c) {
                this.f = index;
                this.c = false;
                this.d = true;
            }
            return true;
        }
        // Rejects control characters and anything at or above 127.
        if (ch <= ' ' || ch >= 127) {
            return false;
        }
        if (this.a.get(ch)) {
            return false;
        }
        if (this.b) {
            this.e = index;
            this.c = true;
            this.b = false;
        }
        // Any non-blank character after the token has closed is rejected, so the token cannot
        // contain inner spaces.
        return !this.d;
    }

    /**
     * Finishes the scan. For " ab " the token runs from 1 to 3, so g is "ab". Input that is empty
     * or all blanks returns false.
     */
    public final boolean b(int index, String str) {
        if (this.c) {
            this.f = index;
            this.c = false;
            this.d = true;
        }
        if (this.d) {
            this.g = str.substring(this.e, this.f);
            return true;
        }
        return false;
    }
}
