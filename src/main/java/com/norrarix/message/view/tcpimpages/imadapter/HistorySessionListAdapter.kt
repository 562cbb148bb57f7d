/*
 * Shows chat sessions in two titled sections, single chats first and then group chats. setDataList
 * rebuilds one mixed list of header Strings and Session objects, and getItemViewType tells them
 * apart by whether an entry is a String. onCreateViewHolder and onBindViewHolder use that type to
 * pick the matching layout and holder. Clicks on a session row go to the listener given to
 * setItemClickListener, which must be set before any session row is clicked.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.norrarix.message.R

class HistorySessionListAdapter constructor(private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds header Strings and Sessions in display order; onBindViewHolder casts each entry by its
     * view type, so entries must be only those two kinds.
     */
    private var dataList: ArrayList<Any> = ArrayList()

    /**
     * Reached only from session-row clicks.
     */
    private lateinit var listener:OnClickSessionListener

    //分组标题
    private var ITEM_SESSION_TYPE = 0

    //会话
    private val ITEM_SESSION = 1

    //按单聊(1)、群聊(2)分组，每组前插入标题
    fun setDataList(sessionList: ArrayList<Session>) {
        val friendList= ArrayList<Session>()
        // Sessions whose sessionType is neither 1 nor 2 land in neither list and are not shown.
        sessionList.filterTo(friendList){it.sessionType==1}

        val groupList= ArrayList<Session>()
        sessionList.filterTo(groupList){it.sessionType==2}

        dataList.clear()
        // A header is added only when its section has rows; for example, 3 single chats and no
        // group chats give 4 entries: one header followed by 3 sessions.
        if (friendList.size>0){
            dataList.add("单聊")
        }
        dataList.addAll(friendList)

        if (groupList.size>0){
            dataList.add("群聊")
        }
        dataList.addAll(groupList)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (dataList.isNotEmpty())
            dataList.size
        else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_SESSION_TYPE){
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_history_session_type_layout, parent, false)
            HistorySessionTypeViewHolder(itemView)
        }else{
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_history_session_layout, parent, false)
            HistorySessionViewHolder(itemView)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == ITEM_SESSION_TYPE) {
            val typeHolder = holder as HistorySessionTypeViewHolder
            typeHolder.initView()

            typeHolder.typeName.text = dataList[position] as String
        }else if (holder.itemViewType == ITEM_SESSION) {
            val sessionHolder = holder as HistorySessionViewHolder
            sessionHolder.initView()
            if (dataList.isNotEmpty()){
                val itemData = dataList[position] as Session

                sessionHolder.sessionName.text = itemData.name
                // Content containing a closing font tag is parsed as HTML so its styling shows;
                // other content is set as plain text.
                if (itemData.msgContent.contains("</font>")){
                    sessionHolder.historyMsg.text = Html.fromHtml(itemData.msgContent,Html.FROM_HTML_MODE_LEGACY)
                }else{
                    sessionHolder.historyMsg.text = itemData.msgContent
                }
                ImageLoaderUtils.loadImage(context, sessionHolder.sessionHeader, itemData.headerUrl)

                sessionHolder.itemView.setOnClickListener(object : OnNoDoubleClickListener {
                    override fun onNoDoubleClick(v: View) {
                        listener.onClick(v,dataList[position] as Session)
                    }
                })
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        if (dataList.isNotEmpty()){
            // For entries [header, s1, header, s2], this returns types 0, 1, 0, 1.
            return if (dataList[position] is String) ITEM_SESSION_TYPE else ITEM_SESSION
        }
        return 0
    }

    fun setItemClickListener(listener: OnClickSessionListener) {
        this.listener=listener
    }


    /**
     * Its view references are filled by initView, which onBindViewHolder calls before touching
     * them.
     */
    class HistorySessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var sessionHeader: CircleImageView
        lateinit var sessionName: TextView
        lateinit var historyMsg: TextView

        /**
         * Runs the lookups on every bind, because onBindViewHolder calls it each time.
         */
        fun initView() {
            sessionHeader = itemView.findViewById(R.id.session_header)
            sessionName = itemView.findViewById(R.id.tv_session_name)
            historyMsg = itemView.findViewById(R.id.tv_history_msg)
        }
    }

    class HistorySessionTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var typeName: TextView

        fun initView() {
            typeName = itemView.findViewById(R.id.tv_type_name)
        }
    }


    /**
     * Receives the clicked row's view and the Session bound to that row.
     */
    interface OnClickSessionListener {
        fun onClick(view: View, data: Session)
    }
}
