// Stand-in for the team cloud drive's (pan) file server, which cannot be had here: the hash check before
// an upload, the pan bucket, and registering an uploaded object in a folder, kept in the shared Store
// (table pan_files, whose bytes the web host serves as pan/<fileId>). The quota is TaskRoutes' capacity.
package servers.api

import com.google.gson.JsonArray
import servers.Servers

private const val PAN_FILES = "pan_files"
private const val PAN_BUCKET = "dalvirix-pan"
/** The COS appId the app names its buckets with (after the bucket's name). */
internal const val COS_APP_ID = "1250000000"
internal const val COS_REGION = "ap-chongqing"

fun registerShellCloud(s: Servers) {
    val store = s.store

    // one entry per hash, in the order asked: a file the drive holds keeps its key, any other gets a new one
    s.api.post("pan/file/id/v1") { call ->
        val hashes = call.obj().get("hash") as? JsonArray ?: JsonArray()
        hashes.map { it.asString }.map { hash ->
            val kept = store.find(PAN_FILES, "hash", hash)
            val key = kept?.str("fileId") ?: "pan-" + store.newId()
            jsonOf("id" to key, "key" to key, "hash" to hash, "exist" to (kept != null), "bucket" to (kept?.str("bucket") ?: PAN_BUCKET))
        }
    }

    s.api.get("pan/file/upload/bucket/v1") { _ ->
        jsonOf("appId" to COS_APP_ID, "bucket" to PAN_BUCKET, "region" to COS_REGION, "pre" to s.webUrl + "pan/")
    }

    // an uploaded object (tmpName is its key) entered in the folder parentId
    s.api.put("pan/file/v1") { call ->
        val b = call.obj()
        val fileId = b.str("tmpName")?.takeIf { it.isNotEmpty() } ?: throw ApiError(0, "tmpName 不能为空")
        val name = b.str("name")?.takeIf { it.isNotEmpty() } ?: throw ApiError(0, "name 不能为空")
        val time = System.currentTimeMillis()
        val row = store.insert(PAN_FILES, jsonOf("fileId" to fileId, "hash" to (b.str("hash") ?: ""), "name" to name,
            "parentId" to (b.str("parentId") ?: ""), "bucket" to (b.str("bucket") ?: PAN_BUCKET), "userId" to call.userId,
            "createTime" to time, "updateTime" to time))
        jsonOf("fileId" to fileId, "name" to name, "parentId" to row.str("parentId"), "userId" to call.userId,
            "createTime" to time, "updateTime" to time, "url" to s.webUrl + "pan/" + fileId)
    }
}
