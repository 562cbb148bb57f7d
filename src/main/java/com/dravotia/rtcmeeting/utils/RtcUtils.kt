/*
 * Holds stateless helpers for the meeting screen. One copies text to the clipboard and then runs a
 * callback once the clipboard changes. The others check a member list for a given user id, for a
 * screen-share stream, or for a member shown large, and return false for a null or empty list.
 */
package com.dravotia.rtcmeeting.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dravotia.rtcmeeting.bean.BeanRoomMember
import timber.log.Timber

object RtcUtils {

    fun toCopy(context: Context, text: String,onChanged: () -> Unit) {
        // If no clipboard service is available, returns without copying and without calling
        // onChanged.
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        // The listener removes itself on the first clip change, so onChanged runs at most once per
        // copy. It is registered before setPrimaryClip so that the change made by this copy is the
        // one it catches.
        val mPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener =
            object : ClipboardManager.OnPrimaryClipChangedListener {
                override fun onPrimaryClipChanged() {
                    cmb.removePrimaryClipChangedListener(this)
                    onChanged()
                }
            }
        //添加剪切板变化监听器
        cmb.addPrimaryClipChangedListener(mPrimaryClipChangedListener)
        //在剪贴板设置数据
        val clipData: ClipData = ClipData.newPlainText("Label", text)
        cmb.setPrimaryClip(clipData)
    }


    fun checkExistUser(list: List<BeanRoomMember>?, userId: String): Boolean {
        return if (list.isNullOrEmpty()) {
            false
        } else {
            Timber.i("加入的人： userId： " + userId + " ; " + " 加入前原列表的人 ${list.map { it.userId }}")
            // Compares userId values for exact equality, so a user appearing more than once still
            // yields true.
            list.map { it.userId }.contains(userId)
        }
    }

    //是否有有其他的屏幕共享
    fun hasSubStreaming(list: List<BeanRoomMember>?): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        } else {
            val filter: List<BeanRoomMember> =
                list.filter { it.isAux == true }
            return filter.isNotEmpty()
        }
    }

    //是否有 showBig 的成员
    fun hasBigScreen(list: List<BeanRoomMember>?): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        } else {
            val filter: List<BeanRoomMember> =
                list.filter { it.showBig == true }
            return filter.isNotEmpty()
        }
    }
}
