/*
 * Shows a centered prompt with a title, a message and up to two buttons. newInstance stores the
 * texts and the canCancel flag in the arguments bundle, and onCreateDialog sizes the window by
 * screen orientation. onViewCreated then reads the arguments back, hides buttons whose label is
 * empty, and wires each button to run its callback and then dismiss. The callbacks live only in
 * fields set through the setters, so they have to be set on the instance before it is shown.
 */
package com.dravotia.rtcmeeting.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dravotia.rtcmeeting.R
import com.dravotia.rtcmeeting.RtcManager

/**
 * 通用提示框
 */
class CommonRtcDialogFragment : BaseDialogFragment() {

    private var mDialog: Dialog? = null
    private var confirmCallBack: (() -> Unit)? = null
    private var cancelCallBack: (() -> Unit)? = null

    companion object {

        /**
         * A null label is stored as null and later read as an empty string, which hides that
         * button.
         */
        fun newInstance(
            title: String,
            msg: String,
            cancelContent: String? = null,
            confirmContent: String? = null,
            canCancel: Boolean = true
        ): CommonRtcDialogFragment {
            val dialog = CommonRtcDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("msg", msg)
            bundle.putString("cancelContent", cancelContent)
            bundle.putString("confirmContent", confirmContent)
            bundle.putBoolean("canCancel", canCancel)
            dialog.arguments = bundle
            return dialog
        }
    }


    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return requireActivity().layoutInflater.inflate(R.layout.dialog_rtc_confirm, null)
    }

    /**
     * Portrait gives a window 60% of the screen width with its height left unset, because the
     * second value is 0. Landscape gives 30% of the width and 45% of the height.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val argument: Float
        val width: Float
        if (RtcManager.currentScreenIsProtrait) {
            argument = 0.6f
            width = 0f
        } else {
            argument = 0.3f
            width = 0.45f
        }
        mDialog = createCenterDialog(
            requireActivity(),
            argument,
            width
        )
        return mDialog!!
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title") ?: ""
        val msg = arguments?.getString("msg") ?: ""
        // getBoolean returns false for a missing key, so true is used only when there are no
        // arguments at all.
        val canCancel = arguments?.getBoolean("canCancel") ?: true
        val confirmContent = arguments?.getString("confirmContent") ?: ""
        val cancelContent = arguments?.getString("cancelContent") ?: ""

        val rtcTitle = view.findViewById<TextView>(R.id.rtc_dialog_title)
        val line = view.findViewById<View>(R.id.line_top)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val later = view.findViewById<TextView>(R.id.later)
        // Hiding either button also hides the shared divider line_top.
        if (confirmContent.isEmpty()) {
            confirm.visibility = View.GONE
            line.visibility = View.GONE
        } else {
            confirm.text = confirmContent
            confirm.visibility = View.VISIBLE
        }
        if (cancelContent.isEmpty()) {
            later.visibility = View.GONE
            line.visibility = View.GONE
        } else {
            later.text = cancelContent
            later.visibility = View.VISIBLE
        }
        val rtcMsg = view.findViewById<TextView>(R.id.rtc_dialog_msg)
        rtcTitle.text = title
        rtcMsg.text = msg

        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            confirmCallBack?.invoke()
            this.dismissAllowingStateLoss()
        }

        view.findViewById<TextView>(R.id.later).setOnClickListener {
            cancelCallBack?.invoke()
            this.dismissAllowingStateLoss()
        }

        // Without cancel, back presses and outside touches no longer close the dialog, so only a
        // button click dismisses it. The dismiss listener is also replaced with one that does
        // nothing.
        if (!canCancel) {
            mDialog?.let {
                it.setCancelable(false)//不可取消，用户必须操作
                it.setCanceledOnTouchOutside(false)
                it.setOnDismissListener {

                }
            }
        }

    }


    fun setConfirmCallBack(function: (() -> Unit)?) {
        this.confirmCallBack = function
    }

    fun setCancelCallBack(cancelCallBack: (() -> Unit)?) {
        this.cancelCallBack = cancelCallBack
    }

    /**
     * Sets the private mDismissed and mShownByMe flags by reflection, as show would, then adds the
     * fragment with commitAllowingStateLoss so that showing after the host saved its state does
     * not throw. If a field cannot be found or written, the error is printed and the fragment is
     * still added.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

}
