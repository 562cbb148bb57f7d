package com.norrarix.dalvirix

import android.app.Activity
import com.norrarix.dalvirix.flutter.MethodChannelManager

/**
 * Hands files shared into the app on to Flutter: to the user's own cloud space when self is
 * true, else to the member picker that sends them on.
 */
object ShareFileHandler {
    fun notifyFlutterShareFile(self: Boolean, paths: List<String>, activity: Activity) {
        if (self) MethodChannelManager.fileShareToSelf(paths) else MethodChannelManager.fileShareToOthers(paths)
    }
}
