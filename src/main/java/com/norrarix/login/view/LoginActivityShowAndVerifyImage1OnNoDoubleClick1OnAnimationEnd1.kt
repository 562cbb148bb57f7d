/*
 * Success callback for a verification-image request. It passes the bean and the currently held
 * URLs to showImageVerifyIv and stores the returned pair's first and second values back into
 * backUrl and topUrl. It then resets the seek bar and small image through resetImageDistance.
 */
package com.norrarix.login.view

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import kotlin.jvm.internal.Ref

internal class LoginActivityShowAndVerifyImage1OnNoDoubleClick1OnAnimationEnd1(
    private val loginActivity: LoginActivity,
    private val backUrl: Ref.ObjectRef<String?>,
    private val bigIv: ImageView,
    private val topUrl: Ref.ObjectRef<String?>,
    private val smallIv: ImageView,
    private val seekBarView: AppCompatSeekBar,
    private val layoutParams: Ref.ObjectRef<ConstraintLayout.LayoutParams>,
) : (VerifyImageBean) -> Unit {
    override fun invoke(it: VerifyImageBean) {
        // A null held URL is passed as an empty string.
        val pair = loginActivity.showImageVerifyIv(
            it,
            backUrl.element ?: "",
            bigIv,
            topUrl.element ?: "",
            smallIv,
        )
        backUrl.element = pair.first
        topUrl.element = pair.second
        loginActivity.resetImageDistance(seekBarView, smallIv, layoutParams.element)
    }
}
