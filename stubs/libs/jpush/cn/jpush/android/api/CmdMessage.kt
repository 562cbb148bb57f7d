// Stand-in for JPush's CmdMessage (cn.jpush.android.api).
package cn.jpush.android.api

import android.os.Bundle

/** The result of an SDK command, with its code and extra values. */
class CmdMessage(@JvmField val cmd: Int, @JvmField val extra: Bundle?)
