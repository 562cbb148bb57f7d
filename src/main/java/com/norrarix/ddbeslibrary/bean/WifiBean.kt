/*
 * Serializable holder of two mutable non-null strings, wifiName and wifiId.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class WifiBean(
    var wifiName: String,
    var wifiId: String
) : Serializable{
}
