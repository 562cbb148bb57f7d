/*
 * Animator listener that reacts only when its animation ends: it asks the activity's presenter for
 * a new verification image for the activity's phone, bound to the activity lifecycle. The success
 * callback gets the shared Ref holders, both image views, the seek bar and the layout params, so
 * it can draw the image and reset the slider. The failure callback only shows the error text.
 * Start, cancel and repeat events do nothing.
 */
package com.norrarix.login.view

import android.animation.Animator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

class LoginActivityShowAndVerifyImage1OnNoDoubleClick1 internal constructor(
    private val loginActivity: LoginActivity,
    private val backUrl: Ref.ObjectRef<String?>,
    private val bigIv: ImageView,
    private val topUrl: Ref.ObjectRef<String?>,
    private val smallIv: ImageView,
    private val seekBarView: AppCompatSeekBar,
    private val layoutParams: Ref.ObjectRef<ConstraintLayout.LayoutParams>,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // backUrl and topUrl are Ref holders shared with the caller, so URLs that the success
        // callback writes back are visible to later requests.
        loginActivity.presenter.getVerifyImage(
            loginActivity.bindToLifecycle(),
            loginActivity.phone,
            LoginActivityShowAndVerifyImage1OnNoDoubleClick1OnAnimationEnd1(
                loginActivity,
                backUrl,
                bigIv,
                topUrl,
                smallIv,
                seekBarView,
                layoutParams,
            ),
            LoginActivityShowAndVerifyImage1OnNoDoubleClick1OnAnimationEnd2(loginActivity),
        )
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
