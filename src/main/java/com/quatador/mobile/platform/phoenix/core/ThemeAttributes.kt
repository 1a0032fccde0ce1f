package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Reads the sign-in library's theme attributes from a context's current theme. */
object ThemeAttributes {
    val resolver = Resolver()

    class Resolver {
        /** The attribute's value, references followed; empty (data 0) when the theme lacks it. */
        fun resolve(@AttrRes attrId: Int, context: Context): TypedValue {
            val value = TypedValue()
            context.theme.resolveAttribute(attrId, value, true)
            return value
        }
    }
}
