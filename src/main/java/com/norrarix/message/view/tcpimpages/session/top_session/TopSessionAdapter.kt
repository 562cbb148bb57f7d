package com.norrarix.message.view.tcpimpages.session.top_session

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.message.R
import java.util.ArrayList

class TopSessionAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TYPE_BUTTON: Int = 0
    private val TYPE_SESSION = 1
    private var isFold: Boolean = true

    private var dataList: ArrayList<TopSessionData> = arrayListOf()
    private var originList: ArrayList<TopSessionData> = arrayListOf()

    class TopSessionHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val layout: ConstraintLayout? = viewItem.findViewById(R.id.top_session_layout)
        val avatarIv: ImageView? = viewItem.findViewById(R.id.top_session_avatar)
        val nameTv = viewItem.findViewById<TextView>(R.id.top_session_name)
        val unReadTv = viewItem.findViewById<TextView>(R.id.top_session_unread_count)
        val unReadDot = viewItem.findViewById<TextView>(R.id.top_session_unread_count_dot)
    }

    class TopSessionButtonHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val layout = viewItem.findViewById<ConstraintLayout>(R.id.top_session_btn_layout)
        val icon = viewItem.findViewById<ImageView>(R.id.top_session_icon)
        val unRead = viewItem.findViewById<TextView>(R.id.top_session_unread_count)
        val btnName = viewItem.findViewById<TextView>(R.id.top_session_name)
    }

    override fun getItemViewType(position: Int): Int {
        val data = dataList.get(position)
        if (!data.isButton) {
            return TYPE_SESSION
        }
        return TYPE_BUTTON
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)

        if (viewType == TYPE_SESSION) {
            val view: View =
                layoutInflater.inflate(R.layout.layout_item_top_session, parent, false)
            return TopSessionHolder(view)
        } else if (viewType == TYPE_BUTTON) {
            val view: View =
                layoutInflater.inflate(R.layout.layout_item_top_session_btn, parent, false)
            return TopSessionButtonHolder(view)
        }

        val view: View =
            layoutInflater.inflate(R.layout.layout_item_top_session, parent, false)
        return TopSessionHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val data = dataList.get(position)

        val unReadCount = data.session?.notReadCount ?: 0

        if (holder is TopSessionHolder) {

            val headerUrl = data.session?.headerUrl

            val context = holder.avatarIv!!.context
            buildImage(context, data.session, holder.avatarIv)

            holder.nameTv?.text = data.session?.name ?: ""

            // Muted sessions (or no session) show only a dot instead of the count
            if (data.session?.noDisturb != 0) {
                holder.unReadTv?.visibility = View.INVISIBLE
                holder.unReadDot?.visibility = if (unReadCount > 0) View.VISIBLE else View.INVISIBLE
            } else {
                holder.unReadTv?.visibility = if (unReadCount > 0) View.VISIBLE else View.GONE
                holder.unReadDot?.visibility = View.GONE
                holder.unReadTv?.text = if (unReadCount > 99) "99+" else unReadCount.toString()
            }

            // Click has no action
            holder.layout?.setOnClickListener {
            }

        } else if (holder is TopSessionButtonHolder) {

            if (isFold) {
                holder.unRead?.text =
                    if ((data.hiddenItemCount ?: 0) > 99) "99+" else (data.hiddenItemCount ?: 0).toString()
                holder.btnName?.text = "展开"
                holder.unRead?.visibility = View.VISIBLE
                holder.icon?.setImageResource(R.drawable.top_session_btn_icon)
            } else {
                holder.unRead?.text = ""
                holder.unRead?.visibility = View.INVISIBLE
                holder.btnName?.text = "收起"
                holder.icon?.setImageResource(R.drawable.top_session_close)
            }

            if (data.hiddenItemCount == null || data.hiddenItemCount <= 0) {
                holder.unRead?.visibility = View.INVISIBLE
            }

            // Click has no action
            holder.layout?.setOnClickListener {
            }
        }
    }

    private fun buildImage(context: Context, bean: Session?, imageView: ImageView?) {
        if (bean == null || imageView == null) {
            return
        }
        if (bean.sessionType == 10000) {
            imageView.setImageResource(R.drawable.system_notification_icon)
        } else if (bean.sessionType == 20000) {
            ImageLoaderUtils.showRoundedImg(context, bean.headerUrl, imageView, 8)
        } else if (bean.sessionType == 30000) {
            imageView.setImageResource(R.drawable.approval_session_logo)
        } else if (bean.sessionType == 80000) { //金蝶
            imageView.setImageResource(R.drawable.ic_kingdee)
        } else if (bean.sessionType == 60000) { // 票务提醒
            imageView.setImageResource(R.drawable.ic_ticket)
        } else if (bean.sessionType == 90000) { //悦行
            imageView.setImageResource(R.drawable.ic_train)
        } else if (bean.sessionType == 70000) { //企业事项
            imageView.setImageResource(R.drawable.ic_matter)
        } else if (bean.sessionType == 40000) { //云文档公司
            imageView.setImageResource(com.norrarix.ddbeslibrary.R.drawable.icon_msg_cooperation_company)
        } else if (bean.sessionType == 110000) { //家管
            imageView.setImageResource(com.norrarix.ddbeslibrary.R.drawable.session_gener_management)
        } else if (bean.sessionType == 1
            || bean.sessionType == 2
            || bean.sessionType == 50000
        ) {
            ImageLoaderUtils.showRoundedImg(context, bean.headerUrl, imageView, 8)
        } else {
            ImageLoaderUtils.showRoundedImg(context, bean.headerUrl, imageView, 8)
        }
    }
}
