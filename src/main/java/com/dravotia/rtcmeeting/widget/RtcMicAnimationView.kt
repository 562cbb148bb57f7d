/*
 * Shows a microphone indicator built from three stacked images. Top alone means speaking, close
 * alone means muted. A pulse shows top and animates the background image upward and back down. The
 * reset methods switch between the first two states, and each playVoicePulse call runs one pulse
 * and reports when it ends.
 */
package com.dravotia.rtcmeeting.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.dravotia.rtcmeeting.R

class RtcMicAnimationView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    var bgView: ImageView? = null
    var topView: ImageView? = null
    var NoVoiceView: ImageView? = null
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.rtc_mic, this, true)
        bgView = findViewById(R.id.rtc_mic_bg_view)
        topView = findViewById(R.id.rtc_mic_top_view)
        NoVoiceView = findViewById(R.id.rtc_mic_close_view)
    }

    /**
     * The pulse takes 1200 ms in total: 600 ms scaling the background from 0 to 1, then 600 ms
     * back to 0.
     */
    fun playVoicePulse(result:(isSuccess:Boolean)->Unit) {
        NoVoiceView?.visibility=View.GONE
        bgView?.visibility = View.GONE
        topView?.visibility = View.VISIBLE
        bgView?.run {
            visibility=View.VISIBLE
            // Grows from the bottom edge as of the last layout; before the first layout that is 0,
            // so the first pulse grows from the top.
            pivotY = height.toFloat()
            val animator1 = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
            animator1.duration = 600;
            animator1.interpolator = AccelerateDecelerateInterpolator()
            // This animator sets no interpolator, so it uses ValueAnimator's default
            // accelerate-decelerate easing.
            val animator2 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
            animator2.duration = 600;
            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(animator1, animator2)
            animatorSet.start()
            // Added after start() but still catches the end, which comes about 1200 ms later.
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Calls result(true) first, then hides the background, which the second animator
                // has left at scaleY 0.
                override fun onAnimationEnd(animation: Animator) {
                    result(true)
                    bgView?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }
    /**
     * Does not cancel a running pulse, whose listener still calls its callback when the pulse
     * ends.
     */
    fun resetHasVoice(){
        topView?.visibility = View.VISIBLE
        bgView?.visibility= View.GONE
        NoVoiceView?.visibility= View.GONE
    }
    fun resetNoVoice(){
        NoVoiceView?.visibility= View.VISIBLE
        bgView?.visibility= View.GONE
        topView?.visibility = View.GONE
    }
}
