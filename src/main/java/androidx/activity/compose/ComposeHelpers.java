/*
 * Holds stateless helpers for Compose code: a boolean-seeded hash step, remembering a
 * coroutine-scope canceller, path drawing, string building and debug logging.
 */
package androidx.activity.compose;

import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.ui.graphics.vector.PathBuilder;

import kotlinx.coroutines.CoroutineScope;

import okio.Path;

public final class ComposeHelpers {
    public static int hashCombine(int seed, int multiplier, boolean flag) {
        // Boolean.hashCode gives 1231 for true and 1237 for false. So seed 0, multiplier 31 and
        // true gives 1231 * 31 = 38161.
        return (Boolean.hashCode(flag) + seed) * multiplier;
    }

    public static CompositionScopedCoroutineScopeCanceller rememberScopeCanceller(CoroutineScope coroutineScope, Composer composer) {
        CompositionScopedCoroutineScopeCanceller compositionScopedCoroutineScopeCanceller = new CompositionScopedCoroutineScopeCanceller(coroutineScope);
        // Stores the canceller as the composer's remembered value before returning it, so the slot
        // and the caller share that instance.
        composer.updateRememberedValue(compositionScopedCoroutineScopeCanceller);
        return compositionScopedCoroutineScopeCanceller;
    }

    public static String concatWithInt(int number, String prefix, String first, String second, String third) {
        // The number follows the prefix, not the end: ("id=", 5, "a", "b", "c") gives "id=5abc".
        return new StringBuilder(prefix).append(number).append(first).append(second).append(third).toString();
    }

    public static String appendPair(StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    public static String concatPath(Path path, String prefix) {
        return new StringBuilder(prefix).append(path).toString();
    }

    public static void moveAndLine(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        // The relative segments run from the moved-to point, so the pen finishes at (x + dx, y +
        // dy).
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void logDebug(String prefix, String first, String second, String third, String tag) {
        // The tag is the last argument; the message is prefix, first, second and third joined in
        // that order.
        Log.d(tag, new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }
}
