/*
 * Code point transformation that replaces every input code point with one fixed mask character,
 * ignoring both the code point and its position. Equality and hashing depend only on that
 * character, so two instances built with the same mask compare equal and hash alike.
 */
package androidx.compose.foundation.text.input.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaskCodepointTransformation implements CodepointTransformation {

    /**
     * The mask returned for every code point; it is widened from char to int in transform.
     */
    public final char character;

    public MaskCodepointTransformation(char character) {
        this.character = character;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MaskCodepointTransformation)) {
            return false;
        }
        MaskCodepointTransformation transformation = (MaskCodepointTransformation) other;
        return character == transformation.character;
    }

    @Override
    public final int hashCode() {
        return Character.hashCode(character);
    }

    @Override
    @NotNull
    public final String toString() {
        return "MaskCodepointTransformation(character=" + character + ")";
    }

    @Override
    public final int transform(int codepoint, int index) {
        // Both arguments are ignored, so every call returns this same char widened to its int
        // value, whatever the input.
        return character;
    }
}
