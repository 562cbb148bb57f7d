/*
 * Exposes callbacks that page JavaScript in a WebView can call by name through
 * @JavascriptInterface. Each method logs its action with the tag prefix. It then forwards the call
 * to the matching JsInvokeImpl method inside runOnUiThread, because WebView invokes bridge methods
 * off the main thread and listeners usually touch views. String arguments from the page are passed
 * through unparsed, so the listener owns their format. The tag defaults to the cloud document page
 * label, and callers can override it to tell log lines from different pages apart.
 */
package com.norrarix.common.helper

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.common.storage.FileStorage

/**
 * 云文档js交互回调
 */
class CommonJsCall(
    private val activity: AppCompatActivity,
    private val listener: JsInvokeImpl,
    private val tag: String = "云文档页面"
) {

    /**
     * 点击返回
     */
    @JavascriptInterface
    fun client_goBack() {
        FileStorage.showLog(tag + "---  点击返回键")
        // runOnUiThread runs the block at once if already on the UI thread, and otherwise posts it
        // to the main looper.
        activity.runOnUiThread { listener.onWebGoBack() }
    }

    /**
     * web加载完毕回调
     */
    @JavascriptInterface
    fun isAlready() {
        FileStorage.showLog(tag + "---  加载完毕回调")
        activity.runOnUiThread { listener.onWebInitFinish() }
    }

    /**
     * 接收公司切换后信息
     */
    @JavascriptInterface
    fun changeCompany() {
        FileStorage.showLog(tag + "---  接收公司切换后信息")
        activity.runOnUiThread { listener.onChangeCompany() }
    }

    /**
     * web收到消息--请求token
     */
    @JavascriptInterface
    fun getToken() {
        FileStorage.showLog(tag + "---  token过期后主动请求token")
        activity.runOnUiThread { listener.webGetToken() }
    }

    /**
     * 群空间--复制内容--复制内容到剪贴板
     * @param data String
     */
    @JavascriptInterface
    fun pan_CopyLink(data: String) {
        // The full payload from the page is written to the log.
        FileStorage.showLog(tag + "---  复制内容到剪贴板 $data")
        activity.runOnUiThread { listener.onCopy(data) }
    }

    /**
     * 群空间-保存内容
     * @param data String
     */
    @JavascriptInterface
    fun pan_SetStorage(data: String) {
        FileStorage.showLog(tag + "---  存储内容到移动端 $data")
        activity.runOnUiThread { listener.onSaveData(data) }
    }

    /**
     * 群空间-获取保存信息
     */
    @JavascriptInterface
    fun pan_GetStorage() {
        FileStorage.showLog(tag + "---  获取存储到移动端的内容")
        activity.runOnUiThread { listener.onGetData() }
    }

    /**
     * Passes the page-supplied parentId unchanged so the listener can attach the captured photo to
     * that location.
     */
    @JavascriptInterface
    fun client_take_photo(parentId: String) {
        FileStorage.showLog(tag + "---  拍照 " + parentId)
        activity.runOnUiThread { listener.takePhoto(parentId) }
    }

    @JavascriptInterface
    fun client_take_video(parentId: String) {
        FileStorage.showLog(tag + "---  视频选择 " + parentId)
        // Video selection and picture selection share selectPic, told apart by the type argument:
        // 2 here, 1 in client_take_picture.
        activity.runOnUiThread { listener.selectPic(parentId, 2) }
    }

    @JavascriptInterface
    fun client_take_picture(parentId: String) {
        FileStorage.showLog(tag + "---  选择图片 " + parentId)
        activity.runOnUiThread { listener.selectPic(parentId, 1) }
    }

    @JavascriptInterface
    fun pan_shareFileToFriend(json: String) {
        // All three share methods hand over the raw JSON string; each targets a different listener
        // method.
        FileStorage.showLog(tag + "---  分享文件给好友--" + json)
        activity.runOnUiThread { listener.shareToFriend(json) }
    }

    @JavascriptInterface
    fun pan_shareFileToWX(json: String) {
        FileStorage.showLog(tag + "---  分享文件到微信--" + json)
        activity.runOnUiThread { listener.shareToWx(json) }
    }

    @JavascriptInterface
    fun pan_shareFileToOrgMember(json: String) {
        FileStorage.showLog(tag + "---  分享文件给同事--" + json)
        activity.runOnUiThread { listener.shareToOrgMember(json) }
    }

    /**
     * 保存图片到相册
     */
    @JavascriptInterface
    fun client_saveToGallery(json: String) {
        FileStorage.showLog(tag + "---  保存图片到相册 " + json)
        activity.runOnUiThread { listener.saveToGallery(json) }
    }

    /**
     * 预览文件
     */
    @JavascriptInterface
    fun client_previewFile(json: String) {
        FileStorage.showLog(tag + "---  预览文件 " + json)
        activity.runOnUiThread { listener.previewFile(json) }
    }

    /***
     * 文档界面预览文件
     */
    @JavascriptInterface
    fun client_previewFileOnLine(json: String) {
        // Unlike every other bridge method here, this one writes no log line before forwarding.
        activity.runOnUiThread { listener.previewFileOnLine(json) }
    }
}
