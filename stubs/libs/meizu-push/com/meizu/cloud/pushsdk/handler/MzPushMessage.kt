// Stand-in for Meizu Push's MzPushMessage (com.meizu.cloud.pushsdk.handler).
package com.meizu.cloud.pushsdk.handler

import java.io.Serializable

/** A notification: its title, text and self-defined payload. */
class MzPushMessage(val title: String?, val content: String?, val selfDefineContentString: String? = null) : Serializable
