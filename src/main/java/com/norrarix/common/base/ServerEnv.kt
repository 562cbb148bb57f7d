/*
 * Lists the backend environments, each bundling token, API, web, IM, offline IM and meeting socket
 * addresses with a descriptive note. Constants pass these positionally, so the constructor order
 * must be kept, and none overrides wxApi. Setting version_mode to one copies server, web, im_host,
 * im_offline_host and meetingSocketUrl into global properties; tokenServer and note are not copied
 * there. The address fields are var, so changing one affects that constant everywhere but reaches
 * the global properties only when version_mode is next set.
 */
package com.norrarix.common.base

/**
 * 服务器环境配置
 */
enum class ServerEnv(
    var tokenServer: String,
    var server: String,
    var web: String,
    var im_host: String,
    var im_offline_host: String,
    val note: String,
    var meetingSocketUrl: String,
    /** WeChat's open API, where WXEntryActivity exchanges a login code for the user's ids and nickname. */
    var wxApi: String = "https://api.weixin.qq.com/"
) {

    /**
     * The only constant for which selection leaves LogUtil debugging off.
     */
    PRO(
        "https://passport.corpapp.example/",
        "https://api.corpapp.example/",
        "https://mobile.corpapp.example",
        "https://router-im.corpapp.example/",
        "https://offline-im.corpapp.example/",
        "线上环境",
        "wss://meeting.corpapp.example/"
    ),

    DEV(
        "http://10.0.1.31:9098/",
        "http://10.0.1.31:8768/",
        "http://mobile.intranet-corpapp.example",
        "http://10.0.1.36:8078/",
        "http://10.0.1.36:8089/",
        "内网 开发环境 域名",
        "ws://10.0.1.32:8165/"
    ),

    /**
     * Shares DEV's web, IM and meeting addresses and differs only in token and API hosts.
     */
    KINGDEE_TEST(
        "http://devauth.frp.corpapp.example:8088/",
        "http://devapi.frp.corpapp.example:8088/",
        "http://mobile.intranet-corpapp.example",
        "http://10.0.1.36:8078/",
        "http://10.0.1.36:8089/",
        "内网 开发环境 域名",
        "ws://10.0.1.32:8165/"
    ),

    CUSTOM(
        "http://auth.test.corpapp.example/",
        "http://api.test.corpapp.example/",
        "http://192.168.0.71:8080",
        "http://test.router.corpapp.example/",
        "http://test.offline.corpapp.example/",
        "手动自定义环境",
        "ws://10.0.0.165:8165/"
    ),

    FAST(
        "http://10.0.1.38:9098/",
        "http://10.0.1.38:8768/",
        "http://mobile.intranet-corpapp.example",
        "http://10.0.1.38:8088/",
        "http://10.0.1.38:8089/",
        "内网 fast环境 域名",
        "ws://10.0.0.165:8165/"
    ),

    TEST1(
        "https://auth.test.corpapp.example/",
        "https://api.test.corpapp.example/",
        "http://test.mobile.corpapp.example",
        "http://test.router.corpapp.example:8080/",
        "http://test.offline.corpapp.example:8080/",
        "外网测试环境1",
        "ws://10.0.0.165:8165/"
    ),

    /**
     * Shares PRO's token, API and web addresses but uses different IM hosts and meeting socket.
     */
    PRE(//和线上静态资源一致 确保log可以拿到
        "https://passport.corpapp.example/",
        "https://api.corpapp.example/",
        "https://mobile.corpapp.example",
        "https://router.im.corpapp.example/",
        "https://offline.im.corpapp.example/",
        "预发布环境（和线上一致，可以看日志）",
        "ws://10.0.0.165:8165/"
    );
}
