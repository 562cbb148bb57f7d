// Stand-in for Baidu Map SDK's PoiInfo (com.baidu.mapapi.search.core).
package com.baidu.mapapi.search.core

/** A place found by a search: its name and street address. */
class PoiInfo {
    @JvmField var name: String? = null
    @JvmField var address: String? = null
}
