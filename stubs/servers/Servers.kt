// Stand-in for the app's servers (API, token, IM REST hosts), which cannot be had here: starts the
// small working replacements on free ports of 127.0.0.1, sharing one in-memory Store.
package servers

import servers.api.HttpHost
import servers.api.Store
import servers.api.registerWork

class Servers(val store: Store = Store()) {
    val token = HttpHost("token", store)
    val api = HttpHost("api", store)
    val im = HttpHost("im", store)
    val imOffline = HttpHost("im-offline", store)
    val web = HttpHost("web", store)

    /** Base URLs, each ending with '/', set by [start]. */
    lateinit var tokenUrl: String
    lateinit var apiUrl: String
    lateinit var imUrl: String
    lateinit var imOfflineUrl: String
    lateinit var webUrl: String

    fun start(): Servers {
        // each part's routes register here
        registerWork(this)
        tokenUrl = token.start()
        apiUrl = api.start()
        imUrl = im.start()
        imOfflineUrl = imOffline.start()
        webUrl = web.start()
        return this
    }

    fun shutdown() {
        listOf(token, api, im, imOffline, web).forEach { it.shutdown() }
    }
}
