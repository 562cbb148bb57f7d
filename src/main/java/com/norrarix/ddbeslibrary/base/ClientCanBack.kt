/*
 * Serializable holder of one allow flag as an Int, defaulting to zero.
 */
package com.norrarix.ddbeslibrary.base

import java.io.Serializable

data class ClientCanBack(val  allow:Int=0):Serializable
