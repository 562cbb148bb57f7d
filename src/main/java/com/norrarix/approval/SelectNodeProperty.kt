/*
 * Runs an approval form field whose value is an ordered list of members. initView binds the views
 * and loads the current selection, and a listener opens an external picker whose JSON reply comes
 * back through checkResult. onDel removes entries. The selection lives in selectNodeList and is
 * copied into data.selectNodeResult. It is also cached as JSON in BaseApplication.approCacheMap
 * under modelId + widgetId + "nodeResult", so a new instance restores it. In edit mode, index 0
 * holds an empty placeholder drawn as the add button. initView must run before checkResult or
 * onDel, since updateView uses the adapter and views it sets.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.miravia.lib.cachedweb.LogUtil

class SelectNodeProperty(
        val data: WidgetInfo,
        private val rootView: View
) : AprProperty {
    /**
     * Called with this property when the user asks to add members, either from the standalone add
     * view or from the placeholder item.
     */
    var listener: OnSelectNodeListener? = null

    private lateinit var topLine: View
    private lateinit var title: TextView

    private lateinit var tvHint: TextView
    private lateinit var middleLine: View

    private lateinit var rvList: RecyclerView
    private lateinit var addPic: View

    lateinit var adapter: MyAdapter<SearchMemberBean>

    /** In edit mode the first list entry acts as the "add" button. */
    private val placeHolderData = SearchMemberBean()
    /**
     * Backing list handed straight to the adapter, so every change must be followed by
     * notifyDataSetChanged, which updateView does.
     */
    private val selectNodeList = ArrayList<SearchMemberBean>()

    /**
     * Only request code 2001 is handled. The picked members are appended after the existing
     * entries with no de-duplication, so a member picked twice appears twice.
     */
    override fun checkResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        when (requestCode) {
            2001 -> {
                val data = intent?.getStringExtra("members")
                try {
                    if (data != null && data.isNotEmpty()) {
                        val resultList = GsonUtil.getList2(data, SearchMemberBean::class.java)
                        if (resultList != null && resultList.isNotEmpty()) {
                            updateData(resultList)
                        }
                    }
                } catch (e: Exception) {

                }
                // Returns true even when the extra is missing, empty or fails to parse, so the
                // caller treats the result as consumed.
                return true
            }
        }

        return false
    }

    /**
     * Appending keeps the edit-mode placeholder at index 0.
     */
    private fun updateData(list: List<SearchMemberBean>) {
        LogUtil.showLog(selectNodeList)
        selectNodeList.addAll(list)
        updateView()
    }

    fun initView() {
        title = rootView.findViewById(R.id.tv_title)
        tvHint = rootView.findViewById(R.id.tv_hint)
        topLine = rootView.findViewById(R.id.line_top)
        middleLine = rootView.findViewById(R.id.line_middle)

        rvList = rootView.findViewById(R.id.rv_list)
        addPic = rootView.findViewById(R.id.cl_add_node)

        // Must run before the adapter is built, because the adapter is given selectNodeList.
        initData()
        if (!data.isEdit) {
            XUtil.hideView(title, topLine, tvHint, middleLine)
        } else {
            XUtil.showView(title, topLine, tvHint, middleLine)
        }
        adapter = MyAdapter(rootView.context, R.layout.item_approval_list_2, selectNodeList,
                onBindItem = { position: Int, data: SearchMemberBean, itemView: View ->
                    val imgDel = itemView.findViewById<ImageView>(R.id.iv_del)
                    val imgPic = itemView.findViewById<CircleImageView>(R.id.iv_pic)
                    val name = itemView.findViewById<TextView>(R.id.tv_name)
                    XUtil.showView(name)
                    name.text = data.name

                    if (this.data.isEdit) {
                        // In edit mode, position 0 is the placeholder: it has no delete button and
                        // no arrow, and shows the add icon.
                        if (position == 0) {
                            imgDel.visibility = View.GONE
                            itemView.findViewById<ImageView>(R.id.arrow_tag_iv).visibility = View.GONE
                            imgPic.setImageResource(R.drawable.ic_add_2)
                        } else {
                            imgDel.visibility = View.VISIBLE
                            // The arrow shows between entries but not after the last one. With
                            // [placeholder, A, B], only A shows an arrow.
                            if (position == selectNodeList.lastIndex) {
                                itemView.findViewById<ImageView>(R.id.arrow_tag_iv).visibility = View.GONE
                            } else {
                                itemView.findViewById<ImageView>(R.id.arrow_tag_iv).visibility = View.VISIBLE
                            }
                            XUtil.loadRoundImage(rootView.context, data.headimg, imgPic, DeviceUtil.dip2px(rootView.context, 4f))
                            // The bound item is passed on, and onDel removes it by object rather
                            // than by position.
                            imgDel.setOnClickListener {
                                onDel(position, data)
                            }
                        }
                    }
                },
                onItemClick = { position: Int, data: SearchMemberBean, itemView: View ->
                    if (this.data.isEdit) {
                        // Only the placeholder opens the picker. Taps on member entries do
                        // nothing.
                        if (position == 0) {
                            listener?.onSelect(this)
                        }
                    }
                })
        if (this.data.isEdit) {
            addPic.setOnClickListener {
                listener?.onSelect(this)
            }

            // A size above 1 means the list holds at least one entry besides the placeholder. With
            // only the placeholder, the separate add view replaces the list.
            if (selectNodeList.size > 1) {
                addPic.visibility = View.GONE
                rvList.visibility = View.VISIBLE
            } else {
                addPic.visibility = View.VISIBLE
                rvList.visibility = View.GONE
            }
        } else {
            addPic.visibility = View.GONE
            rvList.visibility = View.VISIBLE
        }

        // Entries are laid out six per row.
        rvList.layoutManager = GridLayoutManager(rootView.context, 6)
        rvList.adapter = adapter
    }

    private fun initData() {
        // A cached selection from an earlier instance overrides whatever selectNodeResult held.
        if (BaseApplication.approCacheMap.keys.contains(data.modelId + data.widgetId + "nodeResult")) {
            val nodeJson = BaseApplication.approCacheMap[data.modelId + data.widgetId + "nodeResult"]
            if (nodeJson != null) {
                data.selectNodeResult = GsonUtil.fromJson(nodeJson, Array<SearchMemberBean>::class.java)?.toMutableList()
            }
        }
        selectNodeList.clear()
        // With nothing selected or cached, edit mode starts from just the placeholder. Read-only
        // mode parses data.content as a JSON array of members, and bad JSON is swallowed, leaving
        // the list empty.
        if (data.selectNodeResult.isNullOrEmpty()) {
            data.selectNodeResult = ArrayList<SearchMemberBean>()
            if (this.data.isEdit) {
                data.selectNodeResult!!.add(placeHolderData)
            }
            if (!this.data.isEdit && !this.data.content.isNullOrEmpty()) {
                try {
                    val resultList = GsonUtil.fromJson(this.data.content, Array<SearchMemberBean>::class.java)?.toMutableList()
                    if (resultList != null) {
                        data.selectNodeResult!!.addAll(resultList)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // From here on selectNodeResult is non-null, which the !! uses in later methods depend on.
        selectNodeList.addAll(data.selectNodeResult!!)
    }

    private fun onDel(position: Int, member: SearchMemberBean) {
        // realIndex is only logged. remove drops the first entry equal to member.
        val realIndex = selectNodeList.indexOf(member)
        LogUtil.showLog("position = $position, realIndex = $realIndex")
        selectNodeList.remove(member)
        updateView()
    }

    /**
     * Refreshes the list, copies it into selectNodeResult, and rewrites the cache. Then it toggles
     * between list and add view using the same size above 1 rule as initView.
     */
    private fun updateView() {
        adapter.notifyDataSetChanged()
        data.selectNodeResult!!.clear()
        data.selectNodeResult!!.addAll(selectNodeList)
        BaseApplication.approCacheMap[data.modelId + data.widgetId + "nodeResult"] = GsonUtil.toJson(data.selectNodeResult)

        if (selectNodeList.size > 1) {
            addPic.visibility = View.GONE
            rvList.visibility = View.VISIBLE
        } else {
            addPic.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }
    }

    override fun getType(): Int {
        return data.type
    }

    override fun getResult(): String {
        val userIds = ArrayList<String?>()
        if (!data.selectNodeResult.isNullOrEmpty()) {
            // Skips index 0. For [placeholder, A, B] the result is A's and B's userIds, serialized
            // as a JSON array.
            for (i in 1 until data.selectNodeResult!!.size) {
                userIds.add(data.selectNodeResult!![i].userId)
            }
        }

        // Writing content here also changes what initData would parse in read-only mode.
        data.content = GsonUtil.toJson(userIds)
        return data.content!!
    }

    override fun getShortContent(): String {
        // Counts entries after index 0. A size of 2 shows that member's name, and a size of 3
        // shows "2位成员".
        return data.title + ":" + if (!data.selectNodeResult.isNullOrEmpty()) {
            if (data.selectNodeResult!!.size == 2) {
                data.selectNodeResult!![1].name
            } else {
                "${data.selectNodeResult!!.size - 1}位成员"
            }
        } else {
            "0位成员"
        }
    }
}
