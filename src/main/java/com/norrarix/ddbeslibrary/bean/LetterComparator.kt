/*
 * A null index sorts as "#", and a null contact compares equal to anything.
 */
package com.norrarix.ddbeslibrary.bean

/**
 * 按索引字母排列联系人，"#" 排在字母之后（与右侧字母索引条的顺序一致），同一字母内按名称排列。
 */
class LetterComparator : Comparator<ContactModel> {
    override fun compare(o1: ContactModel?, o2: ContactModel?): Int {
        if (o1 == null || o2 == null) return 0
        val index1 = o1.index ?: "#"
        val index2 = o2.index ?: "#"
        if (index1 != index2) {
            if (index1 == "#") return 1
            if (index2 == "#") return -1
            // Distinct letters use String order, so "A" against "C" is negative.
            return index1.compareTo(index2)
        }
        return (o1.name ?: "").compareTo(o2.name ?: "")
    }
}
