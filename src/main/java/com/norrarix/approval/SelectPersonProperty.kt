/*
 * Shows a widget's chosen people in a five-column grid capped at ten cells, and serializes the
 * selection back to JSON. initView must run first. Its initData step fills data.selectCopyResult
 * from stored JSON when absent, then copies a capped view into showPersonList before the adapter
 * is built over that list. getResult later turns data.selectCopyResult into user ids and writes
 * that JSON into data.content.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.adapter.AprDetailCopyPersonAdapter
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil

class SelectPersonProperty(private val data: WidgetInfo, private val rootView: View, private val onShowMore: (SearchMemberBean?) -> Unit) :
    AprProperty {
    lateinit var tvTitle: TextView
    private lateinit var rvList: RecyclerView
    private lateinit var adapter: AprDetailCopyPersonAdapter
    private val showPersonList: ArrayList<SearchMemberBean> = ArrayList()
    private val spanCount = 5

    fun initView() {
        tvTitle = rootView.findViewById(R.id.tv_title)
        // Types 30 and 31 skip the title status styling that other types get from
        // AprUtil.initTitleStatus.
        if (data.type !in arrayOf(30, 31)) {
            AprUtil.initTitleStatus(tvTitle, data.isEdit)
        }
        rvList = rootView.findViewById(R.id.rv_list)
        initData()
        adapter = AprDetailCopyPersonAdapter(rootView.context, showPersonList, onShowMore)
        tvTitle.text = data.title
        rvList.layoutManager = GridLayoutManager(rootView.context, spanCount)
        rvList.adapter = adapter
        val tvContent = rootView.findViewById<TextView>(R.id.tv_content)
        if (data.type in arrayOf(30, 31)) {
            if (data.type == 31) {
                tvContent.visibility = View.GONE
            } else {
                var content = ""
                if (data.prompt.isNotBlank()) {
                    content =
                        if (data.prompt != "0") try {
                            XUtil.turnToTimeStr(data.prompt.toLong(), "yyyy-MM-dd HH:mm")
                        } catch (e: Exception) {
                            ""
                        } else {
                            ""
                        }
                }
                tvContent.text = content
                tvContent.visibility = View.VISIBLE
            }
            // The grid is made visible only when there is someone to show; for other types its
            // visibility is left as the layout sets it.
            if (showPersonList.size > 0) {
                rvList.visibility = View.VISIBLE
            }
        }
    }

    private fun initData() {
        showPersonList.clear()
        // Only a null selection is rebuilt; an existing list, even an empty one, is reused. In
        // edit mode the new list stays empty; otherwise content is parsed as a SearchMemberBean
        // array, and bad JSON leaves it empty.
        if (data.selectCopyResult == null) {
            data.selectCopyResult = ArrayList()
            if (!data.isEdit) {
                if (data.content != null && data.content!!.isNotEmpty()) {
                    val preCheck =
                        try {
                            GsonUtil.fromJson(
                                data.content,
                                Array<SearchMemberBean>::class.java
                            )
                        } catch (e: Exception) {
                            null
                        }
                    preCheck?.toMutableList()?.let { data.selectCopyResult!!.addAll(it) }
                }
            }
        }
        if (data.selectCopyResult!!.isNotEmpty()) {
            val preCount = spanCount * 2
            // With more than ten people, the first nine are shown and the tenth cell becomes a
            // "--" entry, e.g. 12 people give 9 members plus "--", so the grid never exceeds two
            // rows.
            if (data.selectCopyResult!!.size > preCount) {
                for (i in 0 until data.selectCopyResult!!.size) {
                    if (i >= preCount - 1) {
                        showPersonList.add(SearchMemberBean("--"))
                        break
                    } else {
                        showPersonList.add(data.selectCopyResult!![i])
                    }
                }
            } else {
                showPersonList.addAll(data.selectCopyResult!!)
            }
        }
    }

    override fun getType(): Int {
        return data.type
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun getResult(): String {
        val result =
            if (data.selectCopyResult == null) ArrayList<String?>()
            else ArrayList(
                (0 until data.selectCopyResult!!.size - 1).map { data.selectCopyResult!![it].userId }
            )
        data.content = GsonUtil.toJson(result)
        return data.content!!
    }

    override fun getShortContent(): String {
        return ""
    }
}
