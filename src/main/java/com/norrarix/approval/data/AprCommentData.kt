/*
 * Holds a comment's text with its approval and organization ids and attached upload-file beans.
 */
package com.norrarix.approval.data

import com.norrarix.ddbeslibrary.bean.CreateTaskCommentUploadFileBean

import java.util.ArrayList

/**
 * Every parameter has a default, so a no-argument call gives empty strings and a fresh empty pics
 * list; being open rather than data, it can be subclassed.
 */
open class AprCommentData(
    val approveId: String = "",
    val content: String = "",
    val organizationId: String = "",
    val pics: ArrayList<CreateTaskCommentUploadFileBean> = arrayListOf(),
)
