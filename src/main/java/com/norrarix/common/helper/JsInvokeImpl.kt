/*
 * Supplies empty default callbacks for the web bridge, so subclasses override only the events they
 * handle. onWebGoBack is the one default that does something: it logs.
 */
package com.norrarix.common.helper

import com.norrarix.common.storage.FileStorage

open class JsInvokeImpl {

    open fun onCopy(data: String) {
    }

    open fun webGetToken() {
    }

    open fun onWebInitFinish() {
    }

    open fun onSaveData(data: String) {
    }

    open fun onWebGoBack() {
        FileStorage.showLog("点击返回键")
    }

    open fun onGetData() {
    }

    open fun takePhoto(parentId: String) {
    }

    /**
     * CommonJsCall passes type 1 for picture selection and 2 for video selection.
     */
    open fun selectPic(parentId: String, type: Int) {
    }

    open fun shareToFriend(msg: String) {
    }

    open fun shareToWx(msg: String) {
    }

    open fun shareToOrgMember(msg: String) {
    }

    open fun onChangeCompany() {
    }

    open fun saveToGallery(json: String) {
    }

    open fun previewFile(data: String) {
    }

    open fun previewFileOnLine(data: String) {
    }

}
