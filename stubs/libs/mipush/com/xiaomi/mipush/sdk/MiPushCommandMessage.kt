// Stand-in for Xiaomi MiPush's MiPushCommandMessage (com.xiaomi.mipush.sdk).
package com.xiaomi.mipush.sdk

import java.io.Serializable

/** The outcome of a push command such as "register": resultCode 0 is success. */
class MiPushCommandMessage(
    val command: String,
    val commandArguments: List<String>,
    val resultCode: Long,
    val reason: String?
) : Serializable
