/*
 * Holds a list of tool entries, empty when no list is given.
 */
package com.norrarix.ddbeslibrary.bean

data class InteGrateBean(
    val toolsList: List<EntroyBean> = arrayListOf()
)
