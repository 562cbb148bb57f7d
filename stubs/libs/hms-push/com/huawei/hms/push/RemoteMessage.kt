// Stand-in for Huawei HMS Push's RemoteMessage (com.huawei.hms.push).
package com.huawei.hms.push

import android.os.Bundle
import org.json.JSONObject

/** A pushed data message; data is the payload as JSON text. */
class RemoteMessage(private val bundle: Bundle) {
    val data: String? get() = bundle.getString("data")
    val dataOfMap: Map<String, String>
        get() {
            val json = data?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return emptyMap()
            return json.keys().asSequence().associateWith { json.optString(it) }
        }
    val from: String? get() = bundle.getString("from")
    val to: String? get() = bundle.getString("to")
    val messageId: String? get() = bundle.getString("messageId")
    val messageType: String? get() = bundle.getString("messageType")
    val sentTime: Long get() = bundle.getLong("sentTime")
    val ttl: Int get() = bundle.getInt("ttl")
    val token: String? get() = bundle.getString("token")
}
