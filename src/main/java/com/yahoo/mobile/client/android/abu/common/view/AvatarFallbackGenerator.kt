/*
 * Supplies placeholder avatar drawables for three categories: entity, ad and every other type.
 * getFallbackDrawable reuses a cached drawable while it is still reachable. Otherwise it calls
 * generateDrawable, which loads the matching resource and stores it in the cache.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringDef
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import com.yahoo.mobile.client.android.abu.common.R
import java.lang.ref.WeakReference
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object AvatarFallbackGenerator {

    private const val AVATAR_ICON_TEXT_LEN = 1
    const val ENTITY = "entity"
    const val AD = "ad"
    const val OTHER = "other"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(OTHER, ENTITY, AD)
    annotation class DefaultAvatarType

    /**
     * Holds at most 50 entries keyed by the type string. Values are weak references, so once
     * nothing else holds a drawable it may be collected. Its entry then yields null, and the
     * drawable is loaded again.
     */
    private var cacheDrawables = LruCache<String, WeakReference<Drawable>>(50)

    private fun generateDrawable(
        context: Context, @DefaultAvatarType type: String
    ): Drawable? {
        if (type == ENTITY) {
            val drawable = ContextCompat.getDrawable(
                context, R.drawable.ic_entity_default
            )
            cacheDrawables.put(type, WeakReference(drawable))
            return drawable
        } else if (type == AD) {
            val drawable = ContextCompat.getDrawable(
                context, R.drawable.common_ic_ad_avatar
            )
            cacheDrawables.put(type, WeakReference(drawable))
            return drawable
        } else {
            // Any other string, including an unknown value, gets the default avatar, cached under
            // that exact string.
            val drawable = ContextCompat.getDrawable(
                context, R.drawable.common_ic_yahoo_avatar_default
            )
            cacheDrawables.put(type, WeakReference(drawable))
            return drawable
        }
    }

    /**
     * Returns the cached fallback drawable for [type], creating and caching it when missing.
     *
     * @param context
     * @param type one of [DefaultAvatarType]
     */
    @JvmStatic
    fun getFallbackDrawable(context: Context, @DefaultAvatarType type: String): Drawable? {
        // A missing entry and a cleared reference both fall through to generateDrawable. While an
        // entry is cached, every caller receives the same Drawable instance.
        return cacheDrawables[type]?.get() ?: generateDrawable(context, type)
    }
}
