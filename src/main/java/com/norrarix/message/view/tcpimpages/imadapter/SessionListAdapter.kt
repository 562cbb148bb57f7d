/*
 * Binds each Session in list to a row inflated from item_session_layout, and passes taps and long
 * presses to a listener that can be set at any time after construction. The adapter reads list
 * directly and never copies it, so whoever refills the list must notify the adapter afterwards, as
 * RecyclerView requires. Rows are recycled, so every bind sets each view on both branches of each
 * choice; otherwise a badge, dot or tint left by an earlier session would stay on the row.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.message.R
import com.norrarix.message.util.TimeUtils

/**
 * The conversation list: avatar, name, the last message (the session keeps it as HTML, e.g. the
 * red "[有人@你]"), its time, the unread count (a muted session shows a dot instead) and a tinted
 * background for pinned sessions. list is the fragment's own list, refilled in place.
 */
class SessionListAdapter(private val context: Context, val list: ArrayList<Session>) :
    RecyclerView.Adapter<SessionListAdapter.SessionHolder>() {

    /**
     * Stays null until setItemListener is called; taps on rows before then do nothing.
     */
    private var listener: OnTcpSessionClickListener? = null

    fun setItemListener(listener: OnTcpSessionClickListener) {
        this.listener = listener
    }

    class SessionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.iv_session_avatar)
        val unread: TextView = itemView.findViewById(R.id.tv_session_unread)
        val name: TextView = itemView.findViewById(R.id.tv_session_name)
        val time: TextView = itemView.findViewById(R.id.tv_session_time)
        val content: TextView = itemView.findViewById(R.id.tv_session_content)
        val disturb: ImageView = itemView.findViewById(R.id.iv_session_disturb)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionHolder =
        SessionHolder(LayoutInflater.from(context).inflate(R.layout.item_session_layout, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SessionHolder, position: Int) {
        val session = list[position]
        holder.name.text = session.name ?: ""
        // msgContent is parsed as HTML, so its tags show as styled text rather than raw markup; a
        // null content shows as an empty row text.
        holder.content.text = Html.fromHtml(session.msgContent ?: "", Html.FROM_HTML_MODE_LEGACY)
        // A time of 0 or less means there is no message time, and the field is cleared instead of
        // formatted.
        holder.time.text = if (session.msgTime > 0) TimeUtils.getTime(session.msgTime) else ""
        XUtil.loadImage(context, holder.avatar, session.headerUrl ?: "")
        val muted = session.noDisturb == 1
        holder.disturb.visibility = if (muted) View.VISIBLE else View.GONE
        // The branch order matters. No unread messages hides the badge even for a muted session. A
        // muted session with unread messages shows the badge with no text, as a dot. Otherwise the
        // count is capped, so 7 shows "7" and 150 shows "99+".
        when {
            session.notReadCount <= 0 -> holder.unread.visibility = View.GONE
            muted -> {
                holder.unread.visibility = View.VISIBLE
                holder.unread.text = ""
            }
            else -> {
                holder.unread.visibility = View.VISIBLE
                holder.unread.text = if (session.notReadCount > 99) "99+" else session.notReadCount.toString()
            }
        }
        // Both colours are set explicitly, so a recycled row that was pinned before loses its
        // tint.
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(context, if (session.sessionTop == 1) R.color.main_background else R.color.white)
        )
        // adapterPosition is read when the tap happens, not captured at bind time, so it follows
        // later inserts and removals; it can be RecyclerView.NO_POSITION while the row is being
        // removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            // The name is the one captured at bind time. Returning true consumes the long press,
            // so no ordinary click follows it.
            listener?.onLongClick(it, holder.adapterPosition, session.name ?: "")
            true
        }
    }
}
