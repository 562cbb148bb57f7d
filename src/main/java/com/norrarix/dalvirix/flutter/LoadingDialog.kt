/*
 * Shows a loading GIF in a dialog fragment that touches outside cannot close, and reports its
 * dismissal through a listener. newInstance puts the message into the fragment arguments, and
 * onAttach reads it back. onCreateDialog builds the window with the myDialog1 style, onViewCreated
 * starts the GIF in the inflated view, and onDismiss calls onCloseListener before the base
 * dismissal. LoadingManager relies on that callback to clear its isDlgShowing flag.
 */
package com.norrarix.dalvirix.flutter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.dravotia.rtcmeeting.dialog.BaseDialogFragment
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.GlideApp

class LoadingDialog : BaseDialogFragment() {
    private var message: String? = null

    companion object {
        /**
         * Passing the message through arguments rather than a constructor lets the framework
         * recreate the fragment with the same text.
         */
        fun newInstance(message: String): LoadingDialog {
            val dialog = LoadingDialog()
            val args = Bundle()
            args.putString("message", message)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        message = arguments?.getString("message")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), com.norrarix.dalvirix.R.style.myDialog1)
        // Touching outside does nothing, but the back key still cancels, which leads to onDismiss
        // and so to the listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.setContentView(requireActivity().layoutInflater.inflate(R.layout.view_loading, null))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return requireActivity().layoutInflater.inflate(R.layout.view_loading, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iv_loading_center = view.findViewById<ImageView>(R.id.iv_loading_center)
        // skipMemoryCache keeps the decoded GIF out of Glide's memory cache, so each show decodes
        // it again.
        GlideApp.with(this@LoadingDialog.requireContext()).asGif()
            .apply(RequestOptions().skipMemoryCache(true))
            .load(R.drawable.ic_loading_new2)
            .into(iv_loading_center)
    }


    /**
     * Set by the caller after creation; while it is null, dismissal goes unreported.
     */
    var onCloseListener: OnCloseListener? = null

    interface OnCloseListener {
        fun onDisMiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (null != onCloseListener) {
            onCloseListener!!.onDisMiss()
        }
        super.onDismiss(dialog)
    }
}
