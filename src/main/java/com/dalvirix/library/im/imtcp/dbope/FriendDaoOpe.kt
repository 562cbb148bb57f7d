/*
 * Stores and reads the signed-in user's friends as rows of the greenDAO FriendBeanDao, fetched
 * from the DalviRixDbManager session on every call. Each row is tied to a user through ownUserId,
 * set from UserHolder on save. Every lookup filters on the current UserHolder id, so rows saved
 * under another account stay hidden. Keyword search and bulk delete both go through
 * getAllFriendList.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.util.FriendCacheHolder
import com.greendao.gen.FriendBeanDao
import com.norrarix.common.util.UserHolder

class FriendDaoOpe private constructor() {

    companion object {
        /**
         * One lazily created, synchronized instance is shared by all callers.
         */
        @get:JvmName("instance")
        val instance: FriendDaoOpe by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): FriendDaoOpe = instance
    }

    /**
     * The context is force-unwrapped, so a null context throws NullPointerException here.
     * saveDataList, saveFriend and deleteAllData catch it, and the other methods let it propagate.
     */
    private fun getFriendBeanDao(context: Context?):FriendBeanDao?{
        val manager = DalviRixDbManager.getInstance(context!!)
        return manager?.getDaoSession(context)?.friendBeanDao
    }

    /**
     * A null or empty list returns at once without touching the database.
     */
    fun saveDataList(context: Context?,friends:List<FriendBean>?){
        if (friends.isNullOrEmpty()) {
            return
        }
        // 自己的id不为空时，标记好友归属于当前用户
        if (!UserHolder.getUserId().isNullOrBlank()){
            for (item in friends) {
                if (item == null) {
                    continue
                }
                item.ownUserId = UserHolder.getUserId()
            }
        }

        try {
            // The whole list is written in one transaction. Any failure is only logged, so callers
            // cannot tell that it failed.
            getFriendBeanDao(context)?.saveInTx(friends)
        }catch (e:Exception){
            FriendCacheHolder.showLog("保存好友列表数据库 error")
        }
    }

    /**
     * Unlike saveDataList, an ownUserId that is already set is kept rather than overwritten.
     */
    fun saveFriend(context: Context?,friend:FriendBean){
        if (friend.ownUserId.isNullOrBlank()){
            friend.ownUserId = UserHolder.getUserId()
        }
        try {
            getFriendBeanDao(context)?.save(friend)
        }catch (ignored:Exception){
            FriendCacheHolder.showLog("保存好友数据库 error")
        }
    }

    /**
     * No try/catch here, so DAO exceptions reach the caller.
     */
    fun updateFriend(context: Context?,friend:FriendBean){
        getFriendBeanDao(context)?.update(friend)
    }

    /**
     * Filtering happens in memory over the current user's friends, case-insensitively on name or
     * remark. For example, keyword "ann" matches a name of "Anna".
     */
    fun queryFriendListByKeyWord(context: Context?,keyWord:String):List<FriendBean>? {
        return getAllFriendList(context)?.filter {
            it.name.contains(keyWord,true) || it.remark.contains(keyWord,true)
        }
    }

    // 通过userId获取好友信息
    fun queryFriendByUserId(context: Context?,userId:String):FriendBean? {
        // With no logged-in user this returns null, the same as a friend that is not found.
        if (UserHolder.getUserId().isNullOrBlank()){
            return null
        }
        return getFriendBeanDao(context)?.queryBuilder()
            ?.where(FriendBeanDao.Properties.UserId.eq(userId),
                FriendBeanDao.Properties.OwnUserId.eq(UserHolder.getUserId())
            )
            ?.unique()
    }

    // 通过多个userId获取好友信息
    fun queryFriendByUserIds(context: Context?,targetUserIds:List<String>):List<FriendBean>? {
        if (UserHolder.getUserId().isNullOrBlank()){
            return null
        }
        return getFriendBeanDao(context)?.queryBuilder()
            ?.where(
                FriendBeanDao.Properties.UserId.`in`(targetUserIds),
                FriendBeanDao.Properties.OwnUserId.eq(UserHolder.getUserId()))
            ?.list()
    }

    // 获取所有好友的列表
    fun getAllFriendList(context: Context?):List<FriendBean>? {
        if (UserHolder.getUserId().isNullOrBlank()){
            return arrayListOf()
        }
        return getFriendBeanDao(context)?.queryBuilder()
            ?.where(FriendBeanDao.Properties.OwnUserId.eq(UserHolder.getUserId()))
            ?.list()
    }

    fun deleteData(context: Context?, id: Long){
        getFriendBeanDao(context)?.deleteByKey(id)
    }

    /**
     * Only the current user's row for this userId is deleted. The call does nothing if that row or
     * the user id is missing.
     */
    fun deleteFriendByUserId(context: Context?,userId: String){
        val data = queryFriendByUserId(context,userId)
        data?.let {
            getFriendBeanDao(context)?.delete(data)
        }
    }

    fun deleteAllData(context:Context?){
        if (UserHolder.getUserId().isNullOrBlank()){
            return
        }
        try {
            // Rows are deleted one by one by primary key. If one delete throws, the loop stops and
            // the earlier deletions remain.
            getAllFriendList(context)?.let {
                if(it.isNotEmpty()){
                    for (item in it){
                        deleteData(context,item.id)
                    }
                }
            }
        }catch (ignored:Exception){
            FriendCacheHolder.showLog("删除所有好友数据库 失败")
        }
    }
}
