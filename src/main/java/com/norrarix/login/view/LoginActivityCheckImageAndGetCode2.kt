/*
 * Failure path for the image check combined with an SMS code request, with the same steps as the
 * plain image check failure: close the progress dialog, toast the message and reset the slider.
 */
package com.norrarix.login.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.utils.ToastUtil
import kotlin.jvm.internal.Ref

internal class LoginActivityCheckImageAndGetCode2(
    private val activity: LoginActivity,
    private val fileText: TextView,
    private val seekBarView: AppCompatSeekBar,
    private val smallIv: ImageView,
    private val layoutParams: Ref.ObjectRef<ConstraintLayout.LayoutParams>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.dismissDialog()
        // fileText appears for 1000 ms only when the message equals this exact failure text.
        if (p1 == "匹配失败") {
            fileText.visibility = View.VISIBLE
            fileText.postDelayed({
                fileText.visibility = View.GONE
            }, 1000)
        }
        ToastUtil.show(activity.mContext!!, p1)
        activity.resetImageDistance(seekBarView, smallIv, layoutParams.element)
    }
}
