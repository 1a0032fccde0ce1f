/*
 * Gson uses this to turn a JSON value into an AppealReportType: a missing or JSON null value
 * becomes NOT_EXIST, and any other value is rendered as text and looked up with fromValue.
 */
package landaZo.core.data.remote.model.decoders

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import landaZo.core.presentation.flow.reportreasons.screens.submit.reporttype.AppealReportType
import java.lang.reflect.Type

internal class AppealTypeDecoder : JsonDeserializer<AppealReportType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AppealReportType {
        return when {
            json == null || json.isJsonNull -> AppealReportType.NOT_EXIST
            else -> json.let {
                // Removing the double quotes turns a string element printed as "x" into x, so
                // fromValue receives the bare text.
                json.toString().replace("\"", "").let { value ->
                    AppealReportType.fromValue(value)
                }
            }
        }
    }
}
