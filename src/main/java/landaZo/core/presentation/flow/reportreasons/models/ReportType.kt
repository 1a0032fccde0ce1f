package landaZo.core.presentation.flow.reportreasons.models

import android.os.Parcelable
import androidx.annotation.StringRes

/** A reason one may report a comment for, or appeal a rejection for: its server value and texts. */
internal interface ReportType : Parcelable {
    fun value(): String

    @StringRes
    fun titleMapper(): Int

    @StringRes
    fun descriptionMapper(): Int

    /** The "other" reason of this kind, which asks for free text. */
    fun otherType(): ReportType

    fun isOtherType(): Boolean
}
