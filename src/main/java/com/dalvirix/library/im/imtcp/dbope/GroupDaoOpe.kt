/*
 * Caches group records in the greenDAO GroupInfoDbBeanDao, looked up by groupId, with each group's
 * member list stored as a JSON string in users. Writes either save whole beans or load the row by
 * groupId, change one field and update it by key. Reads parse users back into GroupMemberBean
 * objects through GsonUtil. Most methods log exceptions and return null or an empty list instead
 * of throwing. Only queryAllGroupListByUserId filters by the owning user (CurrentUserId); the
 * other lookups match groupId alone.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.greendao.gen.GroupInfoDbBeanDao
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.miravia.lib.cachedweb.LogUtil

class GroupDaoOpe private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: GroupDaoOpe by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GroupDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): GroupDaoOpe = instance
    }

    private fun getGroupInfoDbDao(context: Context?): GroupInfoDbBeanDao?{
        // The context is force-unwrapped. A null context throws here, and the callers' try/catch
        // blocks log it.
        val manager = DalviRixDbManager.getInstance(context!!)
        return manager?.getDaoSession(context)?.groupInfoDbBeanDao
    }

    fun insertGroup(context: Context?,groupBean:GroupInfoDbBean){
        try {
            // insertOrReplace overwrites an existing row with the same primary key instead of
            // failing.
            getGroupInfoDbDao(context)?.insertOrReplace(groupBean)
        }catch (e:Exception){
            LogUtil.showLog("增加群组进入数据库${e.message}")
        }
    }

    fun updateGroupName(context: Context?,name:String,groupId:String){
        try {
            LogUtil.showLog("更新群组名称信息：${name}")
            // This is a read-modify-write: the row found by groupId gets the new name and is
            // written back by its key.
            val group = queryGroupInfoByGroupId(context,groupId)
            group?.name = name
            getGroupInfoDbDao(context)?.update(group)
        }catch (e:Exception){
            LogUtil.showLog("更新群组名称${e.message}")
        }
    }

    fun updateGroupMember(context: Context?,list:ArrayList<GroupMemberBean>,groupId:String){
        try {
            LogUtil.showLog("更新群组成员信息：")
            // An empty list is skipped, so this method cannot clear the stored members. A
            // non-empty list replaces the whole JSON array.
            if (list.isNotEmpty()){
                val group = queryGroupInfoByGroupId(context,groupId)
                group?.users = GsonUtil.toJson(list)
                getGroupInfoDbDao(context)?.update(group)
            }
        }catch (e:Exception){
            LogUtil.showLog("更新群组成员列表${e.message}")
        }
    }

    fun saveDataList(context: Context?,groups:List<GroupInfoDbBean>?){
        if (groups.isNullOrEmpty()) {
            return
        }
        LogUtil.showLog("保存群组信息进入数据库")
        try {
            // All groups are saved in one transaction; errors are only logged.
            getGroupInfoDbDao(context)?.saveInTx(groups)
        }catch (e:Exception){
            LogUtil.showLog("保存群组列表数据库${e.message}")
        }
    }

    // 通过groupId获取指定的group所有成员数据
    fun queryGroupMembersByGroupId(context: Context?,groupId:String):List<GroupMemberBean>? {
        LogUtil.showLog("通过群组id获取群成员信息")
        try {
            val res = getGroupInfoDbDao(context)?.queryBuilder()
                ?.where(GroupInfoDbBeanDao.Properties.GroupId.eq(groupId))
                ?.unique()
            // The result is null when no row matches, users is blank, or parsing throws, so
            // callers cannot tell these cases apart.
            if (res != null && StringUtils.isNotBlankAndEmpty(res.users)) {
                val memberList = GsonUtil.getList2(res.users,GroupMemberBean::class.java)
                LogUtil.showLog("获取到群成员信息为：${memberList?.size}")
                return memberList
            }
        }catch (e:Exception){
            LogUtil.showLog("通过群组id找群组成员列表${e.message}")
        }
        return null
    }

    //通过groupId获取群的创建者
    fun queryGroupCreatorByGroupId(context: Context?,groupId:String):String? {
        LogUtil.showLog("通过群id查询群组创建者：${groupId}")
        try {
            val res = getGroupInfoDbDao(context)?.queryBuilder()
                ?.where(GroupInfoDbBeanDao.Properties.GroupId.eq(groupId))
                ?.unique()
            // The creator id comes from the stored row. An absent group and a read error both
            // yield null.
            if (res != null) {
                return res.createUserId
            }
        }catch (e:Exception){
            LogUtil.showLog("通过群组id找群组信息${e.message}")
        }
        return null
    }

    //通过groupId获取群的详情
    fun queryGroupInfoByGroupId(context: Context?,groupId:String):GroupInfoDbBean? {
        LogUtil.showLog("通过群id查询群组详情：${groupId}")
        try {
            val res = getGroupInfoDbDao(context)?.queryBuilder()
                ?.where(GroupInfoDbBeanDao.Properties.GroupId.eq(groupId))
                ?.unique()
            if (res != null) {
                return res
            }
        }catch (e:Exception){
            LogUtil.showLog("通过群组id找群组信息${e.message}")
        }
        return null
    }

    // 通过当前的登录人的id，返回本地数据库中保存的该用户的所有的群信息列表
    fun queryAllGroupListByUserId(context: Context?,userId:String?):List<GroupInfoDbBean>{
        // A null userId yields an empty list, and so do a missing DAO and an exception, so this
        // method never returns null.
        userId ?: return arrayListOf()
        try {
            return getGroupInfoDbDao(context)?.queryBuilder()
                ?.where(GroupInfoDbBeanDao.Properties.CurrentUserId.eq(userId))
                ?.list() ?: arrayListOf()
        }catch (e:Exception){
            LogUtil.showLog("通过群组id找群组信息${e.message}")
        }
        return arrayListOf()
    }

    fun deleteData(context: Context?, groupId:String){
        LogUtil.showLog("通过群id删除群组信息")
        try {
            // The groupId is first resolved to the row's primary key, which is what deleteByKey
            // needs. An unknown groupId deletes nothing.
            queryGroupInfoByGroupId(context,groupId)?.let {
                getGroupInfoDbDao(context)?.deleteByKey(it.id)
            }
        }catch (e:Exception){
            LogUtil.showLog("删除数据库中指定群组的数据${e.message}")
        }
    }
}
