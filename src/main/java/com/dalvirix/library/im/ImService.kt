/*
 * Singleton entry point that forwards IM long-connection calls to one lazily created
 * OkWebSocketInit instance. initLongConnect builds that instance from the application context.
 * tryConnect and doLogin create it on demand if it is missing. When not connected, they either
 * post EventReConnect or call loginLongConnect; when already connected, they call
 * sendSocketStatus(1). Every other socket method runs only once the instance exists and otherwise
 * does nothing or returns false. The file preview methods at the end delegate to
 * PlayFileOrVideoUtil and DealFileUtil and never touch the socket.
 */
package com.dalvirix.library.im

import android.app.Activity
import android.content.Context

import com.dalvirix.library.im.imfile.PlayFileOrVideoUtil.PlayFileOrVideoUtil
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.OkWebSocketInit
import com.dalvirix.library.im.imtcp.imservice.sendSocketStatus
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.flutter.EventReConnect
import com.miravia.lib.cachedweb.LogUtil

import org.greenrobot.eventbus.EventBus

object ImService {
    fun showLog(msg: String) {
        LogUtil.showLog(msg, "IM__>>")
    }
    private var hasConnect = false

    fun setHasConnect(hasConnect: Boolean) {
        this.hasConnect = hasConnect
    }

    // Read by the session list, which shows the current node outside production.
    var longConnectUrl: String? = null
        private set

    /**
     * The property's own setter is private, so this is the only way for outside code to change
     * longConnectUrl.
     */
    fun setLongConnectUrl(longConnectUrl: String?) {
        this.longConnectUrl = longConnectUrl
    }

    /**
     * Reading a lateinit field before it is assigned throws, so every method checks isInitialized
     * before touching it.
     */
    private lateinit var socketUtilInstance: OkWebSocketInit


    /**
     * 初始化长连接
     */
    fun initLongConnect() {
        showLog("初始化长连接")
        //初始化socket
        socketUtilInstance =
            OkWebSocketInit.getInstance(BaseApplication.norraRixContext) ?: return
        // Runs only when getInstance returned non-null; on null the elvis return leaves the field
        // unassigned, which the callers' isInitialized re-checks rely on.
        socketUtilInstance.initOkWebSocketService(BaseApplication.norraRixContext)
    }

    /** Whether the IM connection is up and logged in. */
    val loginState: Boolean
        get() = ::socketUtilInstance.isInitialized && socketUtilInstance.longConnectState

    /**
     * 尝试连接长连接
     */
    fun tryConnect() {
        // The second check after initLongConnect is needed because initialization can return early
        // and leave the field unassigned.
        if (!::socketUtilInstance.isInitialized) {
            showLog("执行长连接登录im-->长连接连接实例未初始化")
            initLongConnect()
            if (!::socketUtilInstance.isInitialized) return
        }
        // Unlike doLogin, this path never calls loginLongConnect itself; it only posts
        // EventReConnect for a listener to act on.
        if (!socketUtilInstance.longConnectState) {
            //长连接未连接时发送重连通知
            EventBus.getDefault().post(EventReConnect())
        } else {
            //通知外部程序长连接已经开启
            sendSocketStatus(1)
            showLog("执行长连接登录im--> 已经登录")
        }
    }

    /**
     * 执行长连接登录
     * @param context 上下文
     * @param imLoginToken 登录的im token
     */
    fun doLogin(
        context: Context,
        imLoginToken: String?,
    ) {
        showLog("执行长连接登录im-->开始")
        if (!::socketUtilInstance.isInitialized) {
            showLog("执行长连接登录im-->长连接连接实例未初始化")
            initLongConnect()
            if (!::socketUtilInstance.isInitialized) return
        }
        if (!socketUtilInstance.longConnectState) {
            // A null or blank token only logs and stops. A non-blank token is checked but not
            // passed on, since loginLongConnect takes no arguments.
            if (imLoginToken.isNullOrBlank()) {
                showLog("执行长连接登录im-->imToken数据为空")
            } else {
                showLog("执行长连接登录im-->真正登录")
                socketUtilInstance.loginLongConnect()
            }
        } else {
            //通知外部程序长连接已经开启
            sendSocketStatus(1)
            showLog("执行长连接登录im--> 已经登录")
        }
    }

    /**
     * 退出长连接
     */
    fun doLogout() {
        // If the instance was never created, logout is a silent no-op.
        if (::socketUtilInstance.isInitialized) {
            showLog("注销长连接登录")
            Logger.i("---执行--长链接--","----调用--退出长链接-------")
            socketUtilInstance.loginOutLongConnect()
        }
    }

    /**
     * 执行发送消息
     *
     * @param sendMsg 要发送的内容
     * @return 是否发送成功
     */
    fun sendMsg(sendMsg: ByteArray?): Boolean {
        showLog("执行发送im消息")
        // Returns false without sending when there is no instance; otherwise it returns whatever
        // sendByteArray reports, including how it treats a null array.
        return if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.sendByteArray(sendMsg)
        } else {
            false
        }
    }

    /**
     * 清除需要过滤的通知类型
     */
    fun cleanFriendIdSet() {
        // This and the filter methods below drop calls made before initialization rather than
        // queueing them, so state set earlier is lost.
        if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.cleanFriendIdSet()
        }
    }

    /**
     * 添加好友id进去
     * @param friendId 好友id
     */
    fun addFriendIdIntoSet(friendId: String) {
        if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.addFriendIdIntoSet(friendId)
        }
    }

    /**
     * 处理是否过滤当前的通知类
     * @param pageTag 页面的标记
     * @param isOpening 当前页面是否打开
     */
    fun dealPageIsOpeningTagSet(pageTag: String?, isOpening: Boolean) {
        if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.dealPageIsOpeningTagSet(pageTag, isOpening)
        }
    }

    fun addIntoSessionTag(targetId: String?) {
        if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.addIntoSessionTag(targetId)
        }
    }

    /**
     * 处理是否过滤当前的通知类
     * @param targetId 会话页面的标记
     * @param isOpening 当前会话页面是否打开，true为打开，
     */
    fun dealSessionIsOpeningTagSet(targetId: String?, isOpening: Boolean) {
        if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.dealSessionIsOpeningTagSet(targetId, isOpening)
        }
    }

    /**
     * 去除聊天页面是@状态
     * @param targetId
     */
    fun removeAtTagInSession(targetId: String) {
        if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.removeAtTagInSession(targetId)
        }
    }

    /**
     * 验证当前targetId是否是好友
     * @param targetId 服务器上保存的用户id
     * @return
     */
    fun checkTargetIdIsFriend(targetId: String): Boolean {
        // Before initialization every id is reported as not a friend.
        return if (::socketUtilInstance.isInitialized) {
            socketUtilInstance.checkTargetIdIsFriend(targetId)
        } else {
            false
        }
    }

    /*
    * --------------------------------------------------
    * 文件解析查看
    */

    fun initTBS(){
        // Configures file and video playback with the application context; it does not depend on
        // the socket instance.
        PlayFileOrVideoUtil.initConfiguration(BaseApplication.norraRixContext)
    }

    /**
     * 打开本地文件
     *
     * @param fileLocalPath 文件本地路径
     * @param fileTrueName 文件后缀名 checkDownLoad 还是直接结束名字
     * @param fileShowName 文件显示名字
     */
    fun previewLoacalFile(context: Activity, fileLocalPath: String, fileTrueName: String, fileShowName: String) {
        // The arguments are passed through unchecked; DealFileUtil decides how a missing path or
        // name is handled.
        DealFileUtil.playFile(context,fileLocalPath,fileTrueName,fileShowName)
    }
}
