/*
 * Wraps a list of per-company undo entries under one data field.
 */
package com.norrarix.ddbeslibrary.bean

data class BatchProcessUndoBean(
    val data: List<CompanyUndoListBean>
)
