/*
 * Turns a JSON object into a LandaZoConnect by reading its type field and letting
 * LandaZoConnectFactory build the matching instance.
 */
package landaZo.core.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import landaZo.core.domain.model.LandaZoConnect
import landaZo.core.domain.model.LandaZoConnectFactory

internal class LandaZoConnectDeserializer : JsonDeserializer<LandaZoConnect> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LandaZoConnect? {
        // A null element or a missing type field yields null, while an element that is not an
        // object makes Gson's asJsonObject throw.
        return json?.asJsonObject?.get(TYPE)?.asString?.let { type ->
            LandaZoConnectFactory.getConnectNetwork(type)
        }
    }

    companion object {
        const val TYPE = "type"
    }
}
