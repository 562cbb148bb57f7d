/*
 * Sizes and wires up parts of chat message rows in the single and group chat adapters.
 * checkImmediateTime fills a row's time label, shows it only for the message flagged to show its
 * time, and moves that flag to the tapped message before calling back to the caller. The four
 * width methods set the bubble layouts on each side of a row to two thirds of the screen width,
 * with the left side 40 pixels narrower.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.message.util.TimeUtils
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

class ChatImmediateTimeHelper {

    companion object {

        /**
         * The click handler moves the showImmediateTime flag rather than toggling it, so a second
         * tap on the same message leaves it shown. The label changes only when the caller rebinds
         * the row in timeClick.
         */
        fun checkImmediateTime(bean: Message, showTimeBtn: View, showTimeView: TextView, position: Int, msgList: List<Message>, timeClick: (Int) -> Unit) {
            val time = bean.sendTime
            // sendTime is widened to Long before formatting, whatever numeric type the message
            // stores.
            showTimeView.text = TimeUtils.showMsgImmediateTime(time.toLong())
            // GONE rather than INVISIBLE, so hidden time labels take up no space in the row.
            showTimeView.visibility = if(bean.showImmediateTime) View.VISIBLE else View.GONE
            showTimeBtn.setOnClickListener {
                // Clearing every message in msgList keeps at most one flagged message among them,
                // so only one time label shows after the list is rebound.
                for (msg in msgList) {
                    msg.showImmediateTime = false
                }
                // This must come after the loop: if bean is one of msgList, setting it first would
                // let the loop clear it again.
                bean.showImmediateTime = true
                timeClick(position)
            }
        }

        /**
         * Integer arithmetic multiplies before dividing, so a 1080-pixel screen gives 1080 * 2 =
         * 2160, 2160 / 3 = 720, minus 40 = 680. One width is computed and shared by all four
         * views.
         */
        fun dealLeftWidth(holder: TcpSingleMessageAdapter.TcpIMMsgHolder) {
            // The offset is subtracted as a raw value with no density conversion, so it is the
            // same number of pixels on every screen.
            val offset = 40
            var width = ScreenUtils.widthPixels(holder.location_left.context) * 2/3 - offset
            // The safe cast skips any view whose params are not LinearLayout params, leaving its
            // width as it is. Assigning the params back is what makes the view take the new width.
            var layoutParams = holder.location_left.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.apply {
                this.width = width
                holder.location_left.layoutParams = this
            }
            var layoutParamsE = holder.addOrgMsgLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsE?.apply {
                this.width = width
                holder.addOrgMsgLayout.layoutParams = this
            }
            var layoutParamsF = holder.shareFileLeft.layoutParams as? LinearLayout.LayoutParams
            layoutParamsF?.apply {
                this.width = width
                holder.shareFileLeft.layoutParams = this
            }
            var layoutParamsG = holder.receiveReportLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsG?.apply {
                this.width = width
                holder.receiveReportLayout.layoutParams = this
            }
        }
        /**
         * The right side gets the full two thirds with no offset. The width is computed again from
         * each view's own context instead of once.
         */
        fun dealRightWidth(holder: TcpSingleMessageAdapter.TcpIMMsgHolder){

            var layoutParams = holder.location_right.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.apply {
                this.width = ScreenUtils.widthPixels(holder.location_right.context) * 2/3
                holder.location_right.layoutParams = this
            }
            var layoutParamsE = holder.rightAddOrgMsgLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsE?.apply {
                this.width = ScreenUtils.widthPixels(holder.rightAddOrgMsgLayout.context) * 2/3
                holder.rightAddOrgMsgLayout.layoutParams = this
            }
            var layoutParamsF = holder.shareFileRight.layoutParams as? LinearLayout.LayoutParams
            layoutParamsF?.apply {
                this.width = ScreenUtils.widthPixels(holder.shareFileRight.context) * 2/3
                holder.shareFileRight.layoutParams = this
            }
            var layoutParamsG = holder.sendReportLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsG?.apply {
                this.width = ScreenUtils.widthPixels(holder.sendReportLayout.context) * 2/3
                holder.sendReportLayout.layoutParams = this
            }
        }


        /**
         * Does the same as dealLeftWidth, but for the group adapter's holder, with the same
         * 40-pixel reduction.
         */
        fun dealGroupLeftWidth(holder: TcpGroupMessageAdapter.IMMsgHolder) {
            val offset = 40
            var width = ScreenUtils.widthPixels(holder.location_left.context) * 2/3 - offset
            var layoutParams = holder.location_left.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.apply {
                this.width = width
                holder.location_left.layoutParams = this
            }
            var layoutParamsE = holder.addOrgMsgLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsE?.apply {
                this.width = width
                holder.addOrgMsgLayout.layoutParams = this
            }
            var layoutParamsF = holder.shareFileLeft.layoutParams as? LinearLayout.LayoutParams
            layoutParamsF?.apply {
                this.width = width
                holder.shareFileLeft.layoutParams = this
            }
            var layoutParamsG = holder.receiveReportLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsG?.apply {
                this.width = width
                holder.receiveReportLayout.layoutParams = this
            }
        }
        /**
         * Does the same as dealRightWidth, but for the group adapter's holder, with no offset.
         */
        fun dealGroupRightWidth(holder: TcpGroupMessageAdapter.IMMsgHolder){

            var layoutParams = holder.location_right.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.apply {
                this.width = ScreenUtils.widthPixels(holder.location_right.context) * 2/3
                holder.location_right.layoutParams = this
            }
            var layoutParamsE = holder.rightAddOrgMsgLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsE?.apply {
                this.width = ScreenUtils.widthPixels(holder.rightAddOrgMsgLayout.context) * 2/3
                holder.rightAddOrgMsgLayout.layoutParams = this
            }
            var layoutParamsF = holder.shareFileRight.layoutParams as? LinearLayout.LayoutParams
            layoutParamsF?.apply {
                this.width = ScreenUtils.widthPixels(holder.shareFileRight.context) * 2/3
                holder.shareFileRight.layoutParams = this
            }
            var layoutParamsG = holder.sendReportLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParamsG?.apply {
                this.width = ScreenUtils.widthPixels(holder.sendReportLayout.context) * 2/3
                holder.sendReportLayout.layoutParams = this
            }

        }

    }

}
