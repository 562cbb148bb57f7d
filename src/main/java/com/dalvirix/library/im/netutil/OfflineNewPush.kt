/*
 * Serializable holder for a single integer id, which defaults to 0.
 */
package com.dalvirix.library.im.netutil

import java.io.Serializable

data class OfflineNewPush(val id: Int = 0) : Serializable
