/*
 * Shows the long-press action popup for a chat message and carries out the chosen action: forward,
 * recall, copy, delete, quote or multi-select. showLongPopWindow places a PopupWindow beside the
 * pressed message, hides the entries that the message's capability checks reject, and wires each
 * entry so that it dismisses the popup first; delete, quote, multi-select and bot copy are handed
 * back to the caller's callbacks. Forwarding happens in two halves: toSelectMembers caches the
 * messages in ObjectStore and posts an event to open the Flutter picker, and forwardToSelected
 * later takes that cache back and sends the messages to the people picked. Recall sends a withdraw
 * request through ImService. Only when that send succeeds does it mark the local message as type
 * 9, save it and rewrite its session row.
 */
package com.dalvirix.library.im.util

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.ext.botCanCopy
import com.dalvirix.library.im.ext.canCopy
import com.dalvirix.library.im.ext.canLongClick
import com.dalvirix.library.im.ext.canQuote
import com.dalvirix.library.im.ext.canSelect
import com.dalvirix.library.im.ext.canWithDraw
import com.dalvirix.library.im.ext.isBot
import com.dalvirix.library.im.ext.isGroup
import com.dalvirix.library.im.ext.isSingle
import com.dalvirix.library.im.ext.recordTextContent
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.ObjectStore
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventOpenFlutterForward
import com.norrarix.library.im.R
import org.greenrobot.eventbus.EventBus

/**
 * Holds at most one popup at a time in pop; opening a new one, tapping any action or the list
 * leaving its window dismisses it, and any dismissal clears the field.
 */
object IMLongClickUtil {
    private var pop: PopupWindow? = null
    /**
     * Runs canShowPop only when canLongClick allows it, so a message that does not allow it gets
     * no popup and no other reaction.
     */
    fun longPress(ddMessage: Message, canShowPop: () -> Unit) {
        if (ddMessage.canLongClick()) {
            canShowPop.invoke()
        }
    }

    /**
     * The caller supplies the list hosting the message, the popup's show parent and the detach
     * trigger, as contentList. targetName and targeLogo are used only by the group recall path.
     */
    fun showLongPopWindow(
        view: View, //长按的消息View
        type: Int,  //那条消息长按调出的pop 0-左侧消息  1-右侧消息
        ddMessage: Message, //消息实体
        mContext: Context,
        contentList: RecyclerView,
        targetName: String?,
        targeLogo: String?,
        del: (Message) -> Unit,
        multiSelect: (Message) -> Unit,
        quote: (Message) -> Unit,
        copy: (Message) -> Unit
    ) {
        //获取view在整个屏幕中的位置
        val result = IntArray(2)
        view.getLocationOnScreen(result)
        val x: Int
        var y: Int
        // The old popup is dismissed before the new one is built, so its dismiss listener runs and
        // removes its detach listener from the list before a new one is added.
        pop?.takeIf { it.isShowing }?.apply {
            disMissPop()
        }
        // When a popup 10px below the view's bottom edge would run past the screen height, the
        // popup goes 40px above the view's top; otherwise it sits 10px below the view's bottom edge.
        if (result[1] + view.height + 10 + DeviceUtil.dip2px(mContext, 40f) > ScreenUtils.heightPixels(mContext)) {
            y = result[1] - 40
        } else {
            y = result[1] + view.height + 10
        }
        //左右两侧消息的X坐标相同
        x = if (type == 1) {
            result[0]
        } else {
            result[0]
        }
        val popView = View.inflate(mContext, R.layout.layout_pop_msg, null)
        // The 40dp height here is the same 40dp the overflow check above adds when it decides
        // whether the popup fits below the view.
        pop = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.dip2px(mContext, 40f))
        val drawable = ColorDrawable(CommonUtils.getColor(mContext, android.R.color.transparent))
        pop?.setBackgroundDrawable(drawable)
        //点击外部消失
        pop?.isOutsideTouchable = true
        //软键盘弹出时平移窗口
        pop?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = disMissPop()
        }
        contentList.addOnAttachStateChangeListener(detachListener)
        // Removing the detach listener on every dismissal, including outside touches, keeps
        // contentList from holding one listener for each popup ever opened.
        pop?.setOnDismissListener {
            contentList.removeOnAttachStateChangeListener(detachListener)
            pop = null
        }
        val anchorLoc = IntArray(2)
        //显示
        pop?.showAtLocation(contentList, Gravity.NO_GRAVITY, x + anchorLoc[0], y + anchorLoc[1])
        //pop消息设置
        val tvRender = popView.findViewById<TextView>(R.id.tv_recall)
        val forwardText = popView.findViewById<TextView>(R.id.transform)
        val popLine3 = popView.findViewById<View>(R.id.pop_line3)
        val copyText = popView.findViewById<TextView>(R.id.copy)
        val popLine2 = popView.findViewById<View>(R.id.pop_line2)
        val delText = popView.findViewById<TextView>(R.id.tv_pop_del)
        val popDel = popView.findViewById<View>(R.id.pop_del_line)
        val tvPopQuote = popView.findViewById<TextView>(R.id.tv_pop_quote)
        val popQuote = popView.findViewById<View>(R.id.pop_quote_line)
        val multiSelectText = popView.findViewById<TextView>(R.id.tv_pop_multi_select)
        val popMultiSelect = popView.findViewById<View>(R.id.pop_line5)

        // Either failed check hides the copy entry and its divider. A bot message therefore needs
        // both canCopy and botCanCopy to keep it.
        if (!ddMessage.canCopy()) {
            XUtil.hideView(copyText, popLine2)
        }

        if (ddMessage.isBot() && !ddMessage.botCanCopy()) {
            XUtil.hideView(copyText, popLine2)
        }

        // One check governs two entries, so forward and multi-select are always shown or hidden
        // together.
        if (!ddMessage.canSelect()) {
            XUtil.hideView(forwardText, popLine3)
            XUtil.hideView(multiSelectText, popMultiSelect)
        }

        if (!ddMessage.canQuote()) {
            XUtil.hideView(tvPopQuote, popQuote)
        }

        // tvRender is the recall entry, and popDel is its divider.
        if (!ddMessage.canWithDraw()) {
            XUtil.hideView(tvRender, popDel)
        }

        //转发
        forwardText.setOnClickListener {
            disMissPop()
            // File-like types 6 and 5 can be forwarded only once a local copy exists. If localUrl
            // is blank, the popup is already gone, and the user gets a toast and no picker.
            when (ddMessage.msgType) {
                6 -> {
                    if (ddMessage.localUrl.isNullOrBlank()) {
                        "请先点击下载该文件再转发".toast()
                        return@setOnClickListener
                    }
                }

                5 -> {
                    if (ddMessage.localUrl.isNullOrBlank()) {
                        "请先点击下载该文件再转发".toast()
                        return@setOnClickListener
                    }
                }

                else -> {}
            }
            // A popup forward is always one message, sent unmerged and under that message's own
            // sessionType.
            val list = ArrayList<Message>()
            list.add(ddMessage)
            toSelectMembers(list, false, ddMessage.sessionType)
        }
        //撤回
        tvRender.setOnClickListener {
            disMissPop()
            val customizeView: View =
                View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_transmit_bottom_layout, null)
            val dialog: AlertDialog =
                BottomDialogUtil.showBottomDialog(mContext, customizeView, Gravity.BOTTOM)
            val takePicture = customizeView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
            val selectPicture = customizeView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
            val dismiss = customizeView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.dismiss)
            //操作指南
            takePicture.run {
                val params = layoutParams as LinearLayout.LayoutParams
                params.height = ScreenUtils.dip2px(mContext, 23f)
                layoutParams = params
                setTextColor(CommonUtils.getColor(mContext, com.norrarix.ddbeslibrary.R.color.text_gren))
                text = "您可以撤回发送2分钟内的消息"
            }
            selectPicture.run { text = "撤回消息" }
            selectPicture.setOnClickListener {
                dialog.dismiss()
                val msg = ddMessage
                // canWithDraw is checked again when confirm is tapped, not only when the popup was
                // built. A message that lost eligibility while the dialog was open gets the toast
                // instead. A message that is neither single nor group is silently ignored.
                if (msg.canWithDraw()) {
                    if (msg.isSingle())
                        singleWithDrawMsg(mContext,ddMessage)
                    else if(msg.isGroup())
                        withDrawMsg(ddMessage,mContext,targetName,targeLogo)
                }else
                    "此消息已发送超过2分钟，不可被撤回".toast()
            }
            //取消
            dismiss.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
        //复制
        copyText.setOnClickListener {
            disMissPop()
            // Bot messages are copied by the caller's callback. All other messages put their raw
            // text straight on the clipboard.
            if (ddMessage.isBot()){
                copy.invoke(ddMessage)
            }else{
                copyMsg(ddMessage.text, mContext)
            }
        }
        //删除
        delText.setOnClickListener {
            disMissPop()
            del.invoke(ddMessage)
        }
        //引用
        tvPopQuote.setOnClickListener {
            disMissPop()
            quote(ddMessage)
        }
        //多选
        multiSelectText.setOnClickListener {
            disMissPop()
            multiSelect.invoke(ddMessage)
        }
    }

    private fun disMissPop() {
        pop?.dismiss()
        pop = null
    }


    /**
     * @param messageList 转发的消息
     * @param isMerge 是否合并转发
     * @param sessionType 应用内sessionType
     */
    fun toSelectMembers(messageList: List<Message>, isMerge: Boolean, sessionType: Int) {
        // The cache must be stored before the event is posted, because forwardToSelected reads it
        // back from the same "im_forward" key once the picker returns.
        val mTransMsgTempCache = TransMsgTempCache(messageList, isMerge, sessionType)
        ObjectStore.add("im_forward", mTransMsgTempCache)
        // forwardText is the first message's record text, or "" for an empty list or a null record
        // text.
        EventBus.getDefault().post(
            EventOpenFlutterForward(
                type = 2,
                forwardText = if (messageList.isNotEmpty()) messageList.firstOrNull()?.recordTextContent()
                    ?: "" else "",
                isMerge = isMerge
            )
        )
    }

    /**
     * The people chosen in the Flutter picker (native_im_forward): the messages [toSelectMembers]
     * cached under "im_forward" go to each of them, merged into one chat record (type 26) sent as
     * [chatName] when so chosen.
     */
    fun forwardToSelected(context: Context, persons: List<OutMsgPersonBean>, chatName: String) {
        // remove consumes the cache, so one picker result sends at most once. If nothing is
        // stored, or the stored object is some other type, the method returns without sending
        // anything.
        val cache = ObjectStore.remove("im_forward") as? TransMsgTempCache ?: return
        val chosen = ArrayList(persons)
        if (cache.isMerge) {
            val record = Message().apply {
                msgType = 26
                sessionType = cache.sessionType
                sendName = chatName
            }
            TranslatorHelper.translateMsgToChat(context, record, chosen, cache.messages)
        } else {
            // Without merging, each cached message is sent separately, in list order, to the same
            // chosen list.
            cache.messages.forEach { TranslatorHelper.translateMsgToChat(context, it, chosen) }
        }
    }


    /**
     * The withdraw is sent as a C2C request to the message's sessionId with a fresh UUID, naming
     * the original msgId.
     */
    private fun singleWithDrawMsg(
        context:Context,
        ddMessage: Message
    ){
        val withdraw = MsgBean.Withdraw.newBuilder().setMsgId(ddMessage.msgId).build()
        val c2CMsgRequestMsg = SendMsgHelper.getC2CMsgRequestMsg(ddMessage.sessionId,withdraw,SendMsgHelper.getUUID())
        // If sendMsg returns false, nothing local changes and the user gets no feedback.
        if (ImService.sendMsg(c2CMsgRequestMsg)) {
            ddMessage.msgType = 9
            MessageDaoOpe.getInstance().updateMessage(context, ddMessage)
            EventBusUtils.sendEvent(EventBusEvent("tcp_single_chat_response", ddMessage))
            //会话实体更新
            var name = ""
            var headerUrl = ""
            // The rewritten session keeps the stored session's name and avatar. When no session
            // row exists, both become empty strings.
            val session = SessionDaoOpe.getInstance().querySessionByUid_SessionId(context, ddMessage.uid, ddMessage.sessionId)
            if (session != null) {
                name = session.name
                headerUrl = session.headerUrl
            }
            // The pinned state is looked up by appChatId, so rewriting the session row does not
            // unpin the chat.
            val openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(ddMessage.appChatId)
            SessionDaoOpe.getInstance().insertSession(context, SessionToDBUtil.getSessionDB(
                ddMessage.uid,
                name,
                headerUrl,
                0,
                ddMessage,
                isOpenTop = openTop
            ))
        }

    }

    /**
     * The group variant takes the session's name and avatar from the caller's targetName and
     * targeLogo, not from the database. It also passes an extra 2 to getSessionDB.
     */
    private fun withDrawMsg( ddMessage: Message, mContext: Context,targetName:String?,targeLogo:String?) {
        //构造撤回消息
        val withdraw = MsgBean.Withdraw.newBuilder().setMsgId(ddMessage.msgId).build()
        val groupMsgRequestMsg = SendMsgHelper.getGroupMsgRequestMsg(
            ddMessage.sessionId,targetName,targeLogo,withdraw,
            SendMsgHelper.getUUID()
        )
        //发送撤回请求
        if (ImService.sendMsg(groupMsgRequestMsg)) {
            ddMessage.msgType = 9
            MessageDaoOpe.getInstance().updateMessage(mContext, ddMessage)
            //发送eventBus通知更新界面
            EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_response", ddMessage))
            val openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(ddMessage.appChatId)
            //会话实体更新
            SessionDaoOpe.getInstance().insertSession(
                mContext,
                SessionToDBUtil.getSessionDB(
                    ddMessage.uid,
                    targetName,
                    targeLogo,
                    0,
                    ddMessage,
                    2,
                    isOpenTop = openTop
                )
            )
        }
    }

    /**
     * 复制消息
     * @param content 复制的内容
     * @param mContext 上下文
     */
    private fun copyMsg(content: String, mContext: Context) {
        // The safe cast yields null instead of throwing when the service is not a
        // ClipboardManager, and then nothing is copied.
        val clipboardManager =
            mContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboardManager?.text = content
        "已复制扫描到的内容".toast()
    }


}
