/*
 * Handles a freshly loaded slider-puzzle image: it asks the activity to show it, writes the
 * returned URL pair back into the shared holders, then resets the slider and the small piece
 * position.
 */
package com.norrarix.login.view

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import kotlin.jvm.internal.Ref

internal class LoginActivityAnimationEnd1(
    private val activity: LoginActivity,
    private val backUrl: Ref.ObjectRef<String>,
    private val bigIv: ImageView,
    private val topUrl: Ref.ObjectRef<String>,
    private val smallIv: ImageView,
    private val seekBarView: AppCompatSeekBar,
    private val layoutParams: Ref.ObjectRef<ConstraintLayout.LayoutParams>,
) : (VerifyImageBean) -> Unit {
    override fun invoke(p1: VerifyImageBean) {
        val pair =
            activity.showImageVerifyIv(
                p1,
                backUrl.element,
                bigIv,
                topUrl.element,
                smallIv
            )
        // Writing through the Ref holders means the next reload from the same listener passes
        // these URLs as the previous ones.
        backUrl.element = pair.first
        topUrl.element = pair.second
        activity.resetImageDistance(seekBarView, smallIv, layoutParams.element)
    }
}
