/*
 * Renders a task's activity feed, where each entry is either a discussion comment (type 0) with
 * author, text and attached files, or a log entry (type 1) with text, an optional star rating and
 * a picture grid. Each bind builds a new nested adapter for the entry's attachments. File taps go
 * to onCommentClickCallback with the entry's comment id, and picture taps go to onLogClickCallBack
 * with the entry and the picture index. Each of the two types hides the views that only the other
 * one uses, so a reused row shows nothing left over from the other type.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.GridItemDecoration
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.FileCustomBean
import com.norrarix.ddbeslibrary.bean.TaskLogListBean
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R
import com.willy.ratingbar.ScaleRatingBar
import java.util.ArrayList
import java.util.regex.Pattern

class TaskLogListAdapter constructor(context: Context, dataList: ArrayList<TaskLogListBean>, private val onLogClickCallBack: (t: TaskLogListBean, pos: Int) -> Unit, private val onCommentClickCallback: (t: FileCustomBean, commentId: String) -> Unit) : CommonAdapter<TaskLogListBean>(context, dataList, R.layout.item_task_log_dis_layout) {
    override fun bindData(holder: ViewHolder, data: TaskLogListBean, pos: Int) {
        holder.setText(R.id.tv_log_time, data.createTime)
        val ivUser: ImageView = holder.getView(R.id.iv_log_user_icon)
        val nameTv: TextView = holder.getView(R.id.tv_log_user_name)
        val disContentTv: TextView = holder.getView(R.id.tv_dis_content)
        val disRv: RecyclerView = holder.getView(R.id.rv_dis_pic_list)
        val logContentTv: TextView = holder.getView(R.id.tv_log_content)
        val logPicRv: RecyclerView = holder.getView(R.id.rv_log_pic_list)
        val ratingBar: ScaleRatingBar = holder.getView(R.id.srb_task_rating_list)
        // The rating bar starts hidden for every entry, so a type other than 0 or 1 shows none;
        // only a parsed rating makes it visible.
        ratingBar.visibility = View.GONE
        when (data.type) {
            0 -> {
                logContentTv.visibility = View.GONE
                logPicRv.visibility = View.GONE
                ratingBar.visibility = View.GONE
                ivUser.visibility = View.VISIBLE
                nameTv.visibility = View.VISIBLE
                holder.setText(R.id.tv_log_user_name, data.name)
                ImageLoaderUtils.loadImage(mContext, ivUser, data.avatar)
                if (StringUtils.isNotBlankAndEmpty(data.content)) {
                    disContentTv.visibility = View.VISIBLE
                    disContentTv.text = data.content
                } else {
                    disContentTv.visibility = View.GONE
                }
                // The file list stays hidden unless the comment has attachments.
                disRv.visibility = View.GONE
                if (!data.urls.isNullOrEmpty()) {
                    // The callback passes the tapped file together with this comment's id as a
                    // string.
                    val fileAdapter = TaskCommentFileAdapter(mContext, data.urls!!) {
                        onCommentClickCallback(it, data.commentId.toString())
                    }
                    disRv.layoutManager = LinearLayoutManager(mContext)
                    disRv.adapter = fileAdapter
                    disRv.visibility = View.VISIBLE
                }
            }
            1 -> {
                ivUser.visibility = View.GONE
                nameTv.visibility = View.GONE
                disContentTv.visibility = View.GONE
                disRv.visibility = View.GONE

                logContentTv.visibility = View.VISIBLE
                // A rating may be appended to the content as "#n#" with n from 0 to 5
                val pattern = Pattern.compile("#([0-5])#")
                val matcher = pattern.matcher(data.content)
                var ratingStar = ""
                // The loop keeps the last match, so for "done #2# #4#" the rating is 4.
                while (matcher.find()) {
                    ratingStar = matcher.group(1)
                }
                if (StringUtils.isNotBlankAndEmpty(ratingStar) && StringUtils.isNumeric(ratingStar)) {
                    // The shown text is cut at the first occurrence of that marker, so "Fixed
                    // it#4#" shows "Fixed it" with 4 stars.
                    val logContent = data.content.substring(0, data.content.indexOf("#$ratingStar#"))
                    logContentTv.text = logContent
                    ratingBar.visibility = View.VISIBLE
                    ratingBar.rating = ratingStar.toInt().toFloat()
                } else {
                    logContentTv.text = data.content
                    ratingBar.visibility = View.GONE
                }
                if (!data.urls.isNullOrEmpty()) {
                    val picList = arrayListOf<String>()
                    // Only entries with a non-blank fileUrl become pictures, so the grid index
                    // reported on a tap counts those entries and not positions in the raw urls
                    // list.
                    data.urls?.forEach {
                        if (it != null && StringUtils.isNotBlankAndEmpty(it.fileUrl)) {
                            picList.add(it.fileUrl!!)
                        }
                    }
                    val picAdapter = TaskLogFileAdapter(mContext, picList, R.layout.item_task_dis_pic,
                        object : TaskLogFileAdapter.OnTaskPicListener {
                            override fun onShow(pos: Int) {
                                onLogClickCallBack(data, pos)
                            }
                        })
                    // The pictures are laid out five to a row.
                    logPicRv.layoutManager = GridLayoutManager(mContext, 5)
                    // The decoration is added only once, because a reused row keeps its
                    // RecyclerView, and adding it on every bind would stack the spacing.
                    if (logPicRv.itemDecorationCount == 0) {
                        logPicRv.addItemDecoration(GridItemDecoration(5, DeviceUtil.dip2px(mContext, 6f), false))
                    }
                    logPicRv.adapter = picAdapter
                    logPicRv.visibility = View.VISIBLE
                } else {
                    logPicRv.visibility = View.GONE
                }
            }
        }
    }
}
