/*
 * Failure callback for the combined image check and code request. It calls dismissDialog and
 * toasts whatever text it receives. It then calls resetImageDistance with the seek bar, small
 * image and current layout params, so the slider returns to its start.
 */
package com.norrarix.login.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.utils.ToastUtil
import kotlin.jvm.internal.Ref

internal class LoginActivityShowAndVerifyImage2OnStopTrackingTouchCheckImageAndGetCode2(
    private val loginActivity: LoginActivity,
    private val fileText: TextView,
    private val seekBarView: AppCompatSeekBar,
    private val smallIv: ImageView,
    private val layoutParams: Ref.ObjectRef<ConstraintLayout.LayoutParams>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        loginActivity.dismissDialog()
        // Only this exact string shows fileText, which hides again after 1000 ms; other text is
        // only toasted.
        if (it == "匹配失败") {
            fileText.visibility = View.VISIBLE
            fileText.postDelayed(
                { fileText.visibility = View.GONE },
                1000,
            )
        }
        ToastUtil.show(loginActivity.mContext!!, it)
        loginActivity.resetImageDistance(seekBarView, smallIv, layoutParams.element)
    }
}
