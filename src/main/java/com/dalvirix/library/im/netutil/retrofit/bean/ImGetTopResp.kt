/*
 * Serializable response body carrying three string lists: single, group and notice.
 */
package com.dalvirix.library.im.netutil.retrofit.bean

import java.io.Serializable

data class ImGetTopResp(
    val single:List<String>,
    val group:List<String>,
    val notice:List<String>
) : Serializable
