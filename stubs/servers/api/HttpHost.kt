// Stand-in for the app's HTTP servers (token, API and IM REST hosts), which cannot be had here: one
// host of a small working replacement, serving on 127.0.0.1 the endpoints the routes files register.
package servers.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder

/** An answer the app reads as a failed Result: {"code":code,"msg":msg}. */
class ApiError(val code: Int, msg: String) : Exception(msg)

/** One request as a route sees it. */
class Call(val request: RecordedRequest, val vars: Map<String, String>, val store: Store) {
    val method: String = request.method ?: "GET"
    val url: HttpUrl = request.requestUrl
    val body: String = request.body.readUtf8()

    val json: JsonElement by lazy {
        if (body.isBlank() || !(body.trimStart().startsWith("{") || body.trimStart().startsWith("["))) JsonObject()
        else JsonParser().parse(body)
    }
    val form: Map<String, String> by lazy {
        if (request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") != true) emptyMap()
        else body.split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    /** A path variable, query parameter, form field or top-level JSON field, in that order. */
    fun param(name: String): String? = vars[name] ?: url.queryParameter(name) ?: form[name]
        ?: (json as? JsonObject)?.get(name)?.takeUnless { it is JsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun require(name: String): String = param(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError(0, "$name 不能为空")

    fun obj(): JsonObject = json as? JsonObject ?: throw ApiError(0, "请求体不是对象")

    /** The id of the user whose token the request carries ("Bearer t" or the raw token). */
    val userId: String by lazy {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
        store.userOfToken(token) ?: throw ApiError(-2, "token失效")
    }
}

private class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: (Call) -> Any?)

/**
 * A host: routes are registered by method and path pattern ("group/{id}/members"; "{x}" takes one
 * segment, "{x...}" the rest). A route answers with its value as "data" of a code-1 Result, or with
 * an [ApiError]; a route registered with raw = true writes its own body (a String or a MockResponse).
 */
class HttpHost(val name: String, val store: Store) {
    private val routes = mutableListOf<Route>()
    private val raw = mutableSetOf<Route>()
    val server = MockWebServer()
    private val gson = Gson()

    fun get(path: String, auth: Boolean = true, handler: (Call) -> Any?) { add("GET", path, auth, handler) }
    fun post(path: String, auth: Boolean = true, handler: (Call) -> Any?) { add("POST", path, auth, handler) }
    fun put(path: String, auth: Boolean = true, handler: (Call) -> Any?) { add("PUT", path, auth, handler) }
    fun delete(path: String, auth: Boolean = true, handler: (Call) -> Any?) { add("DELETE", path, auth, handler) }
    fun patch(path: String, auth: Boolean = true, handler: (Call) -> Any?) { add("PATCH", path, auth, handler) }
    fun rawRoute(method: String, path: String, handler: (Call) -> Any?) {
        raw += add(method, path, false, handler)
    }

    private fun add(method: String, path: String, auth: Boolean, handler: (Call) -> Any?): Route =
        Route(method, path.trim('/').split('/'), auth, handler).also { routes += it }

    /** Starts serving on 127.0.0.1 at a free port; returns the base URL, ending with '/'. */
    fun start(): String {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        })
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}/"
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val segments = request.requestUrl.encodedPathSegments().filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it, "UTF-8") }
        for (route in routes) {
            if (route.method != request.method) continue
            val vars = match(route.segments, segments) ?: continue
            val call = Call(request, vars, store)
            return try {
                if (route.auth) call.userId
                val value = synchronized(store) { route.handler(call) }
                when {
                    route in raw && value is MockResponse -> value
                    route in raw -> MockResponse().setBody(value?.toString() ?: "")
                    else -> json(JsonObject().apply {
                        addProperty("code", 1)
                        addProperty("msg", "请求成功")
                        add("data", gson.toJsonTree(value))
                    })
                }
            } catch (e: ApiError) {
                json(JsonObject().apply { addProperty("code", e.code); addProperty("msg", e.message) })
            }
        }
        return json(JsonObject().apply { addProperty("code", 404); addProperty("msg", "$name: no endpoint ${request.method} ${request.path}") })
            .setResponseCode(404)
    }

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        val vars = HashMap<String, String>()
        for ((i, p) in pattern.withIndex()) {
            if (p.startsWith("{") && p.endsWith("...}")) {
                vars[p.substring(1, p.length - 4)] = path.drop(i).joinToString("/")
                return vars
            }
            val s = path.getOrNull(i) ?: return null
            if (p.startsWith("{") && p.endsWith("}")) vars[p.substring(1, p.length - 1)] = s
            else if (p != s) return null
        }
        return if (pattern.size == path.size) vars else null
    }

    private fun json(o: JsonObject) = MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(o.toString())
}
