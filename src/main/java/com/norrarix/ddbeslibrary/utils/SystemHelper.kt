/*
 * Restarts the whole app process by calling ProcessPhoenix.triggerRebirth.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import com.jakewharton.processphoenix.ProcessPhoenix

object SystemHelper {

    fun restart(context: Context) {
        ProcessPhoenix.triggerRebirth(context)
    }
}
