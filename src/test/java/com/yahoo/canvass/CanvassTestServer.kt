package com.yahoo.canvass

import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.api.CookieProvider
import com.yahoo.canvass.api.CookieRefreshListener
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.Executors

/**
 * The comments service on loopback for the canvass tests: a server on the port of the app's
 * canvass_api_base_url setting that answers through the test's handler (several requests at once),
 * and the library set up afresh for a signed-in reader (cookies "Y=y1;T=t1;").
 */
object CanvassTestServer {

    fun start(handler: HttpHandler): HttpServer {
        val base = RuntimeEnvironment.getApplication().getString(R.string.canvass_api_base_url)
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), URI(base).port), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/", handler)
        server.start()
        resetCanvass()
        Canvass.init(
            Canvass.Config.Builder()
                .context(RuntimeEnvironment.getApplication())
                .cookieProvider(object : CookieProvider {
                    override fun getYTCookies() = "Y=y1;T=t1;"
                    override fun refreshCookies(cookieRefreshListener: CookieRefreshListener) =
                        cookieRefreshListener.onFailure()
                })
                .build()
        )
        return server
    }

    fun stop(server: HttpServer) {
        server.stop(0)
        resetCanvass()
    }

    /** Canvass keeps its first config for the process; each test starts from none. */
    private fun resetCanvass() {
        Canvass::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
