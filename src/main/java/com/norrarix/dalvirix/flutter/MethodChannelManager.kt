/*
 * Forwards native-side events to Flutter over method channels, keeping one channel per route.
 * createMethod stores each channel under its route. Sends meant for the page on screen look up
 * currentRoute through channel(), and sends meant for the main engine use the channel stored under
 * "/splash-page". Most helpers build an argument map and pass it to invokeFlutter or
 * invokeMainEngineFlutter, which move onto the main dispatcher before invoking, so callers may run
 * on any thread. A send is skipped without notice when no channel is registered for the route it
 * looks up.
 */
package com.norrarix.dalvirix.flutter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ext.jackSonToMap
import com.norrarix.flutter.EventBackHandSignFile
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.lang.reflect.Type

/**
 * The singleton can hold a Context for the life of the process, so the lint warning about a static
 * reference to one is silenced.
 */
@SuppressLint("StaticFieldLeak")
object MethodChannelManager: MethodChannel.MethodCallHandler{

    /**
     * Passed to dispatchMethodCall for each incoming call from Flutter.
     */
    private var mContext:Context? = null

    /**
     * Keyed by route; registering a route again replaces its earlier channel.
     */
    private val channels = HashMap<String, MethodChannel>()

    /**
     * Selects which channel channel() returns. It starts at the splash route, so until it changes,
     * channel() and mainChannel() resolve to the same entry.
     */
    var currentRoute = "/splash-page"

    /**
     * The last registration for a path wins; nothing here removes entries.
     */
    fun createMethod(path:String,channel:MethodChannel){
        channels[path] = channel
    }

    //获取当前flutter引擎用的channel
    fun channel(): MethodChannel? {
        // Returns null when no channel is registered under currentRoute, and every sender built on
        // it then skips the invoke.
        return channels[currentRoute]
    }

    //获取主引擎（第一个flutter页面的channel）
    fun mainChannel(): MethodChannel? {
        // Fixed to the splash route, so it does not follow currentRoute.
        return channels["/splash-page"]
    }

    /**
     * Unlike the other senders, this invokes on the caller's thread with no dispatcher switch.
     * callBack gets Flutter's reply, and it is never called when no channel is found.
     */
    fun invokeFlutterWithBack(
        method: String,
        params: Map<String, Any>,
        callBack: MethodChannel.Result
    ){
        channel()?.invokeMethod(method, params, callBack)
    }

    fun invokeFlutter(
        method: String,
        params: Map<String, Any> = emptyMap()
    ){
        // Fire and forget: the method returns at once, and the coroutine hops to Dispatchers.Main
        // because platform channel invocations have to be made on the main thread.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                channel()?.invokeMethod(method, params)
            }
        }
    }

    /**
     * callBack runs on the main thread and only on a success reply.
     */
    fun invokeFlutterWithCallBack(
        method: String,
        params: Map<String, Any> = emptyMap(),
        callBack: (Any?)->Unit
    ){
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                channel()?.invokeMethod(method, params, object :MethodChannel.Result{
                    override fun success(result: Any?) {
                        callBack(result)
                    }

                    override fun error(
                        errorCode: String,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {

                    }

                    override fun notImplemented() {

                    }

                })
            }
        }
    }

    fun invokeMainEngineFlutter(
        method: String,
        params: Map<String, Any?> = emptyMap()
    ) {
        // Same main-thread hop as invokeFlutter, but always aimed at the splash-route channel,
        // whichever page is current.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                mainChannel()?.invokeMethod(method, params)
            }
        }
    }

    /**
     * params is passed as is rather than wrapped in a map, so it has to be a value the channel's
     * codec can encode.
     */
    fun invokeMainEngineFlutterByObj(
        method: String,
        params: Any?
    ){
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                mainChannel()?.invokeMethod(method, params)
            }
        }
    }

    //flutter im 登出
    fun loginOut() {
        invokeFlutter(FlutterConstant.loginOut)
    }

    //好友申请的弹窗跳转
    fun refreshFriendApplyArguments(route: String, map: Map<String, Any>){
        // This route/arguments pair is the payload shape that every nativeJumpArgument sender in
        // this object uses.
        val params = mapOf(
            "route" to route,
            "arguments" to map
        )
        invokeFlutter(FlutterConstant.nativeJumpArgument, params)
    }

    //打开flutter页面
    fun openFlutterPage(route: String, map: Map<String, Any>){
        val params = mapOf(
            "route" to route,
            "arguments" to map
        )
        invokeFlutter(FlutterConstant.OPEN_FLUTTER, params)
    }

    /**
     * 转发byteArray数据
     */
    fun translateByte(data: ByteArray?) {
        // A null buffer returns early and nothing is sent.
        if(data == null) return
        val params = mutableMapOf<String, Any>()
        params["data"] = data
        invokeFlutter(FlutterConstant.FLUTTER_SOCKET_BYTE, params)
    }

    //flutter通用的native跳转flutter方法
    fun refreshCommonArguments(route: String, map: Any){
        val params = mapOf(
            "route" to route,
            "arguments" to map
        )
        invokeFlutter(FlutterConstant.nativeJumpArgument, params)
    }

    //刷新用户信息
    fun refreshUserInfo(userId:String,type:Int,companyId: String){
        val params = hashMapOf(
            "route" to "/user-info",
            "arguments" to mapOf(
                "userId" to userId,
                "type" to type,
                "companyId" to companyId
            )
        )
        invokeFlutter(FlutterConstant.nativeJumpArgument, params)
    }

    //到审批详情
    fun toApproveDetail(routePath:String,approveId:String,orgId:String?){
        val params = hashMapOf(
            "route" to routePath,
            "arguments" to mapOf(
                "approveId" to approveId,
                "orgId" to orgId
            )
        )
        invokeFlutter(FlutterConstant.nativeJumpArgument, params)
    }

    //到群名片
    fun groupNameRoute(groupId: String?, groupName:String?, groupLogo: String?) {
        val params = hashMapOf(
            "route" to "/group-change-info",
            "arguments" to mapOf(
                "groupId" to groupId,
                "groupName" to groupName,
                "groupLogo" to groupLogo
            )
        )
        invokeFlutter(FlutterConstant.nativeJumpArgument, params)
    }

    //到审批列表
    fun toApproveList(routePath: String, listType: Int, orgId:String?){
        val params = hashMapOf(
            "route" to routePath,
            "arguments" to mapOf(
                "listType" to listType,
                "orgId" to orgId
            )
        )
        invokeFlutter(FlutterConstant.nativeJumpArgument, params)
    }

    /**
     * @param body 待签章数据
     */
    fun callHandSigature(body: EventBackHandSignFile) {
        // the page that asked (native_page/signatrue) gets its approval id and the picture
        invokeFlutter(FlutterConstant.backSignatrueBase64, mapOf("approveId" to body.approveId,
            "base64" to Base64.encodeToString(body.file.readBytes(), Base64.NO_WRAP)))
    }

    //传递数据
    fun passSixMergeData(app:AppStartResult?){
        if(app == null) return
        // Null banner fields become empty strings, so each entry carries all three keys as
        // strings.
        val bannerList = app.bannerList.map {
            hashMapOf(
                "picture" to (it.picture ?: ""),
                "url" to (it.url ?: ""),
                "name" to (it.name ?: "")
            )
        }
        // versionName is a fixed literal, not read from app; the other values come from app
        // unchanged.
        val paramsMap = hashMapOf(
            "pre" to app.pre,
            "bannerList" to bannerList,
            "versionName" to "5.2.0",
            "desc" to app.currentDesc,
            "auditing" to (app.auditing),
            "status" to (app.status)
        )
        invokeFlutter(FlutterConstant.passSixMergeData,
            hashMapOf("data" to paramsMap))
    }

    //刷新用户信息
    fun refreshUserData(){
        invokeFlutter(FlutterConstant.refreshUserData)
    }

    //刷新组织信息
    fun refreshCompanyData(){
        invokeFlutter(FlutterConstant.refreshOrgData)
    }

    //刷新群信息
    fun refreshGroupList() {
        // The send is queued through the last activity in AppManager's list, and if that list is
        // null no refresh is sent.
        AppManager.single_instance.allActivity?.last()?.runOnUiThread {
            invokeMainEngineFlutter(FlutterConstant.refreshGroupData)
        }
    }

    //刷新好友信息
    fun refreshFriendList() {
        invokeMainEngineFlutter(FlutterConstant.refreshFriendData)
    }

    //刷新通讯录红点
    fun refreshContactDot() {
        invokeMainEngineFlutter(FlutterConstant.refreshContactPendingData)
    }

    //刷新未读消息
    fun refreshUnreadMsg(unread:Int, type:Int ){
        // Flutter receives the count under "count" and the category under "type".
        val params = mutableMapOf<String, Any>()
        params["type"] = type
        params["count"] = unread
        invokeFlutter(FlutterConstant.unReadMsgCountUpdate, params)
    }

    //清空自定义FlutterChache缓存
    fun clearFlutterCache() {
        invokeFlutter(FlutterConstant.clearCache, mapOf())
    }

    fun disMissroom(meetingId:String?) {
        if(meetingId == null) return
        invokeFlutter(FlutterConstant.receiveMeetingDeleted, mapOf("meetingId" to meetingId))
    }

    /**
     * flutter 端根据 meetingId，调用会议室的方法实现参加会议
     */
    fun linkEnterMeeting(meetingId: String) {
        Timber.i("调用 flutter方法 enterMeeting： $meetingId")
        invokeFlutter(FlutterConstant.enterMeeting, mapOf("meetingId" to meetingId))
    }

    //通知flutter关闭页面
    fun closeFlutterPage(){
        Timber.i("调用 flutter方法 ： CLOSE_WEB_VIEW")
        invokeFlutter(FlutterConstant.CLOSE_WEB_VIEW)
    }

    //刷新审批数字
    fun refreshApproveRedDot(params:HashMap<String,Any>){
        invokeMainEngineFlutter(FlutterConstant.refreshApproveUnreadData, params)
    }

    //刷新某团队的审批数字
    fun refreshApproveRedDot(orgId: String?) {
        // A null orgId becomes "" because the map's value type is non-null Any. This calls the
        // overload that sends to the main engine.
        refreshApproveRedDot(hashMapOf<String, Any>("orgId" to (orgId ?: "")))
    }

    //刷新 msgType 所指的数据
    fun refreshDataWithType(msgType: Int, data: String) {
        invokeMainEngineFlutter(FlutterConstant.refreshDataWithType, mapOf("type" to msgType, "data" to data))
    }

    //到群成员页
    fun toGroupMemberPage(groupId: String) {
        refreshCommonArguments("/group_member_page", mapOf("groupId" to groupId))
    }

    //会话列表的创建菜单，top 为它距屏幕顶部的距离
    fun alertSessionListCreateDialog(top: Float) {
        invokeMainEngineFlutter("alertSessionListCreateDialog", mapOf("top" to top))
    }

    //刷新工作台红点
    fun refreshWorkRedDot(data: String?) {
        invokeMainEngineFlutter(FlutterConstant.refreshWorkRedPoint, mapOf("data" to data))
    }

    //打开会议详情
    fun openRtcMeetingDetail(orgId: String, meetingId: String) {
        refreshCommonArguments("/meeting-detail", mapOf("orgId" to orgId, "meetingId" to meetingId))
    }

    //登录失效，flutter 弹出退出登录提示
    fun quiteFlutterDilaog(msg: String) {
        invokeMainEngineFlutter(FlutterConstant.tokenError, mapOf("msg" to msg))
    }

    //刷新会议顶部栏
    fun closeRefreshMeeting() {
        invokeFlutter(FlutterConstant.CHANNEL_REFRESH_MEETING_CHECK)
    }

    //强制刷新
    fun forceFresh(){
        invokeMainEngineFlutter(FlutterConstant.FORCE_REFRESH_WORKBENCH)
    }

    //离线通知转发给flutter
    fun offlineNotificationToFlutter(json:String){
        // json2Map returns null for malformed JSON; that case is logged and nothing is sent.
        // Otherwise the result goes through jackSonToMap and is cast to HashMap<String, Any?>
        // before reaching the main engine.
        val arguments = json2Map(json)
        if(arguments == null) {
            Timber.i("offlineNotificationToFlutter 1: $json")
            return
        }
        Timber.i("offlineNotificationToFlutter 2: $arguments")
        invokeMainEngineFlutter(FlutterConstant.CHANNEL_OFFLINE_NOTIFICATION_ROUTE, arguments.jackSonToMap() as HashMap<String, Any?>)
    }

    //通知flutter删除指定金蝶审批
    fun deleteKingdeeApprove(data: String?) {
        // A null or unparsable payload is only logged and sends nothing.
        val bodys: Map<String, String> = try {
            jsonToMap(data ?: "")
        } catch (e: Exception) {
            Timber.i("deleteKingdeeApprove skipped: $data")
            return
        }
        Timber.i("deleteKingdeeApprove ==> ${bodys}")
        invokeMainEngineFlutter(FlutterConstant.DELETE_KINGDEEAPPROVE, bodys)
    }

    /**
     * 将json 字符串转换成 Map 集合
     */
    fun jsonToMap(jsonString: String): Map<String, String> {
        // The anonymous TypeToken subclass keeps the Map<String, String> type argument at runtime,
        // so Gson builds that map type. Malformed JSON makes Gson throw, and deleteKingdeeApprove
        // catches that.
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        val data = Gson().fromJson<Map<String, String>>(jsonString, type)
        return data
    }

    //native调用flutter封装事件
    fun sendFlutterImData(map: Map<String, Any>) {
        invokeMainEngineFlutter(FlutterConstant.CHANNEL_SEND_IM_MSG, map)
    }

    fun fileShareToOthers(urls: List<String>){
        val params = hashMapOf(
            "route" to "/group-add-members",
            "arguments" to mapOf(
                "type" to 3,
                "paths" to urls
            )
        )
        val currentActivity = AppManager.single_instance.currentActivity()
        // The engine is chosen by the foreground activity. When it is FlutterHomeMultiActivity the
        // payload goes to the main engine; otherwise it goes through the current route's channel.
        if (currentActivity !is FlutterHomeMultiActivity) {
            Timber.i("fileShareToOthers .. 副引擎")
            invokeFlutter(FlutterConstant.nativeJumpArgument, params)
        } else {
            Timber.i("fileShareToOthers .. 主引擎")
            invokeMainEngineFlutter(FlutterConstant.nativeJumpArgument, params)
        }


    }

    fun fileShareToSelf(paths: List<String>) {
        val invokeData = HashMap<String, Any>()
        invokeData["paths"] = paths
        // Sent to the main engine whichever page is current.
        invokeMainEngineFlutter(FlutterConstant.CHANNELSHARETOSELF, invokeData)
    }

    fun refreshNotice(type: Int, orgId:String) {
        val params = hashMapOf<String, Any>()
        params["orgId"] = orgId
        // Only types 1 and 2 send anything; any other value falls through the when without a call.
        when (type) {
            1 /*公告发布*/ -> {
                invokeFlutter(FlutterConstant.ANNOUNCEMENT_PUBLISH, params)
            }
            2 /*公告删除*/ -> {
                invokeFlutter(FlutterConstant.ANNOUNCEMENT_DELETE, params)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Without a held context the call is not dispatched and result is answered as not implemented.
        dispatchMethodCall(mContext ?: return result.notImplemented(), call, result)
    }

    /**
     * Copies each top-level key of a JSONObject into a HashMap and leaves nested values as parsed
     * objects; for example {"a":1,"b":{"c":2}} gives a→1 and b→a JSONObject. map is assigned only
     * after the JSONObject is built, so a JSONException prints its stack trace and null is
     * returned.
     */
    fun json2Map(jsonString: String?):HashMap<String, Any>? {
        var map: HashMap<String, Any>? = null
        try {
            val jsonObject = JSONObject(jsonString)
            val iterator = jsonObject.keys()
            var key: String = ""
            var value: Any = ""
            map =  hashMapOf()
            while (iterator.hasNext()) {
                key = iterator.next()
                // get returns the parsed value as it is, so numbers, booleans, JSONObject and
                // JSONArray keep their types in the map.
                value = jsonObject.get(key)
                map!![key] = value
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return map
    }
}
