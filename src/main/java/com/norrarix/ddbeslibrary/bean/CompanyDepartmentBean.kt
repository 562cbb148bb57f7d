/*
 * Pairs a department name with an integer count, both mutable.
 */
package com.norrarix.ddbeslibrary.bean

data class CompanyDepartmentBean(var name: String,var num:Int) {
}
