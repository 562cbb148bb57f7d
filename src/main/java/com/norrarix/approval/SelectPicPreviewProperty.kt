/*
 * Shows read-only pictures for an approval widget. initView parses data.content as a list of
 * ApprovalDetailFileBean into detailPicList and renders it in a five-column grid with the delete
 * and progress views hidden. Tapping a picture passes its position and every URL to listener,
 * which is read at tap time, so it may be set after initView. getResult returns the stored content
 * unchanged, while getShortContent counts data.selectFileResult rather than the parsed list.
 */
package com.norrarix.approval

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.data.ApprovalDetailFileBean
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil

class SelectPicPreviewProperty(private val data: WidgetInfo, private val rootView: View) : AprProperty {
    lateinit var required: TextView
    lateinit var title: TextView
    lateinit var content: TextView
    private lateinit var addPic: ImageView
    private lateinit var rvList: RecyclerView
    lateinit var detailAdapter: MyAdapter<ApprovalDetailFileBean>
    private val detailPicList: ArrayList<ApprovalDetailFileBean> = ArrayList()

    @SuppressLint("SetTextI18n")
    fun initView() {
        required = rootView.findViewById(R.id.tv_required)
        title = rootView.findViewById(R.id.tv_title)
        content = rootView.findViewById(R.id.tv_content)
        addPic = rootView.findViewById(R.id.iv_add_pic)
        rvList = rootView.findViewById(R.id.rv_list)
        detailPicList.clear()
        // Missing, empty or unparsable content leaves detailPicList empty, which keeps the grid at
        // its layout visibility and adds the "未添加" suffix to the title.
        if (data.content != null && data.content!!.isNotEmpty()) {
            val preCheck =
                try {
                    GsonUtil.getList2(data.content, ApprovalDetailFileBean::class.java)
                } catch (e: Exception) {
                    null
                }
            if (!preCheck.isNullOrEmpty()) {
                detailPicList.addAll(preCheck)
            }
        }
        title.text = if (detailPicList.isEmpty()) data.title + "：未添加" else data.title
        content.visibility = View.GONE
        addPic.visibility = View.GONE
        if (detailPicList.size > 0) {
            rvList.visibility = View.VISIBLE
        }
        detailAdapter = MyAdapter(
            rootView.context,
            R.layout.item_pic_list_detail,
            detailPicList,
            { position, data, itemView ->
                val iv_del = itemView.findViewById<ImageView>(R.id.iv_del)
                val iv_pic = itemView.findViewById<ImageView>(R.id.iv_pic)
                val iv_progress = itemView.findViewById<ImageView>(R.id.iv_progress)
                val tv_progress = itemView.findViewById<TextView>(R.id.tv_progress)
                iv_progress.visibility = View.GONE
                tv_progress.visibility = View.GONE
                iv_del.visibility = View.GONE
                // Inside this lambda data is the row's ApprovalDetailFileBean, not the WidgetInfo,
                // so data.url is the picture for this cell.
                XUtil.loadImage(this@SelectPicPreviewProperty.rootView.context, iv_pic, data.url)
                iv_pic.setOnClickListener {
                    // With no listener set the tap does nothing; the URL list is rebuilt on each
                    // tap from detailPicList in grid order.
                    listener?.onPreview(position, ArrayList(detailPicList.map { it.url }))
                }
            }, { _, _, _ ->
            }
        )
        rvList.layoutManager = GridLayoutManager(rootView.context, 5)
        required.visibility = View.GONE
        rvList.adapter = detailAdapter
    }
    var listener: OnSelectPicListener? = null
    override fun getType(): Int {
        return data.type
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * Nothing here edits data.content, so the result is the same JSON that was parsed for display.
     */
    override fun getResult(): String {
        return data.content!!
    }

    override fun getShortContent(): String {
        // A null or empty selection gives the title with a count of 0.
        return if (data.selectFileResult != null && data.selectFileResult!!.isNotEmpty()) {
            data.title + ":" + data.selectFileResult!!.size + "张图片"
        } else {
            data.title + ":0张图片"
        }
    }
}
