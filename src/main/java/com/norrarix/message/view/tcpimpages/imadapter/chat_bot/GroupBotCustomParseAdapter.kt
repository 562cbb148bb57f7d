/*
 * Displays bot message rows in a RecyclerView and copies a bot message's text to the clipboard.
 * The adapter uses each BotUIData.type directly as the view type: 1 gives a title row, 2 a content
 * row, 3 an HTML row, and 0 or any other value a combined title-and-content row. updateData swaps
 * the whole list and rebinds it, and a click on a row goes to the listener set through
 * setListener. copyRobotText works on its own from a Message, turning its extendOne JSON into
 * lines of text.
 */
package com.norrarix.message.view.tcpimpages.imadapter.chat_bot

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ext.setColor
import com.norrarix.message.R
import org.json.JSONArray
import org.json.JSONObject

class GroupBotCustomParseAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_TITLE = 1
    private val TYPE_CONTENT = 2
    /**
     * Type 0 selects the combined layout, and the else branch in onCreateViewHolder reuses that
     * same layout for unknown types.
     */
    private var TYPE_TITLE_CONTENT = 0
    private val TYPE_HTML_CONTENT = 3
    /**
     * Number of spaces placed between title and content in the combined row; every span offset in
     * onBindViewHolder adds it.
     */
    private val spaceCount = 3

    private var dataList = arrayListOf<BotUIData>()

    /**
     * TitleHolder and ContentHolder bind the same view ids and differ only in the layout inflated
     * for them.
     */
    class TitleHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val layout: ConstraintLayout? = view.findViewById(R.id.bot_item_layout)
        val titleTv: TextView? = view.findViewById(R.id.bot_right_content)
    }

    class ContentHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val layout: ConstraintLayout? = view.findViewById(R.id.bot_item_layout)
        val titleTv: TextView? = view.findViewById(R.id.bot_right_content)
    }

    /**
     * The combined styled text is written into titleTv, which is bot_left_title.
     */
    class TitleContentHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val layout: ConstraintLayout? = view.findViewById(R.id.bot_item_layout)
        val titleTv: TextView? = view.findViewById(R.id.bot_left_title)
        private val contentTv: TextView? = view.findViewById(R.id.bot_right_content)
    }

    class HTMLContentHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val layout: ConstraintLayout? = view.findViewById(R.id.layout_left)
        val titleTv: TextView? = view.findViewById(R.id.bot_msg_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_TITLE -> {
                val view = inflater.inflate(R.layout.layout_bot_title, parent, false)
                return TitleHolder(view)
            }
            TYPE_CONTENT -> {
                val view = inflater.inflate(R.layout.layout_bot_content, parent, false)
                return ContentHolder(view)
            }
            TYPE_TITLE_CONTENT -> {
                val view =
                    inflater.inflate(R.layout.layout_bot_title_and_content, parent, false)
                return TitleContentHolder(view)
            }
            TYPE_HTML_CONTENT -> {
                val view =
                    inflater.inflate(R.layout.layout_item_group_bot, parent, false)
                return HTMLContentHolder(view)
            }
            else -> {
                val view =
                    inflater.inflate(R.layout.layout_bot_title_and_content, parent, false)
                return TitleContentHolder(view)
            }
        }
    }

    /**
     * Read when a row is clicked, not when it is bound, so setting it later still affects rows
     * already shown; null makes clicks do nothing.
     */
    private var listener: MyItemClickListener? = null

    interface MyItemClickListener {
        fun setOnItemClick(item: BotUIData)
    }

    fun setListener(listener: MyItemClickListener?){
        this.listener = listener
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows.
     */
    fun updateData(list: ArrayList<BotUIData>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        return data.type
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Branches on the holder's class, which follows from the view type chosen for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        when {
            holder is TitleHolder -> {
                holder.titleTv?.text = data.title
                holder.titleTv.setColor(data.leftColor)
                holder.layout?.setOnClickListener {
                    listener?.setOnItemClick(data)
                }
            }
            holder is ContentHolder -> {
                holder.titleTv?.text = data.title
                holder.titleTv.setColor(data.leftColor)
                holder.layout?.setOnClickListener {
                    listener?.setOnItemClick(data)
                }
            }
            holder is TitleContentHolder -> {
                val builder = StringBuilder()
                for (i in 0 until spaceCount) {
                    builder.append(" ")
                }
                // Example: title "Name" and content "Bob" give "Name   Bob", ten characters with
                // the gap at indices 4 to 6.
                val s = data.title + builder.toString() + data.content
                val string = SpannableString(s)
                val style1 = StyleSpan(Typeface.BOLD)  //设置样式
                // Bold covers the title plus the gap, [0, 7) in the example; the default typeface
                // then covers the content, [7, 10).
                string.setSpan(style1, 0, data.title.length + spaceCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val typeface =
                    TypefaceSpan("default")  //给定所有的字体样式
                string.setSpan(
                    typeface,
                    data.title.length + spaceCount, data.title.length + data.content.length + spaceCount,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // both colours must be valid colour strings such as "#333333" when this layout is
                // used.
                val colorSpan = ForegroundColorSpan(Color.parseColor(data.leftColor))
                string.setSpan(colorSpan, 0, data.title.length + spaceCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val colorSpan2 = ForegroundColorSpan(Color.parseColor(data.rightColor))
                // The right colour starts one character after the title, [5, 10) in the example,
                // so it also covers the last two gap spaces and overlaps the left colour span
                // there.
                string.setSpan(
                    colorSpan2,
                    data.title.length + 1,
                    data.title.length + spaceCount + data.content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.titleTv?.text = string
                holder.layout?.setOnClickListener {
                    listener?.setOnItemClick(data)
                }
            }
            holder is HTMLContentHolder -> {
                // Same element as the outer data; title holds HTML markup and content is not
                // shown.
                val data = dataList[position]
                holder.titleTv?.text = Html.fromHtml(
                    data.title,
                    Html.FROM_HTML_MODE_LEGACY
                )
                // Clicks are taken on the whole row here, since this holder exposes no public
                // layout.
                holder.itemView.setOnClickListener {
                    listener?.setOnItemClick(data)
                }
            }
        }
    }
}

/**
 * Copies the noticeTitle line and then one line per content entry to the clipboard, then shows a
 * toast. If extendOne is not a JSON object, or a tempType 7 message fails to parse, nothing is
 * copied and no toast appears.
 */
fun copyRobotText(context: Context, bean: Message) {
    val obj: JSONObject
    val sb = StringBuilder()
    val list = arrayListOf<BotUIData>()
    try {
        obj = JSONObject(bean.extendOne.toString())
        // optString gives "" for a missing key, so the first line can be empty.
        val title = obj.optString("noticeTitle") ?: ""
        sb.append(title)
        sb.append("\n")
        // For tempType 7, content must be a JSON array of objects with leftText and rightText;
        // noticeTitle "Leave" with [{"leftText":"Days:","rightText":"2"}] copies
        // "Leave\nDays:2\n".
        if (obj.optInt("tempType") == 7) {
            // getString throws when content is missing, which lands in the catch below and returns
            // without copying.
            val content = obj.getString("content")
            val jsonContentList = JSONArray(content)
            for (i in 0 until jsonContentList.length()) {
                val jsonContent = jsonContentList.optString(i)
                val contentDTO = JSONObject(jsonContent)
                val type = contentDTO.optInt("type")
                val leftVaule = contentDTO.optString("leftText") ?: ""
                val rightValue = contentDTO.optString("rightText") ?: ""
                // optString turns a JSON null into the text "null", which is mapped back to empty
                // here.
                val richValue = if (rightValue == "null") "" else rightValue
                val e = BotUIData(
                    type = type,
                    title = leftVaule,
                    content = richValue,
                    leftColor = "",
                    rightColor = ""
                )
                list.add(e)
            }
            for (data in list) {
                sb.append(data.title ?: "")
                sb.append("")
                sb.append(data.content ?: "")
                sb.append("\n")
            }
            val msg = sb.toString()
            XUtil.toClipboard(context, msg) {}
            "已复制到剪贴板".toast()
            return
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }
    // Any other tempType treats content as a JSON array of strings, one line each, so title "T"
    // with ["a","b"] copies "T\na\nb\n"; obj is always assigned here because the catch above
    // returns.
    try {
        val content = obj.getString("content") ?: ""
        val jsonContentList = JSONArray(content)
        for (i in 0 until jsonContentList.length()) {
            val jsonContent = jsonContentList.optString(i)
            val e = BotUIData(
                type = 3,
                title = jsonContent ?: "",
                content = "",
                leftColor = "",
                rightColor = ""
            )
            list.add(e)
        }
        for (data in list) {
            data.title
            sb.append(data.title)
            sb.append("")
            sb.append(data.content ?: "")
            sb.append("\n")
        }
        val msg = sb.toString()
        XUtil.toClipboard(context, msg) {}
    } catch (e: Exception) {
        // content is not a JSON array, copy it as a single plain text entry
        try {
            // optString gives "" when content is absent, so the copy still holds the title line
            // and an empty line.
            val jsonContent: String = obj.optString("content")
            val list01 = arrayListOf<BotUIData>()
            val e = BotUIData(
                type = 3,
                title = jsonContent,
                content = "",
                leftColor = "",
                rightColor = ""
            )
            list01.add(e)
            for (data in list01) {
                data.title
                sb.append(data.title)
                sb.append("")
                sb.append(data.content ?: "")
                sb.append("\n")
            }
            val msg = sb.toString()
            XUtil.toClipboard(context, msg) {}
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }
    // The toast runs after either successful copy, and a failure while showing it is only printed.
    try {
        "已复制到剪贴板".toast()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
