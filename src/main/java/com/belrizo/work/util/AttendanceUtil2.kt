/*
 * Builds and shows the attendance screens' centred bottom dialogs and hands the user's choice back
 * through a callback. The dialogs cover a punch that failed, entering a late or field-work reason,
 * updating a result, viewing and editing a note, and the punch result card with its share entry.
 * Each show method inflates its own layout, fills the views from the record or support data it is
 * given, and opens the layout through BottomDialogUtil. Confirm handlers dismiss the dialog before
 * calling back. No state is kept between calls except the two placeholder arrays. showNote leads
 * into showUpdateNoteDialog with the same callback, so an edited note reaches the caller that
 * opened the note. getMap turns holiday records into calendar markers.
 */
package com.belrizo.work.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.request.RequestOptions
import com.haibin.calendarview.Calendar
import com.norrarix.ddbeslibrary.bean.AttendanceHolidayBean
import com.norrarix.ddbeslibrary.bean.RecordBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.work.R
import com.belrizo.work.view.attend.AttendanceResultShareActivity
import com.miravia.lib.cachedweb.LogUtil

object AttendanceUtil2 {

    /**
     * Values in a record's wifi field that mean no usable WiFi was captured. showUpdateDialog and
     * showNote hide the WiFi row when record.wifi equals one of these exactly, so any change in
     * the stored wording makes the row show again.
     */
    val NON_WIFI = arrayOf("未获取到WIFI信息", "未连接考勤WiFi", "<unknown ssid>")

    /**
     * Location counterpart of NON_WIFI, compared by exact equality with record.location before the
     * address row is shown.
     */
    val NON_ADDR = arrayOf("未获取到位置信息", "无法获取位置信息")

    // 无位置/WIFI 异常打卡(1:没有WIFI  2:没有定位  3:没有权限定位   4:需要打开定位功能   5:没获取成功)
    fun showNonPunchDialog(
        mActivity: Activity,
        supportData: SupportData,
        onConfirm: (value: Int) -> Unit
    ) {
        val view: View = View.inflate(mActivity, R.layout.dialog_nonpunch, null)

        val tv_reason = view.findViewById<TextView>(R.id.tv_reason)

        val cancle_non = view.findViewById<TextView>(R.id.cancle_non)
        val confirm_non = view.findViewById<TextView>(R.id.confirm_non)

        // confirmState is the code passed to onConfirm. If locationState is none of -2, -1 or -3,
        // it stays 0 and reason stays empty, so the dialog shows a blank message and confirming
        // reports 0.
        var confirmState = 0
        var reason = ""

        // The dialog is opened before its texts are chosen. The code below still takes effect
        // because it writes into the same inflated view the dialog displays.
        val dialog = BottomDialogUtil.showBottomDialog(
            mActivity, view,
            Gravity.CENTER
        )

        if (supportData.locationState == -2) {
            //没有定位
            if (supportData.isNeedWifi) {
                //没有定位，需要Wifi
                confirmState = when (supportData.wifiState) {
                    -2 -> 2
                    -1 -> 1
                    0 -> 2
                    else -> 5
                }
                confirm_non.text = "好的"
                reason = "请检查网络连接并尝试重新获取您的位置；或将手机连接考勤WiFi。否则您无法正常打卡"

            } else {
                //没有定位，不需要Wifi
                if (supportData.locationState == -3) {
                    confirmState = 4
                    confirm_non.text = "好的"
                    reason = "请打开定位功能，允许担当获取您的位置"
                } else {
                    confirmState = 5
                    confirm_non.text = "好的"
                    reason = "请检查网络连接并尝试重新获取您的位置。否则您无法正常打卡"
                }
            }
        } else if (supportData.locationState == -1) {
            //没有权限，定位
            if (supportData.isNeedWifi) {
                // A missing location permission reports 3 and labels the button as the authorise
                // action whether or not WiFi is needed. Only the message changes, adding the WiFi
                // alternative when WiFi can stand in for location.
                confirmState = 3
                confirm_non.text = "去授权"
                reason = "请打开定位权限，允许担当获取您的位置；或将手机连接考勤WiFi。否则您无法正常打卡"
            } else {
                confirmState = 3
                confirm_non.text = "去授权"
                reason = "请打开定位权限，允许担当获取您的位置。否则您无法正常打卡"
            }
        } else if (supportData.locationState == -3) {
            //定位功能未打开
            confirmState = 4
            confirm_non.text = "好的"
            reason = "请打开定位功能，允许担当获取您的位置"
        } else {
            reason = ""
        }

        tv_reason.text = reason

        // Cancelling only closes the dialog. onConfirm is not called, so a caller gets no signal
        // for a dismissed dialog.
        cancle_non.setOnClickListener {
            dialog.dismiss()
        }

        // The dialog is dismissed before onConfirm runs, so whatever the callback opens does not
        // appear under this dialog.
        confirm_non.setOnClickListener {
            dialog.dismiss()
            LogUtil.showLog("confirmState = $confirmState")
            onConfirm(confirmState)
        }

    }

    // 迟到
    fun showLateDialog(mActivity: Activity, onConfirm: (value: String) -> Unit) {

        val cancle_belate: TextView
        val confirm_belate: TextView
        val et_belate: EditText
        var content = ""

        val view: View = View.inflate(mActivity, R.layout.dialog_belate, null)
        cancle_belate = view.findViewById(R.id.cancle_belate)
        confirm_belate = view.findViewById(R.id.confirm_belate)
        et_belate = view.findViewById(R.id.et_belate)

        val dialog = BottomDialogUtil.showBottomDialog(
            mActivity, view,
            Gravity.CENTER
        )

        cancle_belate.setOnClickListener {
            dialog.dismiss()
        }

        confirm_belate.setOnClickListener {

            // The text is read at click time and passed on as typed, including an empty string
            // when nothing was entered.
            content = et_belate.text.toString()

            dialog.dismiss()

            onConfirm(content)
        }

    }

    //更新异常
    @SuppressLint("SetTextI18n")
    fun showEarlyDialog(
        mActivity: Activity,
        status: Int,
        address: String,
        onConfirm: (reason: String) -> Unit
    ) {
        val cancle_early: TextView
        val confirm_early: TextView
        val et_early: EditText
        val iv_early: ImageView
        val tv1_early: TextView
        val tv2_early: TextView

        val view: View = View.inflate(mActivity, R.layout.dialog_early, null)
        cancle_early = view.findViewById(R.id.cancle_early)
        confirm_early = view.findViewById(R.id.confirm_early)
        et_early = view.findViewById(R.id.et_early)
        iv_early = view.findViewById(R.id.iv_early)
        tv1_early = view.findViewById(R.id.tv1_early)
        tv2_early = view.findViewById(R.id.tv2_early)

        // Only status 4 (field work) swaps the layout's texts for the field-work hint, icon, given
        // address and button label. Every other status keeps the layout's own wording.
        if (status == 4) {
            et_early.hint = "请输入外勤原因(也可打卡后再更新)"
            iv_early.setImageDrawable(mActivity.resources.getDrawable(R.drawable.icon_addr))
            tv1_early.text = address
            tv2_early.text = "未进入考勤区域,未连接到打卡wifi"
            confirm_early.text = "外勤打卡"
        }

        val dialog = BottomDialogUtil.showBottomDialog(
            mActivity, view,
            Gravity.CENTER
        )

        cancle_early.setOnClickListener {
            dialog.dismiss()
        }

        confirm_early.setOnClickListener {

            dialog.dismiss()

            // editableText can be null, so the reason falls back to an empty string and onConfirm
            // always receives a non-null value.
            val reason = et_early.editableText?.toString() ?: ""

            onConfirm(reason)
        }

    }

    // 更多 更新考核结果
    fun showUpdateDialog(
        mActivity: Activity,
        record: RecordBean,
        supportData: SupportData,
        onConfirm: (reason: String) -> Unit
    ) {
        val cancle_update: TextView
        val confirm_update: TextView
        val addr_update: TextView
        val time_update: TextView
        val wifi_update: TextView
        val desc_update: TextView
        val addr_update_layout: LinearLayout
        val wifi_update_layout: LinearLayout
        val view: View = View.inflate(mActivity, R.layout.dialog_update, null)
        addr_update = view.findViewById(R.id.addr_update)
        time_update = view.findViewById(R.id.time_update)
        wifi_update = view.findViewById(R.id.wifi_update)
        confirm_update = view.findViewById(R.id.confirm_update)
        cancle_update = view.findViewById(R.id.cancle_update)
        desc_update = view.findViewById(R.id.desc_update)
        addr_update_layout = view.findViewById(R.id.addr_update_layout)
        wifi_update_layout = view.findViewById(R.id.wifi_update_layout)

        // The out-of-area text is set only when neither wifiState nor locationState equals 1.
        // Otherwise desc_update keeps the layout's default text.
        if (supportData.wifiState != 1 && supportData.locationState != 1) {
            desc_update.text = "未进入考勤区域"
        }

        time_update.text = supportData.time

        // The address row shows supportData.address, but it is also hidden when the stored
        // record.location is a placeholder. Both checks must pass for the row to appear.
        if (StringUtils.isNotBlankAndEmpty(
                supportData.address
            ) && !NON_ADDR.contains(record.location)
        ) {
            addr_update.text = supportData.address
        } else {
            addr_update_layout.visibility = View.GONE
        }

        // As with the address row, the current WiFi name shows only if it is non-blank and the
        // record's stored wifi is not a placeholder.
        if (StringUtils.isNotBlankAndEmpty(
                supportData.wifiName
            ) && !NON_WIFI.contains(record.wifi)
        ) {
            wifi_update.text = supportData.wifiName
        } else {
            wifi_update_layout.visibility = View.GONE
        }

        val dialog = BottomDialogUtil.showBottomDialog(
            mActivity, view,
            Gravity.CENTER
        )

        // Confirming reports an empty string. This dialog collects no reason text, so the callback
        // only marks that the update was accepted.
        confirm_update.setOnClickListener {
            dialog.dismiss()
            onConfirm("")
        }

        cancle_update.setOnClickListener {
            dialog.dismiss()
        }

    }

    fun showNote(
        mActivity: Activity,
        record: RecordBean,
        onConfirm: (text: String) -> Unit
    ) {
        var text_note: TextView
        var wifi_note: TextView
        var addr_note: TextView
        var time_note: TextView
        var title_note: TextView
        var tv_addr: TextView
        var tv_wifi: TextView
        var desc1_note: TextView
        var desc2_note: TextView
        var close_note: TextView
        val view: View = View.inflate(mActivity, R.layout.dialog_checknote, null)
        title_note = view.findViewById(R.id.title_note)
        time_note = view.findViewById(R.id.time_note)
        tv_addr = view.findViewById(R.id.tv_addr)
        addr_note = view.findViewById(R.id.addr_note)
        tv_wifi = view.findViewById(R.id.tv_wifi)
        wifi_note = view.findViewById(R.id.wifi_note)
        desc1_note = view.findViewById(R.id.desc1_note)
        desc2_note = view.findViewById(R.id.desc2_note)
        text_note = view.findViewById(R.id.text_note)
        close_note = view.findViewById(R.id.close_note)

        // Only statuses 2, 3 and 4 set the late, early-leave or field-work titles. Any other
        // status leaves the layout's default texts, including the update link's label.
        when (record.status) {
            2 -> {
                title_note.text = "迟到原因"
                desc1_note.text = "迟到原因"
                desc2_note.text = "更新迟到原因"
            }
            3 -> {
                title_note.text = "早退原因"
                desc1_note.text = "早退原因"
                desc2_note.text = "更新早退原因"
            }
            4 -> {
                title_note.text = "外勤原因"
                desc1_note.text = "外勤原因"
                desc2_note.text = "更新外勤原因"
            }
        }

        time_note.text = record.createTime

        // A blank note leaves text_note with the layout's default text rather than clearing it.
        if (StringUtils.isNotBlankAndEmpty(record.note)) {
            text_note.text = record.note ?: ""
        }

        // Both the label and the value are hidden together, so no empty WiFi heading is left when
        // the record holds a placeholder or nothing.
        if (StringUtils.isNotBlankAndEmpty(record.wifi) && !NON_WIFI.contains(record.wifi)) {
            wifi_note.text = record.wifi
        } else {
            tv_wifi.visibility = View.GONE
            wifi_note.visibility = View.GONE
        }

        if (StringUtils.isNotBlankAndEmpty(record.location) && !NON_ADDR.contains(record.location)) {
            addr_note.text = record.location
        } else {
            tv_addr.visibility = View.GONE
            addr_note.visibility = View.GONE
        }

        val dialog = BottomDialogUtil.showBottomDialog(
            mActivity, view,
            Gravity.CENTER
        )

        close_note.setOnClickListener {
            dialog.dismiss()
        }

        // The update link closes this dialog and opens the editor. It forwards onConfirm
        // unchanged, so the edited text goes to the caller of showNote.
        desc2_note.setOnClickListener {
            dialog.dismiss()

            showUpdateNoteDialog(mActivity, record, onConfirm)
        }

    }


    fun showPunchDialogNew(
        mActivity: Activity,
        state: Int, time: String,
        wifi: String, addr: String,
        isWorkDay: Boolean,
        sentence: String?,
        author: String?,
        url: String?
    ) {
        val view: View = View.inflate(mActivity, R.layout.dialog_punch_new, null)

        val clockTv: TextView = view.findViewById<TextView>(R.id.clockTv)
        val locationTv: TextView = view.findViewById<TextView>(R.id.locationTv)
        val wifiTv: TextView = view.findViewById<TextView>(R.id.wifiTv)
        val statusTv: TextView = view.findViewById<TextView>(R.id.statusTv)

        val locationLayout = view.findViewById<ConstraintLayout>(R.id.locationLayout)
        val wifiLayout = view.findViewById<ConstraintLayout>(R.id.wifiLayout)

        val dialog_round_punch = view.findViewById<ImageView>(R.id.dialog_round_punch)

        val cancle = view.findViewById<ImageView>(R.id.cancle)

        //分享布局
        val layout_share = view.findViewById<View>(R.id.shareLayout)
        val result_content = view.findViewById<TextView>(R.id.resultContent)
        // sentence and author replace the layout's text only when non-blank. A null or blank value
        // keeps the default quote or name.
        if (isNotBlankAndEmpty(sentence)) {
            result_content.text = sentence
        }
        val result_name = view.findViewById<TextView>(R.id.resultName)
        if (isNotBlankAndEmpty(author)) {
            result_name.text = author
        }

        val result_image = view.findViewById<ImageView>(R.id.resultImage)
        // The same background drawable is shown while the image loads and if loading fails.
        val options = RequestOptions()
            .error(com.norrarix.ddbeslibrary.R.drawable.attendance_share_result_bg)
            .placeholder(com.norrarix.ddbeslibrary.R.drawable.attendance_share_result_bg)
        // A blank url loads a fixed fallback address. The share intent below uses the same
        // address, so the card and the share screen show the same picture.
        if (isNotBlankAndEmpty(url)) {
            ImageLoaderUtils.showImgWithOption(mActivity, url, result_image, options)
        } else {
            ImageLoaderUtils.showImgWithOption(
                mActivity,
                "http://cdn.attendance.example/LOGO/recordShare/%E5%9B%BE%E5%B1%82%201.png",
                result_image, options
            )
        }

        // Each of the location and WiFi rows is shown with its value only when that value is
        // non-blank. Otherwise the whole row is removed from the layout.
        if (isNotBlankAndEmpty(addr)) {
            locationLayout.visibility = View.VISIBLE
            locationTv.text = addr
        } else {
            locationLayout.visibility = View.GONE
        }
        if (isNotBlankAndEmpty(wifi)) {
            wifiLayout.visibility = View.VISIBLE
            wifiTv.text = wifi
        } else {
            wifiLayout.visibility = View.GONE
        }

        clockTv.text = time
        // The rest-day prefix is added when isWorkDay is false. For example, a non-working day
        // with state 2 shows the rest-day prefix followed by the late-punch text. Any state
        // outside 2 to 4 shows the normal punch text.
        statusTv.text = (if (isWorkDay) "" else "休息日") + when (state) {
            2 -> "迟到打卡"
            3 -> "早退打卡"
            4 -> "外勤打卡"
            else -> "正常打卡"
        }

        // Late (2) and early-leave (3) punches switch the round image. Field-work and normal
        // punches keep the layout's image.
        if ((state == 2 || state == 3)) {
            dialog_round_punch.setImageDrawable(mActivity.resources.getDrawable(R.drawable.atten_c1))
        }

        val dialog = BottomDialogUtil.showBottomDialog(
            mActivity, view,
            Gravity.CENTER, false, 0.4f
        )

        cancle.setOnClickListener {
            dialog.dismiss()
        }
        // A tap on the root layout closes the card the same way the close icon does.
        view.findViewById<RelativeLayout>(R.id.cl_root_layout).setOnClickListener { dialog.dismiss() }

        // The share handler closes the card and starts the share screen with the same image,
        // sentence, author and time the card used. sentence and author are passed even when null.
        layout_share.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {

                dialog.dismiss()
                val intent =
                    Intent(mActivity, AttendanceResultShareActivity::class.java)
                intent.putExtra(
                    "resultImage",
                    if (isNotBlankAndEmpty(url)) url else "http://cdn.attendance.example/LOGO/recordShare/%E5%9B%BE%E5%B1%82%201.png"
                )
                intent.putExtra("resultContent", sentence)
                intent.putExtra("resultName", author)
                intent.putExtra("attendanceResultTime", time)
                mActivity.startActivity(intent)
            }
        })
    }

    /**
     * Returns markers keyed by the Calendar's string form, holding only holiday items whose
     * clockStatus is 2, with that status stored as the scheme.
     */
    fun getMap(list: List<AttendanceHolidayBean>?): HashMap<String, Calendar> {

        val map = HashMap<String, Calendar>()

        // A null or empty list yields an empty map rather than null.
        if (list.isNullOrEmpty()) return map
        for (item in list) {
            if (isNotBlankAndEmpty(item.date) && item.date!!.contains("-")) {
                val calendar = Calendar()
                // Dates are split on "-" and need at least three parts, read as year, month and
                // day. Items with fewer parts are skipped. A part that is not a plain integer
                // makes toInt throw, which ends the whole call.
                val scheme = item.date!!.split("-")
                if (scheme.isNullOrEmpty() || scheme.size < 3) {
                    continue
                }
                calendar.year = scheme[0].toInt()
                calendar.month = scheme[1].toInt()
                calendar.day = scheme[2].toInt()
                // Items for the same day produce equal keys, so a later item replaces an earlier
                // one.
                if (item.clockStatus == 2) {
                    calendar.scheme = item.clockStatus.toString()
                    map[calendar.toString()] = calendar
                }
            }
        }
        return map
    }

    /**
     * Opened from showNote's update link. It edits the stored note and passes the full edited
     * text, possibly empty, to upData.
     */
    private fun showUpdateNoteDialog(
        mActivity: Activity,
        mData: RecordBean,
        upData: (text: String) -> Unit
    ) {

        var et_upnote: EditText
        var cancle_upnote: TextView
        var confirm_upnote: TextView
        var title_upnote: TextView

        val view: View = View.inflate(mActivity, R.layout.dialog_updatenote, null)
        title_upnote = view.findViewById(R.id.title_upnote)
        et_upnote = view.findViewById(R.id.et_upnote)
        cancle_upnote = view.findViewById(R.id.cancle_upnote)
        confirm_upnote = view.findViewById(R.id.confirm_upnote)

        // The editor starts with the existing note so the user changes it rather than retyping it.
        et_upnote.setText(mData.note)

        // Titles are set only for statuses 2, 3 and 4. Any other status keeps the layout's title.
        when (mData.status) {
            2 -> {
                title_upnote.text = "更新迟到原因"
            }
            3 -> {
                title_upnote.text = "更新早退原因"
            }
            4 -> {
                title_upnote.text = "更新外勤原因"
            }
        }

        val dialog = BottomDialogUtil.showBottomDialog(
            mActivity, view,
            Gravity.CENTER
        )

        cancle_upnote.setOnClickListener {
            dialog.dismiss()
        }

        // Dismissal happens before upData, so the callback runs with no dialog from this flow left
        // open.
        confirm_upnote.setOnClickListener {
            dialog.dismiss()

            upData(et_upnote.text.toString())
        }

    }

}
