@file:JvmName("ViewFinder")

package com.yahoo.mobile.client.android.libs.planeswalker.viewfinder

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** A view of the fragment's current view, looked up at each read (the view may be made anew). */
fun <T : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> fragment.requireView().findViewById<T>(id) }
