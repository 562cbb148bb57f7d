/*
 * Shows a small floating action menu over a long-pressed chat message and carries out the action
 * the user picks. showPop builds a PopupWindow and chooses which buttons to show from the
 * message's msgType. Forward, copy, delete and quote pass the message on through ObjectStore, the
 * clipboard or EventBus events. Recall opens a bottom confirmation dialog that leads through
 * recall to onOwnRecallMsg. One popup and its root view are held in shared fields, both cleared on
 * dismiss, and recallShowOrHide reads rootView, so it only works after showPop has assigned it.
 */
package com.norrarix.message.view.tcpimpages.utils

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.flutter.EventOpenFlutterForward
import com.norrarix.message.R
import org.greenrobot.eventbus.EventBus

object SingleChatLongClickUtil {

    /**
     * The popup currently referenced; it is replaced on each showPop call and set to null on
     * dismiss, on any button press, or when the message list detaches.
     */
    private var pop: PopupWindow? = null

    /**
     * Root of the current popup layout, read by recallShowOrHide to count visible children and
     * cleared together with pop on dismiss.
     */
    private var rootView: View? = null

    fun showPop(xOff: Int, yOff: Int, ddMessage: Message, mContext: Context, contentList: RecyclerView, items: Int,context: Context) {
        val popView = View.inflate(mContext, R.layout.layout_pop_msg, null)
        // A popup that is still showing is dismissed before the new one replaces it; a leftover
        // that is not showing is simply overwritten below.
        if (pop != null){
            if (pop!!.isShowing){
                pop?.dismiss()
                pop = null
            }
        }

        // Width follows the content, while the height is fixed at 40dp converted to pixels for the
        // device.
        pop = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.dip2px(mContext, 40f))
        // A transparent background drawable, together with isOutsideTouchable, lets a touch
        // outside the popup dismiss it.
        val dw = ColorDrawable(CommonUtils.getColor(mContext,android.R.color.transparent))
        pop?.setBackgroundDrawable(dw)
        pop?.isOutsideTouchable = true
        pop?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        // If the message list leaves the window, the popup is dismissed so it does not outlive its
        // anchor.
        val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                pop?.dismiss()
                pop = null
            }
        }
        contentList.addOnAttachStateChangeListener(detachListener)
        // Removing the detach listener here stops repeated showPop calls from piling listeners
        // onto contentList.
        pop?.setOnDismissListener {
            contentList.removeOnAttachStateChangeListener(detachListener)
            pop = null
            rootView = null
        }

        val location = IntArray(2)
        // location stays at zero, so the popup's top-left lands at exactly (xOff, yOff) in the
        // window; for example, offsets 120 and 300 place it at (120, 300).
        pop?.showAtLocation(contentList, Gravity.NO_GRAVITY, location[0] + xOff, location[1] + yOff)

        val recall: TextView = popView.findViewById(R.id.tv_recall)
        val line3: View = popView.findViewById(R.id.pop_line3)
        val line2: View = popView.findViewById(R.id.pop_line2)
        val transform: TextView = popView.findViewById(R.id.transform)
        val copy: TextView = popView.findViewById(R.id.copy)

        rootView = popView.findViewById(R.id.chat_long_press_root)
        val del: TextView = popView.findViewById(R.id.tv_pop_del)
        val delLine: View = popView.findViewById(R.id.pop_del_line)

        val quote: TextView = popView.findViewById(R.id.tv_pop_quote)
        val quoteLine: View = popView.findViewById(R.id.pop_quote_line)

        // Each branch passes a different set of views to XUtil.showView. Types 1 and 23 get copy,
        // forward, delete and the quote divider. Types 2, 7 and 100 get quote and delete, other
        // types outside 3, 5 and 6 get only copy, and types 3, 5 and 6 get forward, delete and
        // quote.
        when {
            ddMessage.msgType == 1 || ddMessage.msgType == 23 -> {
                XUtil.showView(copy, line2, transform, del, delLine, quoteLine)
            }

            ddMessage.msgType != 3 && ddMessage.msgType != 6 &&
                    ddMessage.msgType != 5 -> {
                if (ddMessage.msgType == 2 || ddMessage.msgType == 7 || ddMessage.msgType == 100) {
                    XUtil.showView(quote, quoteLine, del)
                } else if (ddMessage.msgType == 2 || ddMessage.msgType == 100) {
                    XUtil.showView()
                } else {
                    XUtil.showView(copy)
                }
            }

            else -> {
                XUtil.showView(transform, del, delLine,quote,quoteLine)
            }
        }
        transform.setOnClickListener {
            pop?.dismiss()
            pop = null
            // Types 5 and 6 can only be forwarded once a local file exists, so a blank localUrl
            // stops with a toast asking the user to download the file first.
            if ((ddMessage.msgType == 6 || ddMessage.msgType == 5) && ddMessage.localUrl.isNullOrBlank()) {
                ToastUtil.show(mContext, "请先点击下载该文件再转发")
            } else {
                transformMsg(ddMessage, mContext)
            }
        }
        // This call comes after rootView is set and after the showView calls, so its visible-child
        // count reflects the buttons chosen above.
        recallShowOrHide(ddMessage, recall, line3, items,delLine   )
        recall.setOnClickListener {
            pop?.dismiss()
            pop = null
            // Recall reuses a generic bottom dialog layout, relabelling its takePicture and
            // selectPicture views as the hint text and the confirm button.
            val v: View = View.inflate(mContext, R.layout.dialog_transmit_bottom_layout, null)
            val dialog = BottomDialogUtil.showBottomDialog(mContext, v, Gravity.BOTTOM)
            val recallHint: TextView = v.findViewById(R.id.takePicture)
            val recallButton: TextView = v.findViewById(R.id.selectPicture)
            val cancel: TextView = v.findViewById(R.id.dismiss)
            recallHint.text = "您可以撤回发送2分钟内的消息"
            recallButton.text = "撤回消息"
            recallButton.setOnClickListener {
                dialog.dismiss()
                // recall checks the message age again, because time passes while the dialog is
                // open.
                recall(mContext, ddMessage)
            }
            cancel.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        copy.setOnClickListener {
            pop?.dismiss()
            pop = null
            copyMsg(ddMessage.text,mContext)
        }

        del.setOnClickListener {
            pop?.dismiss()
            pop = null
            // Delete posts the message under the same event name that a successful recall uses,
            // and only msgType differs: 22 here, 9 after a recall.
            ddMessage.msgType = 22
            EventBusUtils.sendEvent(EventBusEvent("tcp_single_chat_response", ddMessage))
        }

        quote.setOnClickListener {
            pop?.dismiss()
            pop = null
            EventBusUtils.sendEvent(EventBusEvent("tcp_single_quote_chat_response", ddMessage))
        }

    }

    private fun copyMsg(text: String, mContext: Context) {
        val cmb: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.text = text
        ToastUtil.show(mContext,"已复制扫描到的内容")
    }

    /**
     * 转发消息
     */
    private fun transformMsg(ddMessage: Message, mContext: Context) {
        // The message is stored under "im_forward" before the event is posted, so it is already in
        // ObjectStore when any subscriber handles the event.
        ObjectStore.add("im_forward",ddMessage)
        EventBus.getDefault().post(EventOpenFlutterForward(2))
    }

    private fun recallShowOrHide(ddMessage: Message, recall: TextView, line3: View, items: Int, delLine: View ) {
        val sendTime = ddMessage.sendTime
        val currentTime = System.currentTimeMillis()
        // Integer division gives whole minutes: a message sent 150 s ago yields 2 and keeps the
        // recall button, while one sent 190 s ago yields 3 and hides it.
        val min = (currentTime - sendTime) / (60 * 1000)
        if (items == 1 || min > 2) {
            recall.visibility = View.GONE
            line3.visibility = View.GONE
            if (ddMessage.msgType == 2 || ddMessage.msgType == 100){
            }else {
            }
        } else {
            recall.visibility = View.VISIBLE
            line3.visibility = View.VISIBLE
            // 布局处理
            if (ddMessage.msgType == 2 || ddMessage.msgType == 100 || ddMessage.msgType == 7){
                // For types 2, 7 and 100 the recall button stays visible, but its divider is
                // hidden.
                line3.visibility = View.GONE
            }

            // With no root view the count defaults to 0, so delLine keeps whatever visibility it
            // already had; more than one visible child turns the delete divider on.
            val hasAnyVisibleChild = rootView?.let { XUtil.hasAnyVisibleChild(it) } ?: 0
            if (hasAnyVisibleChild > 1) {
                delLine.visibility = View.VISIBLE
            }
        }
    }

    private fun recall(mContext: Context, ddMessage: Message) {
        val sendTime = ddMessage.sendTime
        val currentTime = System.currentTimeMillis()
        val min = (currentTime - sendTime) / (60 * 1000)
        // A message 119 s old yields 1 and is withdrawn; one 130 s old yields exactly 2 and gets
        // the "over 2 minutes" toast; anything older gets the general limit toast.
        if (min < 2) {
            onOwnRecallMsg(mContext,
                ddMessage,
                {ToastUtil.show(mContext,"消息撤回成功")},
                {ToastUtil.show(mContext,"消息撤回失败")}
            )
        }else if (min == 2L) {
            ToastUtil.show(mContext,"此消息已发送超过2分钟，不可被撤回")
        }else {
            ToastUtil.show(mContext,"只可以撤回2分钟内的消息")

        }
    }

    fun onOwnRecallMsg(
        context: Context,
        ddMessage: Message,
        onSuccess: (msgId: String) -> Unit,
        onError: (errCode: String) -> Unit,
    ) {
        // The Withdraw payload names the message by msgId and is wrapped in a C2C request
        // addressed by sessionId, under a fresh UUID.
        val withdraw = MsgBean.Withdraw.newBuilder().setMsgId(ddMessage.msgId).build()
        val uuId = SendMsgHelper.getUUID()
        val c2cMsgRequestMsg = SendMsgHelper.getC2CMsgRequestMsg(ddMessage.sessionId, withdraw, uuId)
        // Local state changes only when sendMsg returns true; a false result leaves the message
        // untouched and calls onError.
        if (ImService.sendMsg(c2cMsgRequestMsg)) {
            // On success the message is re-typed as 9, persisted, and broadcast, and then the
            // session entry is rebuilt around it.
            ddMessage.msgType = 9
            MessageDaoOpe.getInstance().updateMessage(context, ddMessage)
            EventBusUtils.sendEvent(EventBusEvent("tcp_single_chat_response", ddMessage))
            val sessionDaoOpe = SessionDaoOpe.getInstance()
            val querySession = sessionDaoOpe.querySessionByUid_SessionId(context, ddMessage.uid, ddMessage.sessionId)

            // The name and avatar stay empty when no stored session matches the message's uid and
            // sessionId.
            var name = ""
            var headerUrl = ""

            if (querySession != null) {
                name = querySession.name
                headerUrl = querySession.headerUrl
            }

            // The pinned flag is looked up by appChatId, so the rebuilt session keeps its pinned
            // state.
            val isOpenTop: Boolean = OpenTopCacheHolder.checkUserIdIsOpenTop(ddMessage.appChatId)
            //将刷新后的消息插入会话列表
            val sessionDB = SessionToDBUtil.getSessionDB(ddMessage.uid, name, headerUrl, 0, ddMessage, 0, false, isOpenTop, false)
            sessionDaoOpe.insertSession(context, sessionDB)
            onSuccess(ddMessage.msgId)
        } else {
            // onError always receives an empty code, so callers get no failure detail.
            onError("")
        }
    }


}
