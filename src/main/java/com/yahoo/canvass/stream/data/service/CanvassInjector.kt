package com.yahoo.canvass.stream.data.service

import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.userprofile.ui.fragment.UserProfileFragment
import com.yahoo.canvass.userprofile.ui.viewmodel.UserProfileViewModel

/**
 * Hands the library's screens the objects they share, through the stream component of the
 * Canvass instance that the host set up with Canvass.init.
 */
object CanvassInjector {

    @JvmStatic
    fun getDaggerStreamComponent(): StreamComponent = StreamComponent(Canvass.getInstance())
}

/** The shared objects of the comments screens: the cache their params travel through, the profile's view model. */
class StreamComponent(private val canvass: Canvass) {

    fun canvassCache(): CanvassCache = canvass.cache

    /** Gives the profile screen the factory of its view model, for the params under its cache key. */
    internal fun inject(fragment: UserProfileFragment) {
        fragment.viewModelFactory = UserProfileViewModel.Factory(canvass, fragment.cacheKey)
    }
}
