/*
 * Input side of the subscriber badge view model: the view configures it with a colour int.
 */
package landaZo.core.view.subscriberbadge

import androidx.annotation.ColorInt

internal interface OWUserSubscriberBadgeViewModelingInputs {
    fun configure(@ColorInt iconColor: Int)
}
