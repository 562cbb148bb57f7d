// Stand-in for Vivo Push's UPSNotificationMessage (com.vivo.push.model).
package com.vivo.push.model

import java.io.Serializable

/** A shown notification: its title, text and extra parameters. */
class UPSNotificationMessage(val title: String?, val content: String?, val params: Map<String, String> = emptyMap()) : Serializable
