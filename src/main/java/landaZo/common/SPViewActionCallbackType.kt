/*
 * Defines the actions a view can report back: a plain article header press, or a request to open a
 * user profile carrying the user id and a Context.
 */
package landaZo.common

import android.content.Context

sealed class SPViewActionCallbackType {
    object ArticleHeaderPressed : SPViewActionCallbackType()
    class OpenUserProfile(val userId: String, val context: Context) : SPViewActionCallbackType()
}
