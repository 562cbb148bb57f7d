/*
 * Builds the dialogs shown during a meeting: share options, meeting details, a one-button tip, a
 * confirm/cancel prompt and a searchable member list. The share, info and member dialogs read
 * RtcManager.currentScreenIsProtrait once per call to choose gravity, width and height. Each then
 * inflates its layout, gets the dialog from BottomDialogUtil, wires its listeners and makes it
 * cancelable, and shows it last. The only state kept between calls is the latest meeting-info
 * dialog, so that other code can reach it. The tip and confirm dialogs are CommonRtcDialogFragment
 * instances and appear only when the context is a FragmentActivity.
 */
package com.dravotia.rtcmeeting.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravotia.rtcmeeting.R
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.adapter.RTCRoomMembersAdapter
import com.dravotia.rtcmeeting.bean.BeanRoomMember
import com.dravotia.rtcmeeting.interfaces.MemberEventClick
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast

/**
 * 会议内的dialog弹框
 */
object RtcDialogHelper {

    /**
     * 分享弹窗(横竖屏)
     */
    fun showShareDialog(
        context: Context,
        wechat: (String) -> Unit,
        copy: (String) -> Unit,
        code: (String) -> Unit
    ) {
        // In portrait the sheet gets width 1f and height 0f at Gravity.BOTTOM; in landscape it
        // gets 0.4f by 0.5f at Gravity.CENTER, with a background rounded on all corners; these
        // values go straight to BottomDialogUtil.
        val image_width = if (RtcManager.currentScreenIsProtrait) {
            1f
        } else {
            0.4f
        }
        val image_boder = if (RtcManager.currentScreenIsProtrait) {
            R.drawable.rtc_dialog_share_bg
        } else {
            R.drawable.rtc_dialog_share_all_corner_bg
        }
        val image_height = if (RtcManager.currentScreenIsProtrait) {
            0.0f
        } else {
            0.5f
        }
        val gravity = if (RtcManager.currentScreenIsProtrait) {
            // 竖屏在底部, 横屏居中
            Gravity.BOTTOM
        } else {
            Gravity.CENTER
        }

        val view = View.inflate(
            context,
            R.layout.dialog_rtc_share,
            null
        )
        val shareDialog = BottomDialogUtil.showBottomDialog(
            context,
            view,
            gravity,
            false, 0f,
            image_width,
            image_height,
            false
        )
        val shareLayout = view.findViewById<ConstraintLayout>(R.id.rtc_share_layout)
        // The background is set here rather than in the layout because it depends on the
        // orientation chosen above.
        shareLayout.background = context.getDrawable(image_boder)

        val wechatIcon = view.findViewById<ImageView>(R.id.rtc_share_wechat_icon)
        // Each action has an icon and a label, and both call the same callback with "1" and then
        // dismiss, so the whole pair acts as one target.
        wechatIcon.setOnClickListener {
            wechat("1")
            shareDialog.dismiss()
        }
        val wechatLabel = view.findViewById<TextView>(R.id.rtc_share_wechat_label)
        wechatLabel.setOnClickListener {
            wechat("1")
            shareDialog.dismiss()
        }
        val copyIcon = view.findViewById<ImageView>(R.id.rtc_share_copy_icon)
        copyIcon.setOnClickListener {
            copy("1")
            shareDialog.dismiss()
        }
        val copyLabel = view.findViewById<TextView>(R.id.rtc_share_copy_label)
        copyLabel.setOnClickListener {
            copy("1")
            shareDialog.dismiss()
        }
        val codeIcon = view.findViewById<ImageView>(R.id.rtc_share_code_icon)
        codeIcon.setOnClickListener {
            code("1")
            shareDialog.dismiss()
        }
        val codeLabel = view.findViewById<TextView>(R.id.rtc_share_code_label)
        codeLabel.setOnClickListener {
            code("1")
            shareDialog.dismiss()
        }
        val delImg = view.findViewById<ImageView>(R.id.rtc_member_dialog_close)
        delImg.setOnClickListener {
            shareDialog.dismiss()
        }

        // 弹框可取消
        shareDialog.setCancelable(true)
        // 点击外部取消
        shareDialog.setCanceledOnTouchOutside(true)
        // show() comes after every listener and cancel flag is set, so the dialog is fully wired
        // when it appears.
        shareDialog.show()
    }

    /**
     * This holds only the most recent meeting-info dialog, and each show call replaces it. The
     * getter returns null before the first call and after that dialog is dismissed.
     */
    private var meetingDialog: AlertDialog? = null
    fun getMeetingDialog(): AlertDialog? {
        return meetingDialog
    }
    /**
     * 展示会议信息弹窗（横竖屏）
     */
    fun showMeetingInfoDialog(
        context: Context,
        roomId: String,
        topic: String,
        sender: String,
        pwd: String,
        myName: String,
        startTiming: String
    ) {
        val view = View.inflate(
            context,
            R.layout.dialog_rtc_meeting_info,
            null
        )
        // Landscape uses width 0.4f and height 1f at Gravity.RIGHT, a full-height side panel;
        // portrait keeps width 1f and height 0f at the bottom.
        val image_width = if (RtcManager.currentScreenIsProtrait) {
            1f
        } else {
            0.4f
        }
        val image_height = if (RtcManager.currentScreenIsProtrait) {
            0.0f
        } else {
            1f
        }
        val gravity = if (RtcManager.currentScreenIsProtrait) {
            // 竖屏在底部, 横屏靠右
            Gravity.BOTTOM
        } else {
            Gravity.RIGHT
        }

        meetingDialog = BottomDialogUtil.showBottomDialog(
            context,
            view,
            gravity,
            false, 0f,
            image_width,
            image_height,
            false
        )
        // The new dialog is captured in a local so its dismiss listener can compare against it
        // later.
        val shownDialog = meetingDialog
        shownDialog?.setOnDismissListener {
            // The identity check means that when an older dialog is dismissed after a newer one
            // replaced it, the field keeps the newer dialog instead of being cleared.
            if (meetingDialog === shownDialog) meetingDialog = null
        }
        val delImg = view.findViewById<ImageView>(R.id.meeting_info_close)
        delImg.setOnClickListener {
            // This reads the field at click time, so if a later call has replaced it, the close
            // button dismisses that newer dialog.
            meetingDialog?.dismiss()
        }
        val copyRoomId = view.findViewById<ImageView>(R.id.rtc_meeting_info_copy_roomId)
        copyRoomId.setOnClickListener {
            // The toast runs in the callback passed to XUtil.toClipboard, so it appears only when
            // that helper invokes it.
            XUtil.toClipboard(context, roomId){
                toast(context, "复制成功")
            }
        }

        view.findViewById<TextView>(R.id.meeting_title).text = topic
        view.findViewById<TextView>(R.id.roomId).text = roomId
        view.findViewById<TextView>(R.id.sender).text = sender
        view.findViewById<TextView>(R.id.myName).text = myName
        view.findViewById<TextView>(R.id.joinduring).text = startTiming
        // A blank password hides both the label and the value, for example "" or "   ". Any other
        // value shows both rows and fills in the text.
        if (pwd.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.meetingPwdLabel).visibility =
                View.GONE
            view.findViewById<TextView>(R.id.meetingPwd).visibility =
                View.GONE
        } else {
            view.findViewById<TextView>(R.id.meetingPwdLabel).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.meetingPwd).visibility =
                View.VISIBLE
            view.findViewById<TextView>(R.id.meetingPwd).text = pwd
        }
        // 弹框可取消
        meetingDialog?.setCancelable(true)
        // 点击外部取消
        meetingDialog?.setCanceledOnTouchOutside(true)
        meetingDialog?.show()
    }

    /**
     * 提示消息弹框
     */
    fun showTipDialogFragment(
        context: Context,
        title: String,
        msg: String,
        confirmText: String,
        confirm: (String) -> Unit
    ){
        // Passes an empty cancel text and false, leaving a single confirm button that carries
        // confirmText.
        val commonRtcDialog = CommonRtcDialogFragment.newInstance(
            title,
            msg,
            "",
            confirmText,
            false
        )
        commonRtcDialog.setConfirmCallBack {
            confirm("1")
        }
        // The cancel callback is given an empty body, so cancelling only closes the fragment.
        commonRtcDialog.setCancelCallBack {
        }
        // When the context is not a FragmentActivity, nothing is shown and confirm is never
        // invoked.
        if(context is FragmentActivity) {
            // showAllowingStateLoss lets the fragment commit even after the activity has saved its
            // state, for example while it is going to the background.
            commonRtcDialog.showAllowingStateLoss(
                context.supportFragmentManager,
                "dissMeetingDialog"
            )
        }
    }

    /**
     * 带取消和确定按钮的通用弹框
     */
    fun showCommonDialogFragment(
        context: Context,
        title: String,
        msg: String,
        confirm: (String) -> Unit,
        widthDot: Float,
        heightDot: Float
    ) {
        // The cancel and confirm labels are fixed to "取消" and "确定" here.
        val commonRtcDialog = CommonRtcDialogFragment.newInstance(
            title,
            msg,
            "取消",
            "确定",
        )
        commonRtcDialog.setConfirmCallBack {
            confirm("1")
        }
        commonRtcDialog.setCancelCallBack {
        }
        if(context is FragmentActivity) {
            // The fragment is added with an empty tag, so the caller cannot look it up by tag
            // later.
            commonRtcDialog.show(context.supportFragmentManager, "")
        }
    }

    /**
     * 展示会议成员列表弹框(横竖屏)
     */
    fun showMemberListDialog(context: Context, hostId: String, list: List<BeanRoomMember>) {
        // 因为需要对主持人及人员进行重新排序,所以需要复制list对象
        val allList = ArrayList<BeanRoomMember>()
        // addAll copies only the references, so the isHost flags set below also change the
        // caller's BeanRoomMember objects.
        allList.addAll(list)
        var hostIndex = -1
        var hostMember: BeanRoomMember? = null
        // Every member is flagged by comparing userId with hostId. If several match, the last
        // match becomes hostIndex and hostMember.
        allList.forEachIndexed { index, item ->
            if (item.userId == hostId) {
                item.isHost = true
                hostIndex = index
                hostMember = item
            } else {
                item.isHost = false
            }
        }
        // 将主持人排序到非主持人的第一位
        if (hostMember != null && hostIndex > -1 && !hostMember!!.isSelf()) {
            if (allList.size != 0) {
                // A single-member list has nothing to reorder.
                if (allList.size == 1) {
                } else {
                    // 将主持人排序到非主持人的第一位
                    allList.removeAt(hostIndex)
                    // Removing before inserting keeps the size the same. For example, [A, B, C]
                    // with C as host gives hostIndex 2, then [A, B], then [A, C, B]. Position 0 is
                    // never moved.
                    allList.add(1, hostMember!!)
                }
            } else {
                allList.add(hostMember!!)
            }
        }
        val view = View.inflate(
            context,
            R.layout.dialog_rtc_member_list,
            null
        )
        // 竖屏时高度占屏幕一半
        val image_width = if (RtcManager.currentScreenIsProtrait) {
            1f
        } else {
            0.3f
        }
        val image_height = if (RtcManager.currentScreenIsProtrait) {
            0.5f
        } else {
            1f
        }
        val gravity = if (RtcManager.currentScreenIsProtrait) {
            // 竖屏在底部, 横屏靠右
            Gravity.BOTTOM
        } else {
            Gravity.RIGHT
        }

        // The final argument is true here, unlike the share and info dialogs, which pass false.
        val memberDialog = BottomDialogUtil.showBottomDialog(
            context,
            view,
            gravity,
            false,
            0f,
            image_width,
            image_height,
            true
        )

        val rv = view.findViewById<RecyclerView>(R.id.rtc_member_dialog_rcy)
        val title = view.findViewById<TextView>(R.id.rtc_member_dialog_title)
        // The count in the title always comes from the full list, not from the current search
        // results.
        title.text = "成员列表(${allList.size})"
        val layoutManager = LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        val image = view.findViewById<ImageView>(R.id.rtc_member_search_del)
        val delImg = view.findViewById<ImageView>(R.id.rtc_member_dialog_close)
        delImg.setOnClickListener {
            memberDialog.dismiss()
        }
        // The adapter gets a MemberEventClick object that overrides nothing, along with the
        // reordered list.
        val adapter = RTCRoomMembersAdapter(object : MemberEventClick {}, allList)
        val editText = view.findViewById<EditText>(R.id.rtc_member_search_et)
        // Clearing the text also triggers afterTextChanged with an empty query. The explicit reset
        // here restores the full list and drops focus either way.
        image.setOnClickListener {
            editText.text.clear()
            editText.clearFocus()
            adapter.setEntityList(allList)
            adapter.notifyDataSetChanged()
        }
        rv.adapter = adapter

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                // An empty query restores the full ordered list and hides the clear icon.
                if (query.isEmpty()) {
                    image.visibility = View.INVISIBLE
                    adapter.setEntityList(allList)
                    adapter.notifyDataSetChanged()
                } else {
                    image.visibility = View.VISIBLE
                    val newList = ArrayList<BeanRoomMember>()
                    allList.forEach { item ->
                        if (item.name.contains(query, true)) {
                            newList.add(item)
                        }
                    }
                    // A fresh list is handed to the adapter on each keystroke, and
                    // notifyDataSetChanged redraws every row.
                    adapter.setEntityList(newList)
                    adapter.notifyDataSetChanged()
                }
            }

            // Only afterTextChanged is needed, so the other two TextWatcher methods have empty
            // bodies.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // 弹框可取消
        memberDialog.setCancelable(true)
        // 点击外部取消
        memberDialog.setCanceledOnTouchOutside(true)
        // The dialog appears only after the adapter, search and close listeners are attached.
        memberDialog.show()
    }
}
