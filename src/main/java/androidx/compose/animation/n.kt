/*
 * Provides a DRM session reference whose release does nothing and a consumer that seeks a
 * PlayerWrapper back. Static helpers cover inspector properties, string building, checked
 * lowercasing and closing a path.
 */
package androidx.compose.animation

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.session.PlayerWrapper
import java.util.Locale
import kotlin.jvm.internal.Intrinsics

class n : DrmSessionManager.DrmSessionReference, Consumer<Any> {

    /**
     * Any other type passed in throws ClassCastException.
     */
    override fun accept(t: Any) {
        (t as PlayerWrapper).seekBack()
    }

    override fun release() = Unit

    companion object {
        @JvmStatic
        fun a(
            value: Float,
            sequence: ValueElementSequence,
            name: String,
            info: InspectorInfo
        ): ValueElementSequence {
            // Writes into the given sequence but returns info's own properties, not necessarily
            // the sequence written.
            sequence[name] = value
            return info.properties
        }

        @JvmStatic
        fun b(prefix: String, value: Long, suffix: String?): String =
            StringBuilder(prefix).append(value).append(suffix).toString()

        @JvmStatic
        fun c(
            locale: Locale?,
            localeMessage: String,
            text: String,
            targetLocale: Locale,
            resultMessage: String
        ): String {
            // Only locale is null-checked, with localeMessage in the error; the lowercasing itself
            // uses targetLocale.
            Intrinsics.checkNotNullExpressionValue(locale, localeMessage)
            val lowered = text.lowercase(targetLocale)
            Intrinsics.checkNotNullExpressionValue(lowered, resultMessage)
            return lowered
        }

        @JvmStatic
        fun d(
            builder: PathBuilder,
            dx1: Float,
            dy1: Float,
            dx2: Float,
            dy2: Float
        ): List<*> {
            // Two relative lines and a close back to the subpath start make a triangle. The
            // returned list holds every node in builder, including any added earlier.
            builder.lineToRelative(dx1, dy1)
            builder.lineToRelative(dx2, dy2)
            builder.close()
            return builder.nodes
        }
    }
}
