/*
 * Builds and runs the long-press menu for one message in a group chat. showGroupPop opens a popup
 * at the touch point and picks which actions to show from the message type and from the age check
 * in recallShowOrHide. Every action first dismisses the popup and clears the shared pop field.
 * Copy writes the text to the clipboard, and delete and quote post EventBus events. Forward stores
 * the message in ObjectStore and asks for the Flutter forward screen. Recall opens a confirmation
 * dialog, then recallGroupMessage checks the age again before it sends a withdraw request.
 */
package com.norrarix.message.view.tcpimpages.utils

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.flutter.EventOpenFlutterForward
import com.norrarix.message.R

import org.greenrobot.eventbus.EventBus

object GroupLongClickUtil {
    /**
     * The single popup this object holds. Each click handler dismisses it and sets it to null, so
     * the next long press starts fresh.
     */
    private  var pop : PopupWindow?=null

    fun showGroupPop(x: Int, y: Int, ddMessage: Message, mContext: Context, contentList: RecyclerView, mode: Int,groupName: String?,
                     groupAvatar: String?, context: Context){
        val popView = View.inflate(mContext, R.layout.layout_pop_msg, null)
        // A popup that is still showing is closed before it is replaced; one that exists but is
        // hidden is simply overwritten by the new instance.
        if(pop!=null){
            if(pop!!.isShowing){
                pop?.dismiss()
                pop = null
            }
        }
        // Width -2 is WRAP_CONTENT, so the bar grows with the visible actions; the height is fixed
        // at 40dp.
        pop = PopupWindow(popView,-2, DeviceUtil.dip2px(mContext,40.0f))
        val dw = ColorDrawable(CommonUtils.getColor(mContext,android.R.color.transparent))
        pop?.setBackgroundDrawable(dw)
        pop?.isOutsideTouchable = true
        pop?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        val location =  IntArray(2)
        // location is a new array of zeros, so the popup lands at the x and y passed in, within
        // the window that holds contentList.
        pop?.showAtLocation(contentList, Gravity.NO_GRAVITY, x+location[0], y+location[1])

        val recallView = popView.findViewById<TextView>(R.id.tv_recall)
        val recallLine = popView.findViewById<View>(R.id.pop_line3)
        val copyLine = popView.findViewById<View>(R.id.pop_line2)
        val transform = popView.findViewById<TextView>(R.id.transform)
        val msgCopy = popView.findViewById<TextView>(R.id.copy)
        val msgDel = popView.findViewById<TextView>(R.id.tv_pop_del)
        val delLine = popView.findViewById<View>(R.id.pop_del_line)
        val quoteChat = popView.findViewById<TextView>(R.id.tv_pop_quote)
        val quoteLine = popView.findViewById<View>(R.id.pop_quote_line)

        // The type groups decide the menu: 1, 23, 16 and 17 get copy, forward and delete; 2, 7 and
        // 100 get quote and delete; 3, 5 and 6 get forward, delete and quote; any other type shows
        // only copy. Recall is set separately below.
        if (ddMessage.msgType == 1||ddMessage.msgType == 23||
            ddMessage.msgType == 16||ddMessage.msgType == 17) {

            XUtil.showView(msgCopy, copyLine, transform, msgDel, delLine, quoteLine)

        }  else if (ddMessage.msgType == 2||ddMessage.msgType == 7||ddMessage.msgType == 100) {
            XUtil.showView(quoteChat,quoteLine,msgDel)

        }  else if (ddMessage.msgType == 3 ||ddMessage.msgType == 6 ||
            ddMessage.msgType == 5) {
            XUtil.showView(transform, msgDel, delLine,quoteLine,quoteChat)

        } else {
            XUtil.showView(msgCopy)
        }
        transform.setOnClickListener {
            pop?.dismiss()
            pop = null
            //需要先下载再转发
            if (ddMessage.msgType == 6 ||ddMessage.msgType == 5) {
                // Types 5 and 6 are forwarded only when a local copy exists. A null or blank
                // localUrl shows a toast and leaves the handler without forwarding.
                var localUrl = ddMessage.localUrl
                if (localUrl.isNullOrBlank()) {
                    ToastUtil.show(mContext, "请先点击下载该文件再转发")
                    return@setOnClickListener
                }
            }
            transformGroupMsg(ddMessage,mContext)
        }
        // Recall visibility is set after the type-based showView calls, so the mode and age rules
        // decide the recall item and its line.
        recallShowOrHide(ddMessage,recallView,recallLine,mode)
        recallView.setOnClickListener {
            pop?.dismiss()
            pop = null
            var recallDialogView = View.inflate(mContext, R.layout.dialog_transmit_bottom_layout, null)
            // The recall dialog reuses a generic bottom layout and retitles its first two text
            // views as a notice and a confirm button. The message age is checked again only when
            // confirm is pressed.
            var recallDialog = BottomDialogUtil.showBottomDialog(
                mContext,
                recallDialogView,
                Gravity.BOTTOM
            )
            var alertTitleValue = recallDialogView.findViewById<TextView>(R.id.takePicture)
            var withOutOkBtn = recallDialogView.findViewById<TextView>(R.id.selectPicture)
            var cancelBtn = recallDialogView.findViewById<TextView>(R.id.dismiss)
            var layoutParams = alertTitleValue.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = ScreenUtils.dip2px(mContext, 23f)
            alertTitleValue.layoutParams = layoutParams
            alertTitleValue.setTextColor(CommonUtils.getColor(mContext, R.color.text_gren))
            alertTitleValue.text = "您可以撤回发送2分钟内的消息"
            withOutOkBtn.text = "撤回消息"
            withOutOkBtn.setOnClickListener {
                //撤回聊天信息
                recallDialog.dismiss()
                recallGroupMessage(ddMessage,mContext,groupName,groupAvatar)

            }
            cancelBtn.setOnClickListener {
                recallDialog.dismiss()
            }
            recallDialog.show()
        }
        msgCopy.setOnClickListener {
            //复制聊天信息
            pop?.dismiss()
            pop = null
            copyMsg(ddMessage.text,mContext)

        }
        msgDel.setOnClickListener {
            //删除聊天信息
            pop?.dismiss()
            pop = null
            // Delete changes the in-memory message type to 22 and posts it under the same event
            // key the recall path uses, so the receiver can tell delete from recall by this type.
            ddMessage.msgType =  22
            EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_response",ddMessage))

        }
        quoteChat.setOnClickListener {
            pop?.dismiss()
            pop = null
            EventBusUtils.sendEvent(EventBusEvent("tcp_group_quote_chat_response",ddMessage))
        }
    }

    private fun transformGroupMsg(ddMessage: Message, mContext: Context) {
        // The message is put in ObjectStore under "im_forward" before the event is posted, so it
        // is already stored when the event goes out.
        ObjectStore.add("im_forward",ddMessage)
        //跳转flutter转发联系人界面
        EventBus.getDefault().post(EventOpenFlutterForward(2))
    }

    private fun recallShowOrHide(ddMessage: Message,recallView:TextView,recallLine:View,mode:Int) {
        // Age is counted in whole minutes by integer division, so a message 2m59s old gives 2.
        var date = ddMessage.sendTime

        var extraTime = (System.currentTimeMillis() - date)
        var minute = extraTime / (1000 * 60)
        // This is the total whole minutes of elapsed time. For example, 3h01m gives
        // minute=181, so minu=181.
        var minu =
            minute
        // Mode 1 never shows recall, whatever the age.
        if(mode==1){
            recallView.visibility = View.GONE
            recallLine.visibility = View.GONE
        }else{
            // The menu offers recall up to and including minute 2, but recallGroupMessage needs
            // less than 2. A message 2m30s old therefore shows the item, yet pressing confirm only
            // brings the over-2-minutes toast.
            if (minu <= 2) {
                recallView.visibility = View.VISIBLE
                recallLine.visibility = View.VISIBLE

                if (ddMessage.msgType == 2 || ddMessage.msgType == 100 ||ddMessage.msgType == 7 ) {
                    //这些类型不显示分隔线
                    recallLine.visibility = View.GONE
                }
            } else {
                recallView.visibility = View.GONE
                recallLine.visibility = View.GONE
            }
        }
    }

    private fun recallGroupMessage(ddMessage: Message, mContext: Context,groupName: String?,
                                   groupAvatar: String?) {
        var date = ddMessage.sendTime
        var extraTime =
            (System.currentTimeMillis() - date)
        var minute = extraTime / (1000 * 60)
        var minu =
            minute
        //发送撤回信息
        if (minu < 2) {
            // The Withdraw message carries only the target msgId. It goes out as a group request
            // with a fresh UUID and the group's name and avatar.
            var withdraw = MsgBean.Withdraw.newBuilder()
                .setMsgId(ddMessage.msgId)
                .build()
            val protoMsg =
                SendMsgHelper.getGroupMsgRequestMsg(
                    ddMessage.sessionId,groupName,groupAvatar,withdraw,SendMsgHelper.getUUID()
                )
            // Local state changes only when sendMsg returns true; on false nothing is updated and
            // no toast is shown.
            if(ImService.sendMsg(protoMsg)){
                //改变历史信息的类型
                ddMessage.msgType =  9
                // Type 9 is saved to the database before the event is posted, so listeners that
                // read the store see the recalled state.
                MessageDaoOpe.getInstance().updateMessage(mContext,ddMessage)
                EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_response",ddMessage))
                //改变sessionlist的类型
                var openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(ddMessage.appChatId)
                // The session row is rebuilt from the recalled message, keeps the pin state looked
                // up by appChatId, and is written through insertSession.
                var session =
                    SessionToDBUtil.getSessionDB(ddMessage.uid,groupName,
                        groupAvatar,0,ddMessage ,2,false,openTop,false)
                SessionDaoOpe.getInstance().insertSession(mContext,session)
            }

        } else {
            // minu is 2 or more here. Exactly 2 gets the already-over-2-minutes toast, and 3 or
            // more gets the general limit toast.
            if (minu == 2L) {
                ToastUtil.show(mContext, "此消息已发送超过2分钟，不可被撤回")
            } else {
                ToastUtil.show(mContext, "只可以撤回2分钟内的消息")
            }
        }
    }

    private fun copyMsg(text: String?, mContext: Context) {
        //获取剪贴板管理器：
        val cm: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The toast shows right after the clipboard is set, with no check of the text.
        cm.setText(text)
        ToastUtil.show(mContext, "已复制扫描到的内容")
    }

}
