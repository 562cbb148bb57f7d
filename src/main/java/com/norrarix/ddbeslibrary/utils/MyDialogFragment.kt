/*
 * Shows a caller-supplied layout as a dialog: onCreateView inflates it, onViewCreated hands the
 * view to the bind callback, and onStart sets outside-touch cancelling, an optional extra dismiss
 * listener, and a full-width window at the given gravity. A layoutId of 0, as the no-argument
 * constructor leaves it, makes the fragment dismiss itself and inflate nothing.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

class MyDialogFragment(
    private val layoutId: Int,
    private val bindView: (View) -> Unit,
    private val gravity: Int,
    private val matchHeight: Boolean,
    private val outSizeEnable: Boolean,
    private val onDismissListener: DialogInterface.OnDismissListener?
) : DialogFragment() {

    /** The fragment manager's, when it restores the dialog after the activity is recreated. */
    constructor() : this(0, {}, 0, false, true, null)

    /**
     * A restored dialog has neither the layout nor the binding its caller gave, so it closes and
     * shows nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutId == 0) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (layoutId == 0) null else inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView.invoke(view)
    }


    /**
     * These settings are applied before super.onStart, which is where the dialog gets shown.
     */
    override fun onStart() {
        dialog?.apply {
            setCanceledOnTouchOutside(outSizeEnable)
            // Setting a listener replaces the fragment's own, so the wrapper calls onDismiss first
            // to keep the fragment's dismiss handling, then calls the caller's listener.
            onDismissListener?.let { listener ->
                setOnDismissListener { d ->
                    this@MyDialogFragment.onDismiss(d)
                    listener.onDismiss(d)
                }
            }
        }
        dialog?.window?.run {
            val params = attributes
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = if (matchHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = gravity

                // Reassigning attributes is what makes the window apply the new size and gravity.
                dialog?.window?.run { attributes = params }
            }
        }

        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
