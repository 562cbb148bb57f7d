/*
 * Holds one friend application record and can turn it into a FriendUndoListBean for code that
 * works with that type.
 */
package com.norrarix.ddbeslibrary.imbean

import com.norrarix.ddbeslibrary.bean.FriendUndoListBean
import java.io.Serializable

data class FriendApplyBean(
        val avatar: String,
        val createTime: Long,
        val id: String,
        val message: String,
        val name: String,
        val status: Int,
        val updateTime: Long,
        val userId: String
):Serializable{
      /**
       * Copies the shared fields one to one and maps userId to applyUserId. It then fills birthday
       * and gender, which this record does not have, with fixed defaults.
       */
      fun toFriendUndoListBean():FriendUndoListBean{
            val friendBean=FriendUndoListBean()
            friendBean.id=this.id
            friendBean.applyUserId=this.userId
            friendBean.name=this.name
            friendBean.avatar=this.avatar
            friendBean.message=this.message
            // The target keeps createTime as text, so 1700000000000L becomes the string
            // "1700000000000".
            friendBean.createTime= this.createTime.toString()
            friendBean.status=this.status
            friendBean.birthday=""
            friendBean.gender=0
            return friendBean
      }
}
