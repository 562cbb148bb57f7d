/*
 * Holds one node of a department history tree, with nested children and staff, and converts that
 * tree into DeptInfo nodes. Nothing in this class assigns its lateinit fields, so equals,
 * hashCode, toString and turnToDeptInfo throw if they run before those fields are filled in.
 */
package com.norrarix.addressbook.view.secret

class DeptHistoryData {
    private lateinit var date: String
    private lateinit var deptId: String
    private var headcount: Int = 0
    private lateinit var logo: String
    private lateinit var name: String
    private var children: List<DeptHistoryData>? = null
    private var staffs: List<Any>? = null

    /**
     * Recurses through children, and a null or empty list yields an empty ArrayList; the level is
     * fixed at 0, and date, headcount, logo and staffs are dropped.
     */
    fun turnToDeptInfo(): DeptInfo {
        val list = children?.takeIf {
            it.isNotEmpty()
        }?.map {
            it.turnToDeptInfo()
        } ?: ArrayList()
        return DeptInfo(deptId, name, 0, list)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeptHistoryData) return false

        if (date != other.date) return false
        if (deptId != other.deptId) return false
        if (headcount != other.headcount) return false
        if (logo != other.logo) return false
        if (name != other.name) return false
        if (children != other.children) return false
        if (staffs != other.staffs) return false

        return true
    }

    /**
     * Combines the same seven fields that equals compares, counting a null list as 0, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + deptId.hashCode()
        result = 31 * result + headcount.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (staffs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeptHistoryData(date=$date, deptId=$deptId, headcount=$headcount, logo=$logo, name=$name, children=$children, staffs=$staffs)"
    }


}
