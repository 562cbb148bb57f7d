/*
 * Carries friend, company and optional external undo lists with a count.
 */
package com.norrarix.ddbeslibrary.bean

data class UndoBean(
    val friendTodoList: List<FriendUndoListBean>,
    val companies: List<CompanyUndoBeanNew>,
    val external: List<ExternalUndoBean>?,
    val count: Int
)
