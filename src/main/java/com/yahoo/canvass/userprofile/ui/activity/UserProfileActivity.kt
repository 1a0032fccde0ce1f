package com.yahoo.canvass.userprofile.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.data.service.CanvassInjector
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.activity.BaseActivity
import com.yahoo.canvass.stream.ui.view.enums.ScreenName
import com.yahoo.canvass.userprofile.ui.fragment.UserProfileFragment

/** The screen of a commenter's profile ([UserProfileFragment]), opened with [start]. */
class UserProfileActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CACHE_KEY = "canvass_cache_key"

        /** Opens the profile of [author], with the comments settings of [canvassParams]. */
        @JvmStatic
        fun start(context: Context, canvassParams: CanvassParams, author: Author) {
            // A copy, so the caller's params keep their own screen.
            val params = CanvassParams.clone(canvassParams)
            params.profileAuthor = author
            params.screenName = ScreenName.USER_PROFILE
            val cacheKey = CanvassInjector.getDaggerStreamComponent().canvassCache().put(params)
            context.startActivity(Intent(context, UserProfileActivity::class.java).putExtra(EXTRA_CACHE_KEY, cacheKey))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.canvass_activity_user_profile)
        // After recreation the fragment manager restores the profile.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.canvass_user_profile_container, UserProfileFragment.newInstance(intent.getStringExtra(EXTRA_CACHE_KEY)))
                .commit()
        }
    }
}
