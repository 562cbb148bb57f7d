// Stand-in for Xiaomi MiPush's MiPushMessage (com.xiaomi.mipush.sdk).
package com.xiaomi.mipush.sdk

import java.io.Serializable

/** A pushed notification: its text, extra key/values, and the topic or alias it was sent to. */
class MiPushMessage : Serializable {
    var content: String? = null
    var extra: Map<String, String> = emptyMap()
    var topic: String? = null
    var alias: String? = null
}
