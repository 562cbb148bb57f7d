/*
 * Shows a list of time-picker rows for one approval widget and keeps each row's chosen time, as a
 * millisecond string, in cacheTimes, index-aligned with tvTimeSelectors. initView builds the first
 * row, restores any list saved under cacheTag in BaseApplication.approCacheMap, adds rows to match
 * it, then calls iniData. Row clicks are passed to OnTimeChooseListener with the row index, and
 * the caller writes the picked date back through setTime. Every add, delete or set persists the
 * whole list through updateCache, and add and delete also call iniData to rebuild the row tags and
 * buttons.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.miravia.lib.cachedweb.LogUtil

import java.util.Date

class TimeDynamicCellProperty(private val data: WidgetInfo, private val rootView: View) : AprProperty {
    /**
     * Key under which this widget's time list is saved as JSON in the application-wide approval
     * cache.
     */
    private val cacheTag = "${data.modelId}${data.widgetId}dynamic"
    private lateinit var container: LinearLayout
    private var listener: OnTimeChooseListener? = null

    //每一行对应的时间选择器
    private val tvTimeSelectors = ArrayList<TextProperty>()

    //每一行选中的时间（毫秒字符串），未选择时为空字符串
    private val cacheTimes = ArrayList<String>()

    fun initView() {
        cacheTimes.clear()

        val tipView = rootView.findViewById<ConstraintLayout>(R.id.tip_view)
        val tipTv = rootView.findViewById<TextView>(R.id.tip_two_tv)

        // The hint row is hidden only when isLimit is 0; any other value, including null, shows
        // limitRemind.
        if (data.isLimit?.equals(0) == true) {
            tipView.visibility = View.GONE
        } else {
            tipView.visibility = View.VISIBLE
            tipTv.text = data.limitRemind
        }

        container = rootView.findViewById(R.id.ll_time_container)
        tvTimeSelectors.add(TextProperty(data, rootView.findViewById(R.id.time_one)).apply { initView() })
        cacheTimes.add("")
        if (BaseApplication.approCacheMap.keys.contains(cacheTag)) {
            val optionsDynamicCache = BaseApplication.approCacheMap[cacheTag]
            if (optionsDynamicCache != null) {
                // A cached list replaces the single empty slot added above, so cacheTimes can hold
                // more entries than there are rows at this point.
                cacheTimes.clear()
                val list = GsonUtil.gson.fromJson(optionsDynamicCache, ArrayList::class.java) as ArrayList<String>?
                if (!list.isNullOrEmpty()) {
                    cacheTimes.addAll(list)
                }
            }
        }

        if (cacheTimes.isNotEmpty() && tvTimeSelectors.size < cacheTimes.size) {
            // Rows are added with isInit = true so they don't append more empty slots or re-save
            // the restored list; iniData runs once after all of them exist.
            repeat(cacheTimes.size - tvTimeSelectors.size) {
                addCell(true)
            }
        }

        iniData()
    }

    override fun getType(): Int {
        return data.type
    }

    override fun getResult(): String {
        // Any row without a time makes the result empty, so a partly filled list yields "" rather
        // than a JSON array.
        if (cacheTimes.any { it.isNullOrBlank() }) {
            return ""
        }
        return GsonUtil.toJson(cacheTimes)
    }

    override fun getShortContent() =
            tvTimeSelectors.joinToString(",") { it.getShortContent() }.let {
                // Joined row texts are cut to their first 30 characters for the summary.
                if (it.length > 30)
                    it.substring(0, 30)
                else it
            }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    // 取 得 毫 秒 对 应 的 日 期/时 间
    private fun getDateStr(time: String) = XUtil.getTime(
            Date(time.toLong()),
            when (data.dateChoose) {
                // dateChoose 1 shows only the date, 2 only the time, and any other value both.
                1 -> "yyyy-MM-dd"
                2 -> "HH:mm"
                else -> "yyyy-MM-dd HH:mm"
            })

    private fun iniData() {
        // A null or non-positive maxNum counts as 1, which hides both the add and delete buttons.
        val maxNum = if (data.maxNum != null && data.maxNum > 0) data.maxNum else 1

        tvTimeSelectors.forEachIndexed { index, tx ->
            // 根据索 引 获 取 缓 存 中 的 数 据
            val timeStr = cacheTimes[index]
            // "0" is what setTime stores for a null date, so it is shown as an empty row.
            if (!timeStr.isBlank() && cacheTimes[index] != "0") {
                tx.setContent(getDateStr(cacheTimes[index]))
            } else {
                tx.setContent("")
            }

            // 行的根布局，tag 记录行索引
            tx.rootView.tag = index
            tx.rootView.setOnClickListener {
                LogUtil.showLog("点击选择时间")
                listener?.onChooseTime(it.tag as Int)
            }
            val addCell = tx.rootView.findViewById<ImageView>(R.id.iv_add_cell)
            // For example, with maxNum 3 and two rows, add is enabled; with three rows it is
            // disabled on every row.
            if (tvTimeSelectors.size < maxNum) {
                addCell.isSelected = true
                addCell.setOnClickListener {
                    if (tvTimeSelectors.size < maxNum) {
                        addCell()
                    }
                }
            } else {
                addCell.isSelected = false
                addCell.setOnClickListener(null)
            }
            //maxNum <= 1 不允许添加行
            addCell.visibility = if (maxNum > 1) View.VISIBLE else View.GONE


            val delCell = tx.rootView.findViewById<ImageView>(R.id.iv_del_cell)
            // A single row can't be deleted, so the list never drops below one row.
            if (tvTimeSelectors.size == 1) {
                delCell.isSelected = false
                delCell.setOnClickListener(null)
            } else {
                delCell.isSelected = true
                delCell.setOnClickListener {
                    if (tvTimeSelectors.size > 1) {
                        // The index is read from the tag at click time, not captured, because
                        // earlier deletions shift the rows.
                        val tagIndex = tx.rootView.tag as Int
                        delCell(tagIndex)
                    }
                }
            }
            //maxNum <= 1 不显示删除按钮
            delCell.visibility = if (maxNum > 1) View.VISIBLE else View.GONE
        }

    }

    /**
     * 删 除 一 行， 清 理 数 据/界 面 数 据
     */
    private fun delCell(index: Int) {
        LogUtil.showLog("删除一行，清理时间选择器")
        // The view, the selector and the cached time are removed at the same index to keep the
        // three lists aligned.
        container.removeViewAt(index)
        tvTimeSelectors.removeAt(index)
        cacheTimes.removeAt(index)

        updateCache()
        iniData()
    }

    /**
     * 添 加 一 行
     */
    private fun addCell(isInit: Boolean = false) {
        LogUtil.showLog("添加一行")
        val cell = LayoutInflater.from(rootView.context).inflate(R.layout.property_text_selector, null)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(cell, params)
        // The new row starts with empty text.
        tvTimeSelectors.add(TextProperty(data, cell).apply { initView() }.apply { setContent("", false) })
        // During initView the slot already exists in the restored cache, so only user-added rows
        // append an empty slot and refresh.
        if (!isInit) {
            cacheTimes.add("")
            updateCache()
            iniData()
        }
    }

    fun setListener(listener: OnTimeChooseListener?) {
        this.listener = listener
    }

    /**
     * 外 部 选 择 日 期 回 调
     */
    fun setTime(targetIndex: Int, date: Date?) {
        LogUtil.showLog("设置第${targetIndex + 1}行数据")

        // A null date becomes "0", which clears the row's time.
        val targetTime = (date?.time ?: 0L).toString()
        // A non-zero time that already appears in any row is rejected with a toast, and nothing is
        // stored.
        if (!targetTime.isBlank() && targetTime != "0" && cacheTimes.contains(targetTime)) {
            rootView.context.toastShort("当前${data.title}已存在")
            return
        }
        // An index past the end of the list is ignored.
        if (cacheTimes.size <= targetIndex) {
            return
        }
        cacheTimes[targetIndex] = targetTime
        updateCache()
        if (date != null) {
            tvTimeSelectors[targetIndex].setContent(getDateStr(date.time.toString()))
        } else {
            tvTimeSelectors[targetIndex].setContent("")
        }
        LogUtil.showLog("选中时间后，结果数据为：${getResult()}")
    }

    private fun updateCache() {
        // The whole list is saved, empty slots included, so initView can rebuild the same number
        // of rows.
        BaseApplication.approCacheMap[cacheTag] = GsonUtil.toJson(cacheTimes)
    }
}
