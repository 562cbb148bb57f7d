/*
 * Inflates a four-icon layout into this FrameLayout and plays a staggered drop-and-fade entrance
 * in startAnim. Both constructors run initView first. startAnim should be called after layout so
 * the icons have real heights.
 */
package com.norrarix.login.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.animation.BounceInterpolator
import com.norrarix.login.R

class LoginAnimView : FrameLayout {

    private lateinit var icon1: ImageView
    private lateinit var icon2: ImageView
    private lateinit var icon3: ImageView
    private lateinit var icon4: ImageView

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_loginanim, this, true)
        icon1 = findViewById(R.id.loginanim_icon1)
        icon2 = findViewById(R.id.loginanim_icon2)
        icon3 = findViewById(R.id.loginanim_icon3)
        icon4 = findViewById(R.id.loginanim_icon4)
    }

    fun startAnim() {

        val animatorSet = AnimatorSet()

        // Each drop starts one icon-height above the resting spot; an unmeasured view has height
        // 0, so only its fade shows.
        val icon1Drop = ObjectAnimator.ofFloat(icon1, "translationY", -icon1.height.toFloat(), 0f)
        val icon1Fade = ObjectAnimator.ofFloat(icon1, "alpha", 0f, 1f)

        val icon2Drop = ObjectAnimator.ofFloat(icon2, "translationY", -icon2.height.toFloat(), 0f)
        val icon2Fade = ObjectAnimator.ofFloat(icon2, "alpha", 0f, 1f)

        val icon3Drop = ObjectAnimator.ofFloat(icon3, "translationY", -icon3.height.toFloat(), 0f)
        val icon3Fade = ObjectAnimator.ofFloat(icon3, "alpha", 0f, 1f)

        val icon4Drop = ObjectAnimator.ofFloat(icon4, "translationY", -icon4.height.toFloat(), 0f)
        val icon4Fade = ObjectAnimator.ofFloat(icon4, "alpha", 0f, 1f)


        // The chain is icon1 with icon4, then icon2 after icon1, then icon3 after icon2; with the
        // 800 ms duration applied to every child, that gives 0-800, 800-1600 and 1600-2400 ms.
        animatorSet.play(icon3Drop).with(icon3Fade).after(icon2Drop)
        animatorSet.play(icon2Drop).with(icon2Fade).after(icon1Drop)
        animatorSet.play(icon1Drop).with(icon1Fade).with(icon4Drop)
        animatorSet.play(icon4Drop).with(icon4Fade)
        animatorSet.duration = 800
        animatorSet.interpolator = BounceInterpolator()
        animatorSet.start()

    }
}
