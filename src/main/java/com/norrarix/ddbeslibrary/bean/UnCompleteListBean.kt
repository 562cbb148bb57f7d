/*
 * Pairs a stored count with a mutable list of UnCompleteBean entries.
 */
package com.norrarix.ddbeslibrary.bean

data class UnCompleteListBean (
    val count: Int,
    val lsit: MutableList<UnCompleteBean>
)
