/*
 * Serves cacheable GET resources to a WebView from files in a cache folder, downloading missing
 * ones with OkHttp first. Both interceptRequest overloads feed intercept, which filters by scheme,
 * extension and cache mode, then opens the stored file, calling download before that when it is
 * absent. Each file is named by the MD5 hex of the full URL, so different query strings get
 * separate entries. enableForce switches the shared cacheType that lets html and extension-less
 * URLs be cached, and clearCache empties the folder.
 */
package com.miravia.lib.cachedweb

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * 网页静态资源缓存：GET 请求的 js/css/图片等（见 CacheFilterConfig）先从缓存目录取，没有则下载后写入缓存再返回；
 * html 只在强制缓存时缓存。enabled 为 false 时一律交给 WebView 自己加载。
 */
class WebViewCacheInterceptor(context: Context) : WebRequestInterceptor {

    var enabled = true
    private val cacheDir = File(context.cacheDir, KEY_CACHE)
    private val filter = CacheFilterConfig()
    private var cacheType = CacheType.NORMAL
    private val client by lazy { OkHttpClient() }

    override fun enableForce(force: Boolean) {
        cacheType = if (force) CacheType.FORCE else CacheType.NORMAL
    }

    override fun getCachePath(): File? = cacheDir

    override fun interceptRequest(url: String): WebResourceResponse? = intercept(url, emptyMap())

    override fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        // Only GET is cached; for any other method null is returned, so the WebView performs the
        // request itself.
        if (request.method != "GET") return null
        return intercept(request.url.toString(), request.requestHeaders ?: emptyMap())
    }

    override fun overrideUrl(webView: WebView, url: String, headers: MutableMap<String, String>): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url, headers)
            return true
        }
        return false
    }

    override fun clearCache() {
        FileUtil.deleteFiles(cacheDir, false)
    }

    private fun intercept(url: String, headers: Map<String, String>): WebResourceResponse? {
        if (!enabled || !(url.startsWith("http://") || url.startsWith("https://"))) return null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)?.lowercase()
        if (filter.noCache(extension)) return null
        if (FileUtil.isHtml(url) || extension.isNullOrEmpty()) {
            if (cacheType != CacheType.FORCE) return null
        } else if (!filter.canCache(extension)) {
            return null
        }
        // An extension with no known MIME type, including the empty one allowed in force mode, is
        // served as text/html.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "text/html"
        val file = File(cacheDir, md5(url))
        // A file already on disk is served as it is, with no expiry check; if the download fails,
        // null hands the request back to the WebView.
        if (!file.exists() && !download(url, headers, file)) return null
        return try {
            WebResourceResponse(mimeType, "utf-8", FileInputStream(file))
        } catch (e: Exception) {
            null
        }
    }

    private fun download(url: String, headers: Map<String, String>, target: File): Boolean {
        return try {
            val builder = Request.Builder().url(url)
            headers.forEach { (name, value) -> builder.header(name, value) }
            // The call runs synchronously on the calling thread; use closes the response on every
            // exit, including the early return false.
            client.newCall(builder.build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) return false
                cacheDir.mkdirs()
                // Writing to a temp file and then renaming it means a partly written body never
                // sits under the final name; the rename's result becomes download's return value.
                val temp = File.createTempFile(target.name, ".tmp", cacheDir)
                temp.outputStream().use { out -> body.byteStream().copyTo(out) }
                temp.renameTo(target)
            }
        } catch (e: Exception) {
            LogUtil.showLog("cache download failed: $url ${e.message}")
            false
        }
    }

    /**
     * Gives 32 lowercase hex characters, two for each of the 16 digest bytes.
     */
    private fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
