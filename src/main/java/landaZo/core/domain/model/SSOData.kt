/*
 * Carries a single parcelable subscriber flag between Android components.
 */
package landaZo.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SSOData(val isSubscriber: Boolean) : Parcelable
