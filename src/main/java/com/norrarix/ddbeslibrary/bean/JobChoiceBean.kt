/*
 * Holds a named category with numeric ids and an optional list of child entries, all Serializable.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class JobChoiceBean(
    var name: String? = null,
    var industryId: Int = 0,
    var type: Int = 0,
    var parentId: Int = 0,
    var son: List<IndustrysBean>? = null
) : Serializable {

    /**
     * Child entry of son; every field defaults, so it can be built empty.
     */
    data class IndustrysBean(
        var id: Int = 0,
        var name: String? = null,
        var parentId: Int = 0,
        var type: Int = 0
    ) : Serializable
}
