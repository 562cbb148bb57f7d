// Stand-in for the app's servers (API, token, IM REST hosts, meeting socket) and WeChat's open API, which cannot be had here: starts the
// small working replacements on free ports of 127.0.0.1, sharing one in-memory Store.
package servers

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import servers.api.HttpHost
import servers.api.Store
import servers.api.registerTask
import servers.api.registerAddressbook
import servers.api.registerWork

class Servers(val store: Store = Store()) {
    val token = HttpHost("token", store)
    val api = HttpHost("api", store)
    val im = HttpHost("im", store)
    val imOffline = HttpHost("im-offline", store)
    val web = HttpHost("web", store)
    val wx = HttpHost("wx", store)
    val imSocket = servers.im.ImSocketServer(store)
    val meetingSocket = servers.meeting.MeetingSocketServer(store)

    /** Base URLs, each ending with '/', set by [start]. */
    lateinit var tokenUrl: String
    lateinit var apiUrl: String
    lateinit var imUrl: String
    lateinit var imOfflineUrl: String
    lateinit var webUrl: String
    /** The IM long connection's ws:// URL, which the app is handed with its IM token. */
    lateinit var imSocketUrl: String
    /** The meeting command socket's ws:// URL, ending with '/' (the app appends the room id). */
    lateinit var meetingSocketUrl: String
    /** WeChat's open API (the login code exchange), ending with '/'. */
    lateinit var wxUrl: String
    /** The file storage's folder (the cos-xml stand-in keeps each bucket's objects in the app's files/cos): the IM host gives addresses of its objects, the web host serves the pan and open buckets' ones. */
    var cosDir: java.io.File? = null

    /** The object uploaded under [key] to a bucket named [bucket] (the app names the pan and open buckets with its COS appId after it). */
    fun cosObject(bucket: String, key: String?): java.io.File? =
        cosDir?.listFiles { b -> b.name.startsWith(bucket) }?.map { java.io.File(it, key) }?.firstOrNull { it.isFile }

    /** The web host's answer for a file it serves: its bytes, or 404 without one. */
    fun served(file: java.io.File?, type: String? = null): MockResponse = file?.takeIf { it.isFile }
        ?.let { f -> MockResponse().setBody(Buffer().write(f.readBytes())).apply { type?.let { setHeader("Content-Type", it) } } }
        ?: MockResponse().setResponseCode(404)

    fun start(): Servers {
        // each part's routes register here
        registerTask(this)
        servers.api.registerLogin(this)
        servers.api.registerPersonal(this)
        servers.im.registerIm(this)
        servers.api.registerVc(this)
        registerAddressbook(this)
        servers.api.registerApproval(this)
        servers.api.registerRtc(this)
        servers.api.registerMessage(this)
        registerWork(this)
        servers.api.registerShellCloud(this)
        servers.api.registerShellHome(this)
        servers.api.registerWechat(this)
        tokenUrl = token.start()
        apiUrl = api.start()
        imUrl = im.start()
        imOfflineUrl = imOffline.start()
        webUrl = web.start()
        wxUrl = wx.start()
        imSocketUrl = imSocket.start()
        meetingSocketUrl = meetingSocket.start()
        return this
    }

    fun shutdown() {
        listOf(token, api, im, imOffline, web, wx).forEach { it.shutdown() }
        imSocket.shutdown()
        meetingSocket.shutdown()
    }
}
