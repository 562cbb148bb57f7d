/*
 * Pairs an integer type id with a name for one company type.
 */
package com.norrarix.ddbeslibrary.bean

data class CompanyTypeBean(
    var typeId: Int,
    var name: String
)
