// Stand-in for JPush's CustomMessage (cn.jpush.android.api).
package cn.jpush.android.api

import java.io.Serializable

/** A custom (pass-through) message. */
class CustomMessage(@JvmField val message: String?) : Serializable
