/*
 * Immutable BaggageEntryMetadata holding one non-null string value; equality and hashing depend on
 * that value only.
 */
package io.opentelemetry.api.baggage;

public final class b implements BaggageEntryMetadata {
    /**
     * Shared instance whose value is the empty string.
     */
    public static final b b = new b("");
    public final String a;

    public b(String str) {
        if (str == null) {
            throw new NullPointerException("Null value");
        }
        this.a = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof b) {
            // Only instances of this class can be equal; another BaggageEntryMetadata type with
            // the same value is not.
            return this.a.equals(((BaggageEntryMetadata) obj).getValue());
        }
        return false;
    }

    @Override // io.opentelemetry.api.baggage.BaggageEntryMetadata
    public final String getValue() {
        return this.a;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XOR with 1000003 mixes the string hash; equal values still give equal hashes, which
        // keeps the equals/hashCode contract.
        return this.a.hashCode() ^ 1000003;
    }

    @Override // java.lang.Object
    public final String toString() {
        return androidx.activity.compose.d.d(new StringBuilder("ImmutableEntryMetadata{value="), this.a, "}");
    }
}
