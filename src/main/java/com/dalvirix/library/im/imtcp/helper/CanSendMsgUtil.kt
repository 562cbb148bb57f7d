/*
 * Decides whether the current user may message a target user by chaining two asynchronous queries,
 * and reports the outcome to onSuccess as a status string. canSendMsg first asks ImNetUtil whether
 * the current user is on the target's blacklist. It then runs checkStranger, which fetches the
 * target's stranger setting and logout flag and stores them in the shared fields before calling
 * back. The final string is picked inside that callback from those fields plus a local friend
 * lookup through ImService. Each method has an overload that also takes a LifecycleTransformer for
 * the request.
 */
package com.dalvirix.library.im.imtcp.helper

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.strangerutil.StrangerSettingUtil
import com.dalvirix.library.im.netutil.ImNetUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.CheckStrangerBean
import com.norrarix.ddbeslibrary.request.Result
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * 判断消息能否发送
 */
object CanSendMsgUtil {

    /**
     * Shared singleton state holding the blacklist result of the most recent successful check, for
     * whichever target it concerned.
     */
    var isInBlack: Boolean = false
    var isFriend: Boolean = false
    /**
     * Written only by checkStranger: false when strangerSwitch is 0, true for any other value.
     */
    var isOpenStrangerSetting: Boolean = false
    /**
     * Written only by checkStranger: true for any nonzero logout value.
     */
    var isLogout: Boolean = false


    /**
     * Worked example: not blacklisted, not a friend, strangerSwitch 1, logout 0 gives the
     * not-a-friend message; the same with strangerSwitch 0 gives "canSend". A null user id is sent
     * as an empty string.
     */
    fun canSendMsg(
        life: LifecycleTransformer<Result<Boolean>>, life2: LifecycleTransformer<Result<CheckStrangerBean>>,
        targetId: String,
        onSuccess: (currentState: String) -> Unit,
        onFailer: (currentState: String) -> Unit
    ) {
        LogUtil.showLog("检查用户是否在黑名单中--2-->")
        ImNetUtil.checkTargetIdIsInBlackList(life, targetId, UserHolder.userId
                ?: "", { isInBlackFlag ->
            Logger.i(
                "---执行---" + "查询我是否在对方的黑名单中" + "---", "---查询成功---" + isInBlackFlag
            )
            isInBlack = isInBlackFlag
            if (!isInBlack) {
                // The friend result is kept in a local, so the stranger callback uses this call's
                // lookup even if the shared field changes meanwhile.
                val friend = ImService.checkTargetIdIsFriend(targetId)
                isFriend = friend
                //不在他的黑名单中
                checkStranger(life2, targetId, { t ->
                    if (isInBlackFlag || friend || !isOpenStrangerSetting || isLogout) {
                        // A deregistered target takes priority over every other condition, so even
                        // a friend gets the account-deregistered message.
                        if (isLogout) {
                            onSuccess.invoke("对方已经注销账号")
                        } else {
                            onSuccess.invoke("canSend")
                        }
                    } else {
                        // Reached only when the target is not a friend, the stranger switch is on
                        // and the account is not deregistered.
                        onSuccess.invoke("您还不是TA的好友，暂时无法聊天")
                    }
                }, { msg -> /*访问失败*/ onFailer.invoke(msg) })
            } else {
                //在他的黑名单中,再查询他对我的设置
                checkStranger(life2, targetId, { t ->
                    if (!isLogout)
                        // When blacklisted, the stranger query still runs, but only its logout
                        // flag affects the result; friendship and the stranger switch are not
                        // consulted.
                        onSuccess.invoke("您还不是TA的好友，暂时无法聊天")
                    else
                        onSuccess.invoke("对方已经注销账号")
                }, { msg -> /*访问失败*/ onFailer.invoke(msg) })
            }
        }, { error ->
            Logger.i(
                "---执行---" + "查询我是否在对方的黑名单中" + "---", "---查询失败---"
            )
            // A failed blacklist query skips the stranger query and passes the error's toString to
            // onFailer.
            onFailer.invoke(error.toString())
        })
    }

    /**
     * Same decision flow as the other overload, but neither request is given a lifecycle
     * transformer.
     */
    fun canSendMsg(
        targetId: String,
        onSuccess: (currentState: String) -> Unit,
        onFailer: (currentState: String) -> Unit
    ) {
        LogUtil.showLog("检查用户是否在黑名单中--1-->")
        ImNetUtil.checkTargetIdIsInBlackList(targetId, UserHolder.userId
                ?: "", { isInBlackFlag ->
            Logger.i(
                "---执行---" + "查询我是否在对方的黑名单中" + "---", "---查询成功---" + isInBlackFlag
            )
            isInBlack = isInBlackFlag
            if (!isInBlack) {
                val friend = ImService.checkTargetIdIsFriend(targetId)
                isFriend = friend
                //不在他的黑名单中
                checkStranger(targetId, { t ->
                    if (isInBlackFlag || friend || !isOpenStrangerSetting || isLogout) {
                        if (isLogout) {
                            onSuccess.invoke("对方已经注销账号")
                        } else {
                            onSuccess.invoke("canSend")
                        }
                    } else {
                        onSuccess.invoke("您还不是TA的好友，暂时无法聊天")
                    }
                }, { msg -> /*访问失败*/ onFailer.invoke(msg) })
            } else {
                //在他的黑名单中,再查询他对我的设置
                checkStranger(targetId, { t ->
                    if (!isLogout)
                        onSuccess.invoke("您还不是TA的好友，暂时无法聊天")
                    else
                        onSuccess.invoke("对方已经注销账号")
                }, { msg -> /*访问失败*/ onFailer.invoke(msg) })
            }
        }, { error ->
            Logger.i(
                "---执行---" + "查询我是否在对方的黑名单中" + "---", "---查询失败---"
            )
            onFailer.invoke(error.toString())
        })
    }

    //查询我是否在对方的陌生人设置中
    private fun checkStranger(
        life: LifecycleTransformer<Result<CheckStrangerBean>>,
        targetId: String,
        success: (t: CheckStrangerBean) -> Unit,
        failer: (error: String) -> Unit
    ) {
        // Queries the target's stranger settings with the current access token; the bean it
        // returns supplies both shared flags.
        StrangerSettingUtil.checkStrangerSettingByTargetId(life, UserHolder.accessToken, targetId, { t ->
            Logger.i(
                "---执行---" + "不在黑名单--不是好友---", "---陌生人设置返回数据---${t}"

            )
            if (t.strangerSwitch == 0) {
                //关闭了
                isOpenStrangerSetting = false
            } else {
                //打开了设置
                isOpenStrangerSetting = true
            }

            if (t.logout == 0) {
                isLogout = false
            } else {
                isLogout = true
            }
            // success runs only after both fields are written, which is what lets canSendMsg read
            // them in its callback; on failure the fields keep their previous values.
            success.invoke(t)
        }, { msg ->
            //访问失败
            failer.invoke(msg)
        })
    }

    //查询我是否在对方的陌生人设置中
    private fun checkStranger(
        targetId: String,
        success: (t: CheckStrangerBean) -> Unit,
        failer: (error: String) -> Unit
    ) {
        // Same as the overload above, but the request is made without a lifecycle transformer.
        StrangerSettingUtil.checkStrangerSettingByTargetId(UserHolder.accessToken, targetId, { t ->
            Logger.i(
                "---执行---" + "不在黑名单--不是好友---", "---陌生人设置返回数据---${t}"

            )
            if (t.strangerSwitch == 0) {
                //关闭了
                isOpenStrangerSetting = false
            } else {
                //打开了设置
                isOpenStrangerSetting = true
            }

            if (t.logout == 0) {
                isLogout = false
            } else {
                isLogout = true
            }
            success.invoke(t)
        }, { msg ->
            //访问失败
            failer.invoke(msg)
        })
    }
}
