/*
 * Captures the generic HashMap<String, Boolean> type so Gson can rebuild the stored settings map.
 */
package com.dalvirix.library.im.imtcp.tcpcacheutil

import com.google.gson.reflect.TypeToken

internal class SettingMapTypeToken : TypeToken<HashMap<String, Boolean>>() {
}
