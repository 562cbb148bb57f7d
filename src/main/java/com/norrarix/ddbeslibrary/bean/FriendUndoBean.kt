/*
 * Wraps a mutable list of FriendUndoListBean entries; this wrapper is not Serializable.
 */
package com.norrarix.ddbeslibrary.bean

data class FriendUndoBean(val friendTodoList: MutableList<FriendUndoListBean>)
