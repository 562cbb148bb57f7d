/*
 * Declares the requests that a web page host must handle, from page readiness, token, user, device
 * and company lookups through pictures, files, sharing, location and fence punching, settings
 * screens, caching and payment. Every method returns Unit, so an implementer that answers a
 * request has to send the result back through some other channel. Parameters named json arrive as
 * plain strings that the implementer parses itself.
 */
package com.norrarix.ddbeslibrary.base

import com.tencent.mm.opensdk.modelpay.PayReq

interface OnCommonWebCallback {

    //页面加载完成
    fun onWebReady(title:String,
    subTitle:String,
    objName:String,
    useTitleBar:Boolean)
    /**
     * Takes only a refresh flag, and the token is not returned here, as with the other getters.
     */
    fun getToken(refresh:Boolean)
    fun getCompanyInfo()
    fun getCosInfo()
    fun getDeviceInfo()
    fun getUserInfo()
    fun getStatusBarHeight()
    fun choosePic(json: String)
    fun takeCamera(json:String)
    fun previewPics(json:String)
    fun shareFile(file:ShareFileBean)
    fun previewFile(json: String)
    fun shareLink(link: ShareLinkBean)

    fun goBack()

    fun copyData(data: String)

    fun onFinish()
    fun saveImageToShare(data: String)
    fun callJsWps()

    fun onSelectDept(dept: ArrayList<String>, date: String)

    fun onLaunchApproval(modelId: String)
    /**
     * 围栏打卡
     */
    //定位类型，连续定位，单次定位
    fun requestLocation(once: Boolean)
    //停止连续定位
    fun stopLocation()
    //选择自动定位
    fun client_setAutoPosition(locationJson: String)
    //选择当前位置
    fun client_setCurrentLocation(locationJson: String)
    //打开导航软件
    fun client_goNavigationSoftware(json: String)
    //电子围栏是否可以滑动
    fun client_allowsGestures(json: String)
    /**
     * 网络设置
     */
    //打开gps设置
    fun openGpsSetting()

    //打开Wifi设置
    fun openWifiSetting()

    //打开app详情页
    fun openAppSetting()

    //返回按钮事件拦截
    fun popBack()

    //请求wifi信息
    fun getWifiInfo()

    //刷新状态栏和底部导航
    fun darkStatusBar(isDark: Boolean)

    /**
     * 数据缓存
     */
    //缓存数据
    fun cacheData(key:String,data:String)
    //找到缓存数据
    fun findCacheData(receiveMethod:String,key:String)
    fun kingdee_goBack(data:String)

    //设置亮屏
    fun injectBright(json:String)

    fun routeFlutter(json:String)

    /**
     * PayReq is the WeChat OpenSDK payment request type, so the implementer receives an already
     * built request object.
     */
    fun onWxPayStart(req: PayReq)

    /**
     * version is the only nullable parameter in this interface, so implementers must accept null
     * for it.
     */
    fun toAteRule(ateId:String,version:String?)
    fun toAteRemind()

    fun selectTime(timeMode: Int)

    fun choosePerosn(chooseBean: ChoosePersonBean)

    fun toAteResultShare(
        url: String,
        content: String,
        name: String,
        time: String
    )

    fun shareMiniProgramToWx(miniBean :MiniProgramBean)

    fun visitorChooseData(sign:String)
}
