/*
 * Shows a centered slider-puzzle verification dialog that loads a background image and a piece
 * image from two URLs and lets the user drag the piece along the background with a seek bar. On
 * release, it turns the slider position into a fraction of the background width. It also takes the
 * file name without extension from each URL and passes all three to the ImageVerifyTouchListener.
 * The caller then reports the result through onVerifySuccess or onVerifyFailed. Builder creates
 * the instance, show must run before reset or the result methods, and hide drops the dialog so the
 * next show inflates a new one.
 */
package com.norrarix.common.util

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.miravia.lib.cachedweb.LogUtil

//图片验证码
class ImageVerifyDialog private constructor(private val context: Context) {

    /**
     * Stays null until the first show, and hide sets it back to null, so the next show inflates
     * the layout again and rebinds every lateinit view.
     */
    private var dialog: AlertDialog? = null

    private lateinit var bigIv:ImageView//背景图

    private lateinit var smallIv:ImageView

    private lateinit var seekBar:AppCompatSeekBar

    private lateinit var fileText:TextView

    private lateinit var maskIng:View

    private lateinit var verifySuccessIv:ImageView

    /**
     * Holds the piece's layout params, shared by the progress handler and reset, so both change
     * the same leftMargin.
     */
    private var layoutParams: ConstraintLayout.LayoutParams ?= null

    /**
     * Set only by the dismiss listener; a later show re-shows the existing dialog only when this
     * flag is true.
     */
    private var isDismiss = false

    /**
     * Stored by each show so onStopTrackingTouch uses the URLs of the images shown most recently.
     */
    private var currentBackUrl = ""

    private var currentTopUrl = ""

    var touchListener: ImageVerifyTouchListener? = null

    fun show(backUrl: String, topUrl: String) {
        currentBackUrl = backUrl
        currentTopUrl = topUrl
        if (dialog == null) {
            val view = View.inflate(context, R.layout.dialog_image_verify, null)
            dialog = BottomDialogUtil.showBottomDialog(
                context, view, Gravity.CENTER
            )
            dialog?.setOnDismissListener {
                isDismiss = true
            }
            bigIv = view.findViewById(R.id.bigIv)
            smallIv = view.findViewById(R.id.smallIv)
            seekBar = view.findViewById(R.id.seekBar)
            fileText = view.findViewById(R.id.fileText)
            maskIng = view.findViewById(R.id.maskIng)
            verifySuccessIv = view.findViewById(R.id.verifySuccessIv)


            // Rotates the refresh icon by 360° over 500 ms and asks the listener for new images
            // only when the rotation ends.
            view.findViewById<ImageView>(R.id.refresh).setOnClickListener(object :
                OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    v.animate().rotationBy(360f).setDuration(500)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                touchListener?.onRefreshImage()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                        })
                }
            })



            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Moves the piece by changing its left margin, treating progress as a
                    // percentage of the background width; for example, progress 50 on a 300 px
                    // background gives a 150 px margin.
                    layoutParams =
                        smallIv.layoutParams as ConstraintLayout.LayoutParams

                    val parentWidth = bigIv.width
                    val smallIvWidth = smallIv.width

                    val offset =  progress* 0.01 * parentWidth
                    // The piece stops at the right edge. For example, with progress 90, a
                    // background 300 px wide and a piece 60 px wide, offset is 270, so the margin is
                    // capped at 240.
                    val margin = if (offset > parentWidth - smallIvWidth) parentWidth - smallIvWidth else offset.toInt()
                    layoutParams?.leftMargin = margin.toInt()
                    smallIv.layoutParams = layoutParams
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val progress = seekBar!!.progress
                    LogUtil.showLog("图片验证码拖动进度：："+progress)
                    val parentWidth = bigIv.width
                    val smallIvWidth = smallIv.width

                    // slider offset as a fraction of the background width, capped at the right edge
                    val offset =  progress* 0.01 * parentWidth
                    // Gives the same capped position as a fraction of the background width: with a
                    // 300 px background and a 60 px piece, progress 50 gives 0.5, and progress 90
                    // caps at 240/300 = 0.8.
                    val scale = if(offset> parentWidth - smallIvWidth )(((parentWidth - smallIvWidth) * 1.0 / parentWidth)) else ((offset / parentWidth ))

                    val backUrl = currentBackUrl
                    val topUrl = currentTopUrl
                    var backId = ""
                    var topId = ""

                    // Takes the text between the last "/" and the last "."; for example,
                    // ".../img/abc123.png" gives "abc123". A blank URL gives an empty id.
                    if(StringUtils.isNotBlankAndEmpty(backUrl)){
                        val endIndex = backUrl.lastIndexOf(".")
                        val start_index = backUrl.lastIndexOf("/")
                        backId = backUrl.substring(start_index + 1, endIndex)
                    }else{
                        backId = ""
                    }

                    if(StringUtils.isNotBlankAndEmpty(topUrl)){
                        val endIndex = topUrl.lastIndexOf(".")
                        val start_index = topUrl.lastIndexOf("/")
                        topId = topUrl.substring(start_index + 1, endIndex)
                    } else{
                        topId = ""
                    }

                    touchListener?.onCheckImage(backId, topId,scale)
                }
            })
        } else if (isDismiss) {
            isDismiss = true
            if (dialog != null) {
                dialog!!.show()
            }
        }
        // Runs on every show, so fresh images load and the piece returns to the left edge even
        // when the dialog is reused.
        loadImageVerifyIv(context, backUrl,topUrl, bigIv, smallIv)
        reset()
    }

    fun onVerifySuccess(result:() -> Unit){
        maskIng.visibility = View.VISIBLE
        verifySuccessIv.visibility = View.VISIBLE
        // Shows the mask and success icon, then runs the caller's callback after 1.5 s so the
        // success state stays visible first.
        maskIng.postDelayed({
            result.invoke()
        }, 1500)
    }

    fun onVerifyFailed(){
        fileText.visibility = View.VISIBLE
        // Shows the failure text for one second, then hides it.
        fileText.postDelayed({
            fileText.visibility = View.GONE
        }, 1000)
    }

    /**
     * Skips a blank URL, leaving that view's current image in place; the background is
     * center-cropped with a placeholder for loading and error.
     */
    private fun loadImageVerifyIv(
        context: Context, backUrl: String, topUrl:String, bigIv:ImageView, smollIv:ImageView){
        if (StringUtils.isNotBlankAndEmpty(backUrl)) {
            ImageLoaderUtils.showImgWithOption(context, backUrl, bigIv,
                (RequestOptions.placeholderOf(R.drawable.image_placeholder_im).error(R.drawable.image_placeholder_im
                ) as RequestOptions).centerCrop())
        }
        if (StringUtils.isNotBlankAndEmpty(topUrl)) {
            ImageLoaderUtils.loadImage(context, smollIv, topUrl)
        }
    }

    /**
     * Sets the slider back to 0 and the piece's margin back to 0, reading the layout params if no
     * drag has cached them yet.
     */
    fun reset(){
        seekBar.setProgress(0, true);
        if(layoutParams == null){
            layoutParams = smallIv.layoutParams as ConstraintLayout.LayoutParams
        }
        layoutParams?.leftMargin = 0
        smallIv.layoutParams = layoutParams
    }

    fun hide() {
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }


    /**
     * Collects a context and a listener; the context is required.
     */
    class Builder {

        private var mContext: Context? = null

        private var touchListener: ImageVerifyTouchListener? = null

        fun with(context: Context): Builder {
            this.mContext = context
            return this
        }

        fun addTouchListener(touchListener: ImageVerifyTouchListener): Builder {
            this.touchListener = touchListener
            return this
        }

        /**
         * Returns null when with was never called, so callers must handle a null dialog.
         */
        fun build(): ImageVerifyDialog? {
            mContext?.let {
                val dialog = ImageVerifyDialog(it)
                dialog.touchListener = this.touchListener
                return dialog
            }
            return null
        }
    }
}
