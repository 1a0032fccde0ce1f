/*
 * Gson uses this to read a CommentReportType: a missing or JSON null value becomes NOT_EXIST, and
 * any other value is printed as text, stripped of quotes and resolved by fromValue.
 */
package landaZo.core.data.remote.model.decoders

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import landaZo.core.domain.appenum.CommentReportType
import java.lang.reflect.Type

internal class ReportTypeDecoder : JsonDeserializer<CommentReportType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CommentReportType {
        return when {
            json == null || json.isJsonNull -> CommentReportType.NOT_EXIST
            else -> json.let {
                // toString keeps the quotes of a JSON string, so they are removed before the
                // lookup.
                json.toString().replace("\"", "").let { value ->
                    CommentReportType.fromValue(value)
                }
            }
        }
    }
}
