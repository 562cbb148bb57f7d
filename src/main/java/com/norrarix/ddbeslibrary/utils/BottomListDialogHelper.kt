/*
 * Bottom sheet that lists data in a RecyclerView: bindView sets the optional title and binds each
 * row through onBindItem. A tap on a row closes the dialog before reporting that row's index and
 * item to onConfirm.
 */
package com.norrarix.ddbeslibrary.utils

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.R

//封装一个底部列表弹窗
open class BottomListDialogHelper<T : Any>(
    private val activity: AppCompatActivity,
    private val layoutId: Int = R.layout.dialog_bottom_list_layout,
    private val itemLayoutId: Int,
    private var title: String = "",
    private val data: List<T>,
    private val onBindItem: (Int, T, View) -> Unit,
    private val onConfirm: (Int, T) -> Unit,
    private val onCancel: () -> Unit
) : DialogHolder(activity, layoutId, Gravity.BOTTOM) {

    override fun bindView(dialogView: View) {
        // The layout must contain rv_list, unlike the title and cancel views, which are
        // null-checked.
        val rvList = dialogView.findViewById<RecyclerView>(R.id.rv_list)
        dialogView.findViewById<TextView>(R.id.title)?.apply {
            // An empty title hides the title view instead of showing blank text.
            if (title.isNotEmpty()) {
                XUtil.showView(this)
                text = title
            } else {
                XUtil.hideView(this)
            }
        }
        rvList.layoutManager = LinearLayoutManager(activity)
        // 抽屉数据
        rvList.adapter = MyAdapter<T>(activity, itemLayoutId, data,
            { index, item, view ->
                this@BottomListDialogHelper.onBindItem.invoke(index, item, view)
            }) { index, item, _ ->
            closeDialog()
            this@BottomListDialogHelper.onConfirm.invoke(index, item)
        }
        dialogView.findViewById<View>(R.id.cancel)?.setOnClickListener {
            closeDialog()
            onCancel.invoke()
        }
    }
}
