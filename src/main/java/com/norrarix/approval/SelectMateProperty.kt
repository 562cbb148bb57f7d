/*
 * Drives a member-picker form field. It restores the chosen members from a per-field cache string
 * or from the field's saved content, and shows them in a six-column grid. Each change is written
 * back into the field data and the cache. In edit mode the list starts with a placeholder entry
 * that renders as the add button. Tapping it, or the standalone add icon or title, hands control
 * to the listener, and picked members come back through checkResult. initView must run before
 * checkResult or any delete, since both use the adapter and views it sets up.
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

class SelectMateProperty(val data: WidgetInfo, private val rootView: View) : AprProperty {

    /**
     * Backing list the adapter renders. updateView copies it into data.selectCopyResult, so the
     * two hold the same entries after every change made here.
     */
    private val selectMateList = mutableListOf<SearchMemberBean>()

    lateinit var tv_title: TextView
    lateinit var tv_content: TextView
    var listener: OnSelectMateListener? = null
    lateinit var rvList: RecyclerView
    lateinit var adapter: MyAdapter<SearchMemberBean>

    lateinit var addPic: ImageView
    lateinit var addTitle: TextView

    // In edit mode index 0 of the list holds this entry as the "add" button
    private val placeHolderData by lazy {
        SearchMemberBean()
    }

    fun initView() {
        tv_content = rootView.findViewById(R.id.tv_content)
        tv_title = rootView.findViewById(R.id.tv_title)
        rvList = rootView.findViewById(R.id.rv_list)
        // initData has to fill selectMateList before the adapter is built, because the adapter is
        // handed this same list instance rather than a snapshot.
        initData()
        adapter = MyAdapter(
            rootView.context, if (data.isEdit) R.layout.item_mate_list_2 else R.layout.item_mate_list_detail,
            selectMateList,
            { index, t, holder ->
                val deleteIv = holder.findViewById<ImageView>(R.id.iv_del)
                val picView = holder.findViewById<CircleImageView>(R.id.iv_pic)
                val nameTv = holder.findViewById<TextView>(R.id.tv_name)
                XUtil.showView(nameTv)
                nameTv.text = t.name

                if (data.isEdit) {
                    // In edit mode, position 0 is the placeholder entry, so it gets the add icon
                    // and no delete button.
                    if (index == 0) {
                        deleteIv.visibility = View.GONE
                        holder.findViewById<ImageView>(R.id.add_tag_iv).visibility = View.GONE
                        picView.setImageResource(R.drawable.ic_add_2)
                    } else {
                        deleteIv.visibility = View.VISIBLE
                        // The add_tag_iv marker shows on every member cell except the last one.
                        if (index == selectMateList.lastIndex) {
                            holder.findViewById<ImageView>(R.id.add_tag_iv).visibility = View.GONE
                        } else {
                            holder.findViewById<ImageView>(R.id.add_tag_iv).visibility = View.VISIBLE
                        }
                        XUtil.loadRoundImage(
                            rootView.context,
                            t.headimg,
                            picView,
                            DeviceUtil.dip2px(rootView.context, 4f)
                        )
                        // The delete handler uses the position captured at bind time. updateView
                        // calls notifyDataSetChanged, which rebinds the remaining cells with their
                        // new positions.
                        deleteIv.setOnClickListener {
                            onDel(index)
                        }
                    }
                } else {
                    DeviceUtil.getTextWidth("担当办公设置()", nameTv.textSize)
                    deleteIv.visibility = View.GONE
                    XUtil.loadRoundImage(
                        rootView.context,
                        t.headimg,
                        picView,
                        DeviceUtil.dip2px(rootView.context, 4f)
                    )
                }
            },
            { index, t, view ->
                if (data.isEdit) {
                    // Only the placeholder cell opens the picker; taps on member cells do nothing.
                    if (index == 0) {
                        listener?.onSelect(this)
                    }
                }
            }
        )

        addPic = rootView.findViewById(R.id.iv_add_pic)
        addTitle = rootView.findViewById(R.id.tv_copy_title)

        addPic.setOnClickListener {
            listener?.onSelect(this)
        }
        addTitle.setOnClickListener {
            listener?.onSelect(this)
        }

        // When the list holds no real member (only the add entry in edit mode, or nothing),
        // the standalone add button replaces the grid.
        if (selectMateList.size > (if (data.isEdit) 1 else 0)) {
            addPic.visibility = View.GONE
            addTitle.visibility = View.GONE
            rvList.visibility = View.VISIBLE
        } else {
            addPic.visibility = View.VISIBLE
            addTitle.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }
        // Six columns per row.
        rvList.layoutManager = GridLayoutManager(rootView.context, 6)
        rvList.adapter = adapter
    }


    private fun initData() {
        // The cache key joins modelId, widgetId and a fixed suffix. A cached string found here
        // replaces whatever selection the field data already held.
        if (BaseApplication.approCacheMap.containsKey(
                data.modelId + data.widgetId + "copyResult"
            )
        ) {
            val json = BaseApplication.approCacheMap[data.modelId + data.widgetId + "copyResult"]
            json?.let {
                data.selectCopyResult = GsonUtil.fromJson(it, Array<SearchMemberBean>::class.java)?.toMutableList()
            }
        }
        selectMateList.clear()
        // The list is rebuilt only when there is no selection. Saved content is parsed only in
        // view mode, and a parse failure leaves the list empty. For example, edit mode with
        // nothing cached yields just the placeholder.
        if (data.selectCopyResult.isNullOrEmpty()) {
            data.selectCopyResult = mutableListOf()
            if (data.isEdit) {
                data.selectCopyResult!!.add(placeHolderData)
            }
            if (data.isEdit.not() && data.content?.isNotEmpty() == true) {
                try {
                    data.selectCopyResult!!.addAll(
                        GsonUtil.fromJson(
                            data.content,
                            Array<SearchMemberBean>::class.java
                        )?.toMutableList() ?: mutableListOf()
                    )
                } catch (e: Exception) {

                }
            }
        }
        // selectCopyResult is non-null at this point, since every branch above either leaves a
        // non-empty list or assigns a new one.
        selectMateList.addAll(data.selectCopyResult!!)
    }

    private fun onDel(index: Int) {
        selectMateList.removeAt(index)
        updateView()
    }

    override fun checkResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // For request code 3001 this returns true even when the extra is missing, empty or
        // unparseable. Any other code returns false and leaves the field untouched.
        if (requestCode == 3001) {
            val json = intent?.getStringExtra("members")
            try {
                if (json != null && json.isNotEmpty()) {
                    GsonUtil.fromJson(json, Array<SearchMemberBean>::class.java)
                        ?.toMutableList()
                        ?.let { list ->
                            if (list.isNotEmpty()) {
                                updateData(list)
                            }
                        }
                }
            } catch (e: Exception) {

            }


            return true
        }

        return false
    }

    private fun updateData(members: MutableList<SearchMemberBean>) {
        // New members are appended after the existing entries, so the placeholder stays at
        // position 0.
        selectMateList.addAll(members)
        updateView()
    }

    /**
     * Refreshes the grid, mirrors the list into the field data and stores it as JSON under the
     * same cache key, so initData restores it next time.
     */
    private fun updateView() {
        adapter.notifyDataSetChanged()
        data.selectCopyResult!!.clear()
        data.selectCopyResult!!.addAll(selectMateList)
        BaseApplication.approCacheMap[data.modelId + data.widgetId + "copyResult"] =
            GsonUtil.toJson(data.selectCopyResult)
        // The grid appears once more than one entry exists. For example, the placeholder plus one
        // picked member gives size 2, so the grid shows.
        if (selectMateList.size > 1) {
            addPic.visibility = View.GONE
            addTitle.visibility = View.GONE
            rvList.visibility = View.VISIBLE
        } else {
            addPic.visibility = View.VISIBLE
            addTitle.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }
    }

    override fun getType(): Int = data.type

    override fun getResult(): String {
        val idList = if (data.selectCopyResult == null) {
            mutableListOf<String?>()
        } else {
            val list = mutableListOf<String?>()
            // Starts at position 1, so the first entry is left out. For example, a list of the
            // placeholder, A and B yields the userIds of A and B, which are also stored in
            // data.content.
            for (index in 1 until data.selectCopyResult!!.size) {
                list.add(data.selectCopyResult!![index].userId)
            }
            list
        }
        data.content = GsonUtil.toJson(idList)
        return data.content!!
    }

    override fun getShortContent(): String = data.title + ":" + (
            if (data.selectCopyResult == null || data.selectCopyResult!!.isEmpty()) {
                "0位成员"
            } else {
                // With exactly two entries, the one member after the first is named. Otherwise the
                // count leaves out the first entry; for example, size 4 gives 3.
                if (data.selectCopyResult!!.size == 2) {
                    data.selectCopyResult!![1].name
                } else {
                    "${data.selectCopyResult!!.size - 1}位成员"
                }
            }
            )

}
