/*
 * Shows a centred dialog with a title and a RecyclerView of SelectFrameData items, letting the
 * user pick one or several. Taps update the private selectData list. Confirm dismisses the dialog
 * and hands that list to onConfirm, while cancel dismisses and calls onCancel. bindView wires the
 * views before initListView runs, since initListView needs rvList.
 */
package com.norrarix.approval

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.data.SelectFrameData
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.utils.DialogHolder

/**
 * data is shown in the order given; singleSelect decides both what a tap does and whether the
 * select icon is drawn.
 */
class SelectListDialog(
    private val activity: AppCompatActivity,
    private val title: String,
    private val data: List<SelectFrameData>,
    private val singleSelect: Boolean,
    private val onConfirm: (data: List<SelectFrameData>) -> Unit,
    private val onCancel: () -> Unit,
) :
    DialogHolder(activity, R.layout.dialog_center_list_layout) {

    lateinit var tvTitle: TextView
    lateinit var rvList: RecyclerView
    lateinit var cancel: TextView
    lateinit var confirm: TextView

    private lateinit var adapter: MyAdapter<SelectFrameData>
    /**
     * Holds picked items in tap order; single mode keeps at most one entry, and multi mode avoids
     * duplicates through the contains check.
     */
    private val selectData = ArrayList<SelectFrameData>()
    lateinit var lineH: View
    lateinit var lineTop: View
    lateinit var lineV: View

    override fun bindView(dialogView: View) {
        tvTitle = dialogView.findViewById(R.id.tv_title)
        rvList = dialogView.findViewById(R.id.rv_list)
        cancel = dialogView.findViewById(R.id.cancel)
        confirm = dialogView.findViewById(R.id.confirm)
        lineH = dialogView.findViewById(R.id.line_ho)
        lineTop = dialogView.findViewById(R.id.line_top)
        lineV = dialogView.findViewById(R.id.line_v)

        tvTitle.text = title

        initListView()

        cancel.setOnClickListener {
            dialog?.dismiss()
            onCancel()
        }
        confirm.setOnClickListener {
            dialog?.dismiss()
            // Passes the selectData list itself, not a copy; it is empty if nothing was tapped.
            onConfirm(selectData)
        }
    }

    private fun initListView() {
        adapter = MyAdapter(
            activity,
            com.norrarix.ddbeslibrary.R.layout.item_title_with_select,
            data,
            { _, item, view ->
                view.findViewById<TextView>(R.id.tv_name).text = item.title
                // In single mode the icon is hidden, so a tap leaves no visible mark on the row.
                if (singleSelect) {
                    view.findViewById<View>(R.id.iv_select).visibility = View.GONE
                } else {
                    view.findViewById<View>(R.id.iv_select).visibility = View.VISIBLE
                    // contains uses SelectFrameData equality, so rebinding a recycled row restores
                    // its checked state.
                    view.findViewById<View>(R.id.iv_select).isSelected = selectData.contains(item)
                }
                view.findViewById<View>(R.id.line).visibility = View.GONE
            },
            { _, item, view ->
                if (singleSelect) {
                    // Replaces rather than toggles: tapping the same item again keeps it selected.
                    selectData.clear()
                    selectData.add(item)
                } else {
                    if (selectData.contains(item)) {
                        // The icon is flipped directly on the tapped view instead of rebinding,
                        // keeping it in step with selectData.
                        view.findViewById<View>(R.id.iv_select).isSelected = false
                        selectData.remove(item)
                    } else {
                        selectData.add(item)
                        view.findViewById<View>(R.id.iv_select).isSelected = true
                    }
                }
            }
        )
        rvList.layoutManager = LinearLayoutManager(activity)
        rvList.adapter = adapter
    }

}
