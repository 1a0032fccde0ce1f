package com.yahoo.canvass.userprofile.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.yahoo.canvass.api.Canvass

/**
 * The base of the profile screens: their params travel as a cache key ("canvass_cache_key"
 * argument); once the view is made it is set up, then bound to the screen's view model.
 */
abstract class BaseUserProfileFragment : Fragment() {

    val cacheKey: String?
        get() = arguments?.getString("canvass_cache_key")

    /** Wires the views' listeners and adapters. */
    abstract fun setup()

    /** Binds the views to the view model's data. */
    abstract fun observeViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        observeViewModel()
    }

    /** The reader's action needs a signed-in user: the host app is asked to sign one in. */
    fun onUserSignInRequired() {
        val activity = activity ?: return
        Canvass.getInstance().config.userAuthenticationListener?.userActionRequiresSignIn(activity)
    }
}
