package com.yahoo.canvass

import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.api.CookieProvider
import com.yahoo.canvass.api.CookieRefreshListener
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/**
 * The comments service as the stand-in server (stubs/server, CanvassService) answers it at the app's
 * canvass_api_base_url setting, and the library set up afresh for a reader with the given cookies
 * (signed in by default as the sign-in data's Alice, with the cookies her sign-in gives; a cookie refresh fails).
 */
object CanvassStandIn {

    fun start(cookies: String = "Y=v=1&n=GUID-ALICE-7Q2;T=z=t1&sk=s1;"): StandInServer {
        val server = StandInServer.start()
        resetCanvass()
        Canvass.init(
            Canvass.Config.Builder()
                .context(RuntimeEnvironment.getApplication())
                .cookieProvider(object : CookieProvider {
                    override fun getYTCookies() = cookies
                    override fun refreshCookies(cookieRefreshListener: CookieRefreshListener) =
                        cookieRefreshListener.onFailure()
                })
                .build()
        )
        return server
    }

    fun stop(server: StandInServer) {
        server.close()
        resetCanvass()
    }

    /** What another reader posts on the context, straight to the service. */
    fun postAs(reader: String, contextId: String, text: String) {
        val base = RuntimeEnvironment.getApplication().getString(R.string.canvass_api_base_url)
        val connection = java.net.URL(base.trimEnd('/') + "/messages").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Cookie", "Y=v=1&n=$reader;T=t;")
        connection.outputStream.use {
            it.write("""{"contextId":"$contextId","namespace":"abu","details":{"content":"$text"}}""".toByteArray())
        }
        check(connection.responseCode == 201) { "post failed: ${connection.responseCode}" }
    }

    /** Canvass keeps its first config for the process; each test starts from none. */
    private fun resetCanvass() {
        Canvass::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
