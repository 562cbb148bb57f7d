// Stand-in for Vivo Push's UnvarnishedMessage (com.vivo.push.model).
package com.vivo.push.model

import java.io.Serializable

/** A pass-through (transmission) message handed to the app without a notification. */
class UnvarnishedMessage(val message: String?, val params: Map<String, String> = emptyMap()) : Serializable
