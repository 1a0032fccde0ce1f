/*
 * Holds the server's list of appeal options, each pairing an appeal type with whether extra info
 * is required.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.decoders.AppealTypeDecoder
import landaZo.core.presentation.flow.reportreasons.screens.submit.reporttype.AppealReportType

/**
 * Subclassing ArrayList lets Gson parse a top-level JSON array directly into this type.
 */
internal class AppealOptionsResponse : ArrayList<AppealOptionsResponse.AppealOptionsResponseItem>() {
    data class AppealOptionsResponseItem(
        @SerializedName("appeal_type")
        @JsonAdapter(AppealTypeDecoder::class)
        val appealType: AppealReportType,
        @SerializedName("required_additional_info")
        val requiredAdditionalInfo: Boolean
    )
}
