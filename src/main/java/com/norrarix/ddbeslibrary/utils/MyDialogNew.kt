/*
 * Shows a MyDialogFragment without calling DialogFragment.show(). It builds the fragment, applies
 * the theme, sets the private show flags by reflection, then adds it under the given tag. The
 * fragment is returned so the caller can dismiss it later.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

object MyDialogNew {
    fun showDialog2(
        activity: FragmentActivity,
        layoutId: Int,
        bindView:(View)->Unit,
        gravity: Int,
        outSizeEnable: Boolean,
        onDismissListener: DialogInterface.OnDismissListener?,
        style:Int,
        matchHeight: Boolean,
        tag:String
    ): DialogFragment {
        val fragment = MyDialogFragment(
            layoutId,
            bindView,
            gravity,
            matchHeight,
            outSizeEnable,
            onDismissListener
        )
        fragment.setStyle(DialogFragment.STYLE_NORMAL, style)
        // mark the fragment as shown the same way DialogFragment.show() does
        try {
            // If either reflective lookup or assignment throws, the exception is swallowed and the
            // fragment is still added.
            DialogFragment::class.java.getDeclaredField("mDismissed").run {
                isAccessible = true
                set(fragment, false)
            }
            DialogFragment::class.java.getDeclaredField("mShownByMe").run {
                isAccessible = true
                set(fragment, true)
            }
        }catch (e:Exception){

        }
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.add(fragment, tag)
        // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
        // state, where commit() would throw. The add runs asynchronously.
        ft.commitAllowingStateLoss()
        return fragment

    }

}
