/*
 * Holds the request codes used for adding a node, adding a comment and signing.
 */
package com.norrarix.approval.aprhistory

object Codes {
    // 新增审批节点
    val REQUEST_APRDETAIL_ADD_NODE = 10001
    // 审批评论
    val REQUEST_APRDETAIL_ADD_COMMENT = 10002
    // 去签名
    val SIGN_REQUEST = 10013
}
