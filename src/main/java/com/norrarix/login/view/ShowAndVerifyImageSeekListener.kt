/*
 * Runs a slider puzzle check. While the seek bar moves, the small puzzle piece is shifted right
 * across the big image in proportion to progress, clamped so it stays inside. On release, a
 * loading dialog is shown and the piece's offset is sent to the activity's presenter as a fraction
 * of the big image width, together with ids cut from the two image URLs, the phone and a type.
 * needCode picks which presenter check runs. Success hides the mask and shows the success icon,
 * while failure shows fileText and moves the slider and piece back to the left. The shared
 * layoutParams ref is filled here on every move and reused by the failure callbacks.
 */
package com.norrarix.login.view

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.login.constract.LoginConstract.LoginPresenter
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * 滑块拖动和验证实现逻辑
 */
class ShowAndVerifyImageSeekListener(
    private val layoutParams: Ref.ObjectRef<LayoutParams?>,
    private val smallIv: ImageView,
    private val bigIv: ImageView,
    private val activity: LoginActivity,
    private val backUrl: Ref.ObjectRef<String?>,
    private val topUrl: Ref.ObjectRef<String?>,
    private val needCode: String,
    private val maskIng: View,
    private val verifySuccessIv: ImageView,
    private val fileText: TextView,
    private val seekBarView: AppCompatSeekBar
) : OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        //leftMargin：距离左边的偏移量，负值也可以。
        layoutParams.element = smallIv.layoutParams as LayoutParams
        val bigWidth = bigIv.width
        val smallWidth = smallIv.width
        // Progress is read as a percentage of bigWidth, and the offset is capped at bigWidth -
        // smallWidth. For example, with widths 300 and 60, progress 50 gives 150, and progress 90
        // gives 270, which is clamped to 240.
        val percent = progress * 0.01 * bigWidth
        val leftMarginValue: Int =
            if (percent > (bigWidth - smallWidth)) bigWidth - smallWidth else percent.toInt()
        layoutParams.element?.leftMargin = leftMarginValue

        smallIv.layoutParams = layoutParams.element
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Fires once the drag is released, so only the final position is checked.
        val uploadProgressValue = seekBar!!.progress
        Log.e("uploadProgressValue", uploadProgressValue.toString())
        activity.getLoadingDialog("获取图片验证码", false)
        val bigWidth = bigIv.width
        val smallWidth = smallIv.width

        val s = uploadProgressValue * 0.01 * bigWidth
        // The same clamp as onProgressChanged, expressed as a ratio of bigWidth. With widths 300
        // and 60, progress 50 gives 0.5, and progress 90 gives 240/300 = 0.8.
        val k = if (s > (bigWidth - smallWidth)) ((bigWidth - smallWidth) * 1.0 / bigWidth) else s / bigWidth

        val map = HashMap<String, Any>()
        // The id is the file name between the last "/" and the last ".", so ".../abc.png" yields
        // "abc". A blank URL gives an empty id.
        val newId: String =
            if (StringUtils.isNotBlankAndEmpty(backUrl.element)) backUrl.element!!
                .substring(backUrl.element!!.lastIndexOf("/") + 1, backUrl.element!!.lastIndexOf(".")) else ""
        val oriId: String =
            if (StringUtils.isNotBlankAndEmpty(topUrl.element)) topUrl.element!!
                .substring(topUrl.element!!.lastIndexOf("/") + 1, topUrl.element!!.lastIndexOf(".")) else ""
        map["newId"] = newId
        map["oriId"] = oriId
        map["phone"] = activity.phone
        // needCode "1" (case-insensitive) gives type 7; any other value gives 0.
        val type = if (!"0".equals(needCode, ignoreCase = true)) if ("1".equals(
                needCode,
                ignoreCase = true
            )
        ) 7 else 0 else 0
        map["type"] = type
        map["scale"] = k
        // 需要验证码时，校验图片的同时获取验证码
        if ("0" != needCode) {
            checkImageAndGetCode(
                activity,
                map,
                maskIng,
                verifySuccessIv,
                needCode,
                fileText,
                seekBarView,
                smallIv,
                layoutParams
            )
        } else {
            checkImage(
                activity,
                map,
                maskIng,
                verifySuccessIv,
                fileText,
                seekBarView,
                smallIv,
                layoutParams
            )
        }
    }

    private fun checkImageAndGetCode(
        activity: LoginActivity,
        map: HashMap<String, Any>,
        maskIng: View,
        verifySuccessIv: ImageView,
        needCode: String,
        fileText: TextView,
        seekBar: AppCompatSeekBar,
        smallIv: ImageView,
        layoutParams: Ref.ObjectRef<LayoutParams?>
    ) {
        val presenter: LoginPresenter = activity.presenter
        // The first lambda handles a passed check and the second a failed one. Both dismiss the
        // loading dialog opened in onStopTrackingTouch.
        presenter.verifyImageWithMsg(activity.bindToLifecycle(), map, {
            activity.dismissDialog()
            maskIng.visibility = View.GONE
            verifySuccessIv.visibility = View.VISIBLE
        }, {
            activity.dismissDialog()
            fileText.visibility = View.VISIBLE
            seekBar.progress = 0
            // Resets the piece with the params stored by onProgressChanged, matching the seek bar
            // reset to 0.
            layoutParams.element?.leftMargin = 0
            smallIv.layoutParams = layoutParams.element
        })
    }

    private fun checkImage(
        activity: LoginActivity,
        map: HashMap<String, Any>,
        maskIng: View,
        verifySuccessIv: ImageView,
        fileText: TextView,
        seekBar: AppCompatSeekBar,
        smallIv: ImageView,
        layoutParams: Ref.ObjectRef<LayoutParams?>
    ) {
        val presenter: LoginPresenter = activity.presenter
        // The same flow as checkImageAndGetCode, but through verifyImage and with no needCode.
        presenter.verifyImage(activity.bindToLifecycle(), map, {
            activity.dismissDialog()
            maskIng.visibility = View.GONE
            verifySuccessIv.visibility = View.VISIBLE
        }, {
            activity.dismissDialog()
            fileText.visibility = View.VISIBLE
            seekBar.progress = 0
            layoutParams.element?.leftMargin = 0
            smallIv.layoutParams = layoutParams.element
        })
    }
}
