/*
 * Callbacks a screen implements to receive results of image verification, sending an SMS code and
 * checking it.
 */
package com.dalvirix.personal.view

import com.norrarix.ddbeslibrary.bean.VerifyImageBean

interface SMSCodeView {
    fun onCheckImageVerifyResult(code: Int, msg:String)

    fun onGetSmsCodeResult(success: Boolean, msg:String)

    fun onCheckSMSCodeResult(success: Boolean, data:String)

    fun showImageVerify(data: VerifyImageBean)

    fun onGetImageVerifyFailed(msg:String)
}
