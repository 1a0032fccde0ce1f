package landaZo.core.presentation.flow.profile

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/** The profile screen's follow button: follows or unfollows the shown user. */
internal class FollowButtonClickListener(private val activity: ProfileActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.viewModel.onFollowButtonClicked()
}

/** The collapsing header: the view model swaps the toolbar title and the posts' shadow. */
internal class AppBarOffsetChangedListener(private val activity: ProfileActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) =
        activity.viewModel.onAppBarScrollChanged(appBarLayout, verticalOffset)
}

/** The "profile" link of the following text: opens the reader's own profile. */
internal class ProfileLinkClickListener(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.viewModel.onProfileTextClicked()
}

/** The reader's own icon: shows the logout popup. */
internal class UserIconClickListener(private val activity: ProfileActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.viewModel.onUserIconClicked()
}
