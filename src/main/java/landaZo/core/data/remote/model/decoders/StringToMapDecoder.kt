/*
 * Lets Gson read a nested string-keyed map from either a JSON object or a JSON string whose text
 * is itself an object; a null or any other value gives null.
 */
package landaZo.core.data.remote.model.decoders

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import landaZo.core.utils.logger.OWLogger
import java.lang.reflect.Type

internal class StringToMapDecoder : JsonDeserializer<Map<String, Map<String, Any>>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, Map<String, Any>>? = when {
        json == null || json.isJsonNull -> null
        // A new Gson with no registered adapters parses the object by typeOfT, so this decoder is
        // not called again for the same value.
        json.isJsonObject -> Gson().fromJson(json, typeOfT)
        else -> (if (json.isJsonPrimitive) json.asString else json.toString())
            .let { jsonString ->
                if (JsonParser().parse(jsonString).isJsonObject) {
                    // A string such as "{\"a\":{}}" is unwrapped by asString and parsed a second
                    // time as an object.
                    Gson().fromJson(jsonString, typeOfT)
                } else {
                    // Arrays, numbers and strings that do not hold an object reach this branch,
                    // which logs a warning and leaves the field null.
                    OWLogger.w("Error parsing value to json object: {$jsonString} - assigning null instead")
                    null
                }
            }
    }
}
