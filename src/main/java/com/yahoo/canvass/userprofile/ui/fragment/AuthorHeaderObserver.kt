/*
 * Loads the observed author's profile image into the compact toolbar and shows the author's
 * display name, parsed from HTML, as its title.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import androidx.lifecycle.Observer
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils

internal class AuthorHeaderObserver(private val fragment: UserProfileFragment) : Observer<Any?> {
  override fun onChanged(author: Any?) {
    (author as Author).run {
        ViewBindingUtils.loadProfileImage(fragment.userProfileToolbarImage, this)

        fragment.userProfileToolbarName.text = StringUtils.fromHtml(displayName)
    }
  }
}
