/*
 * Runs a slider image check. While the seek bar moves, the small puzzle image's left margin
 * follows the progress across the big image. On release, the position becomes a fraction of the
 * big image's width and is sent to the presenter with the file keys taken from both image URLs,
 * the phone number and a type code. needCode chooses which presenter call is made. The shared
 * layoutParamsRef holds the small image's params and is also given to the failure callback
 * objects.
 */
package com.norrarix.login.view

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.utils.StringUtils
import kotlin.jvm.internal.Ref

class LoginActivityShowAndVerifyImageListener(
    private val layoutParamsRef: Ref.ObjectRef<ConstraintLayout.LayoutParams>,
    private val smallIv: ImageView,
    private val bigIv: ImageView,
    private val activity: LoginActivity,
    private val backUrl: Ref.ObjectRef<String>,
    private val topUrl: Ref.ObjectRef<String>,
    private val needCode: String,
    private val maskIng: View,
    private val verifySuccessIv: ImageView,
    private val fileText: TextView,
    private val seekBarView: AppCompatSeekBar,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        layoutParamsRef.element = smallIv.layoutParams as ConstraintLayout.LayoutParams
        val maxProgress = bigIv.width - smallIv.width
        // Progress is read as a percent of the big image's width and capped so the small image
        // stays inside it; e.g. big 300, small 60, progress 90 gives 270, capped to 240.
        var changeDistanceValue = progress * 0.01 * bigIv.width
        if (changeDistanceValue > maxProgress) {
            changeDistanceValue = maxProgress.toDouble()
        }
        // The params object is changed and then set back on the view so the new margin takes
        // effect.
        layoutParamsRef.element?.leftMargin = changeDistanceValue.toInt()
        smallIv.layoutParams = layoutParamsRef.element
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The non-null assertion throws if the listener is called without a seek bar.
        val uploadProgressValue = seekBar!!.progress
        Log.e("uploadProgressValue", uploadProgressValue.toString())
        activity.getLoadingDialog("获取图片验证码", false)
        var changeDistanceValue = uploadProgressValue * 0.01 * bigIv.width
        val maxProgress = bigIv.width - smallIv.width
        // The scale sent is a width fraction: with big 300 and small 60, progress 50 gives 150/300
        // = 0.5, while progress 90 goes over 240 and sends 240/300 = 0.8.
        if (changeDistanceValue > bigIv.width - smallIv.width) {
            changeDistanceValue = 1.0 * maxProgress / bigIv.width
        } else {
            changeDistanceValue /= bigIv.width.toDouble()
        }
        // The key is the file name between the last "/" and the last "."; e.g. "/img/a1.png" gives
        // "a1". A blank URL gives an empty key.
        val backFileKey = if (StringUtils.isNotBlankAndEmpty(backUrl.element)) {
            backUrl.element!!.substring(
                backUrl.element!!.lastIndexOf("/") + 1,
                backUrl.element!!.lastIndexOf(".")
            )
        } else {
            ""
        }
        val frontFileKey = if (StringUtils.isNotBlankAndEmpty(topUrl.element)) {
            topUrl.element!!.substring(
                topUrl.element!!.lastIndexOf("/") + 1,
                topUrl.element!!.lastIndexOf(".")
            )
        } else {
            ""
        }
        val map: HashMap<String, Any> = HashMap()
        map["newId"] = backFileKey
        map["oriId"] = frontFileKey
        map["phone"] = activity.phone
        // "0" maps to type 0 and "1" to 7; any other value also sends 0 but still takes the
        // message-code branch below.
        map["type"] = if (needCode == "0") {
            0
        } else {
            if (needCode == "1") {
                7
            } else {
                0
            }
        }
        map["scale"] = changeDistanceValue
        if (needCode != "0") {
            // 获取短信验证码中间流程
            onStopTrackingTouchCheckImageAndGetCode(
                activity,
                map,
                maskIng,
                verifySuccessIv,
                needCode,
                fileText,
                seekBarView,
                smallIv,
                layoutParamsRef
            )
        } else {
            // 验证码登陆流程
            onStopTrackingTouchCheckImage(
                activity,
                map,
                maskIng,
                verifySuccessIv,
                fileText,
                seekBarView,
                smallIv,
                layoutParamsRef
            )
        }
    }

}

/**
 * Uses verifyImageWithMsg. The success callback also receives needCode, and the failure callback
 * gets the text, seek bar, small image and shared params.
 */
private fun onStopTrackingTouchCheckImageAndGetCode(
    activity: LoginActivity,
    map: HashMap<String, Any>,
    maskIng: View,
    verifySuccessIv: ImageView,
    needCode: String,
    fileText: TextView,
    seekBarView: AppCompatSeekBar,
    smallIv: ImageView,
    layoutParamsRef: Ref.ObjectRef<ConstraintLayout.LayoutParams>
) {
    activity.presenter.verifyImageWithMsg(
        activity.bindToLifecycle(),
        map,
        LoginActivityShowAndVerifyImage2OnStopTrackingTouchCheckImageAndGetCode1(
            activity,
            maskIng,
            verifySuccessIv,
            needCode
        ),
        LoginActivityShowAndVerifyImage2OnStopTrackingTouchCheckImageAndGetCode2(
            activity,
            fileText,
            seekBarView,
            smallIv,
            layoutParamsRef
        )
    )
}

/**
 * Same request via verifyImage, with no needCode passed to the success callback.
 */
private fun onStopTrackingTouchCheckImage(
    activity: LoginActivity,
    map: HashMap<String, Any>,
    maskIng: View,
    verifySuccessIv: ImageView,
    fileText: TextView,
    seekBarView: AppCompatSeekBar,
    smallIv: ImageView,
    layoutParamsRef: Ref.ObjectRef<ConstraintLayout.LayoutParams>
) {
    activity.presenter.verifyImage(
        activity.bindToLifecycle(),
        map,
        LoginActivityShowAndVerifyImage2OnStopTrackingTouchCheckImage1(
            activity,
            maskIng,
            verifySuccessIv
        ),
        LoginActivityShowAndVerifyImage2OnStopTrackingTouchCheckImage2(
            activity,
            fileText,
            seekBarView,
            smallIv,
            layoutParamsRef
        )
    )
}
