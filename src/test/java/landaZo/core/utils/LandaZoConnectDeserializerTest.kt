package landaZo.core.utils

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import landaZo.core.domain.model.FacebookConnect
import landaZo.core.domain.model.GoogleConnect
import landaZo.core.domain.model.LandaZoConnect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The spot config lists the sign-in networks the guest login screen offers (J13); the config's
 * Gson reads each through this deserializer, as Config registers it.
 */
class LandaZoConnectDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(LandaZoConnect::class.java, LandaZoConnectDeserializer())
        .create()

    private fun parse(json: String): List<LandaZoConnect?> =
        gson.fromJson(json, object : TypeToken<List<LandaZoConnect?>>() {}.type)

    @Test
    fun knownNetworksAreReadWhateverTheirCase() {
        val networks = parse("""[{"type":"facebook"},{"type":"GOOGLE"}]""")

        assertTrue(networks[0] is FacebookConnect)
        assertTrue(networks[1] is GoogleConnect)
    }

    @Test
    fun unknownOrMissingTypeGivesNoNetwork() {
        val networks = parse("""[{"type":"myspace"},{"name":"facebook"}]""")

        assertEquals(2, networks.size)
        assertNull(networks[0])
        assertNull(networks[1])
    }
}
