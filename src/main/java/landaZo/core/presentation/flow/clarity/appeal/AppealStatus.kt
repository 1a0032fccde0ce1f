package landaZo.core.presentation.flow.clarity.appeal

import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import landaZo.core.R

/**
 * Where an appeal against a rejected comment stands, with the message and icon the clarity screen
 * shows for it. None and Loading show neither.
 */
enum class AppealStatus(@StringRes val descriptionRes: Int?, val iconSettings: IconSettings?) {
    None(null, null),
    Loading(null, null),
    InternetError(R.string.landazo_core_appeal_status_internet_error, IconSettings(R.drawable.landazo_core_ic_error, Gravity.TOP)),
    Available(R.string.landazo_core_appeal_status_available, null),
    AlreadyAppealed(R.string.landazo_core_appeal_status_already_appealed, IconSettings(R.drawable.landazo_core_ic_info, Gravity.TOP)),
    ;

    data class IconSettings(@DrawableRes val iconRes: Int?, val iconGravity: Int?)
}
