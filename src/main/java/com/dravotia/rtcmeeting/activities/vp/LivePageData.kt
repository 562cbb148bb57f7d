/*
 * Holds one page of the meeting grid: its index and the members shown on it. Equality and hash
 * cover both fields, with list equality compared element by element. Java serialization of it into
 * a Bundle succeeds only if the list and its members are serializable.
 */
package com.dravotia.rtcmeeting.activities.vp

import com.dravotia.rtcmeeting.bean.BeanRoomMember
import java.io.Serializable

class LivePageData(
        private val pageIndex: Int,
        val list: List<BeanRoomMember>
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LivePageData) return false

        if (pageIndex != other.pageIndex) return false
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageIndex.hashCode()
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String {
        return "LivePageData(pageIndex=$pageIndex, list=$list)"
    }
}
