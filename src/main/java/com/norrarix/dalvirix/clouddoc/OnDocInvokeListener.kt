/*
 * Callbacks a cloud document page uses to ask its host for tokens, sharing, picking and previewing
 * files, and navigation.
 */
package com.norrarix.dalvirix.clouddoc

interface OnDocInvokeListener {

    fun onWebInitFinish()
    fun onWebGoBack()
    fun webGetToken()
    fun showBottomBar(show: Boolean)
    fun onChangeCompany()
    fun showTransList()
    fun onGetData()
    fun onSaveData(data: String)
    fun onCopy(data: String)
    fun shareToFriend(msg: String)
    fun shareToOrgMember(msg: String)
    fun shareToWx(msg: String)
    fun selectPic(parentId: String, type: Int)
    fun takePhoto(parentId: String)
    fun saveToGallery(json: String)
    fun previewFile(data: String)
    fun previewFileOnline(data: String)

    /**
     * CloudDocPageActivity forwards system back presses here, so the implementer decides whether
     * to go back in the web page or close it.
     */
    fun onBackPress()
}
