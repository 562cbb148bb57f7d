/*
 * Reloads the puzzle image once an animation ends by calling the presenter's getVerifyImage with
 * the activity's phone and lifecycle binding. A result goes to LoginActivityAnimationEnd1, which
 * refreshes the images and slider, and a message goes to LoginActivityAnimationEnd2, which toasts
 * it. The Ref holders are passed to each new callback, so URLs written by one reload are read by
 * the next.
 */
package com.norrarix.login.view

import android.animation.Animator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

class LoginActivityAnimationListener(
    private val activity: LoginActivity,
    private val backUrl: Ref.ObjectRef<String>,
    private val bigIv: ImageView,
    private val topUrl: Ref.ObjectRef<String>,
    private val smallIv: ImageView,
    private val seekBarView: AppCompatSeekBar,
    private val layoutParams: Ref.ObjectRef<ConstraintLayout.LayoutParams>,
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {

    }

    override fun onAnimationEnd(p0: Animator) {
        activity.presenter.getVerifyImage(
            activity.bindToLifecycle(),
            activity.phone,
            LoginActivityAnimationEnd1(
                activity,
                backUrl,
                bigIv,
                topUrl,
                smallIv,
                seekBarView,
                layoutParams,
            ),
            LoginActivityAnimationEnd2(activity)
        )
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationRepeat(p0: Animator) {

    }
}
