/*
 * A DialogFragment that shows a loading GIF. newInstance stores a message argument, which onAttach
 * reads back. onCreateDialog builds a dialog that ignores outside touches and holds the loading
 * layout, onCreateView inflates that layout again, and onViewCreated loads the GIF into it.
 * Dismissal is reported through onCloseListener.
 */
package com.norrarix.ddbeslibrary.base.loading

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.request.RequestOptions
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.GlideApp

class LoadingDialog : DialogFragment() {
    companion object {
        fun newInstance(message: String): LoadingDialog {
            val loadingDialog = LoadingDialog()
            val bundle = Bundle().apply {
                putString("message", message)
            }

            loadingDialog.arguments = bundle
            return loadingDialog
        }
    }

    private var message: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        message = arguments?.getString("message")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.base_myDialog1)
        dialog.setCanceledOnTouchOutside(false)
        // The back key can still cancel, which dismisses the dialog and reaches onDismiss.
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
        // Skipping the memory cache makes Glide decode the GIF again on each show instead of
        // reusing a cached copy.
        GlideApp.with(requireContext()).asGif().apply(RequestOptions().skipMemoryCache(true))
            .load(R.drawable.ic_loading_new2).into(iv_loading_center)
    }

    var onCloseListener: OnCloseListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        // The listener fires before the superclass handles the dismissal, so LoadingManager's
        // showing flag is cleared even on back-key cancel.
        onCloseListener?.onDisMiss()
        super.onDismiss(dialog)
    }

    interface OnCloseListener {
        fun onDisMiss()
    }
}
