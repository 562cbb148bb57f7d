/*
 * Click action that clears the stored wxInfo string through MMKVUtil and then starts a login
 * through the given WechatHelper.
 */
package com.norrarix.login.view

import com.norrarix.common.helper.WechatHelper
import com.norrarix.ddbeslibrary.utils.MMKVUtil

internal class LoginActivityOnNoDoubleClick1(private val wechat: WechatHelper) :
    () -> Unit {
    override fun invoke() {
        MMKVUtil.saveString("wxInfo", "")
        wechat.tryLogin()
    }
}
