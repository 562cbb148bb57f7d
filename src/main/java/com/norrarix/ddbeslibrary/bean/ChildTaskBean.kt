/*
 * A serializable child task holding its id, its manager's id, logo and name, a description, and
 * integer status and reward.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class ChildTaskBean(
        val taskId: String,
        val managerId: String,
        val managerLogo: String,
        val managerName: String,//管包人
        val taskDesc: String,
        val status: Int,
        val reward: Int
):Serializable
