/*
 * Binds each approval record to one row of item_apr_list_layout by handing MyAdapter a bind lambda
 * along with the layout, the list and the click callback. For every row the lambda sets the title,
 * icon and time, then shows up to three content lines. It decides the red dot from modelType,
 * subModelType and isRead, and fills the status label from AprUtil.getAprState.
 */
package com.norrarix.approval.aprhistory

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.approval.AprUtil
import com.norrarix.approval.R
import com.norrarix.approval.data.MyAprListData
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.utils.XUtil

/**
 * modelType and subModelType are captured by the bind lambda, so every row in one adapter uses the
 * same rules for its red dot and status.
 */
class AprListAdapter(
    activity: AppCompatActivity,
    data: List<MyAprListData>,
    modelType: Int,
    subModelType: Int,
    onItemClick: (position: Int, data: MyAprListData, itemView: View) -> Unit
) : MyAdapter<MyAprListData>(activity, R.layout.item_apr_list_layout, data, { position, data, itemView ->
    if (position == 0) {// 第一项
        // Only the first row hides its top connector line; every other row shows it.
        itemView.findViewById<View>(R.id.line_top).visibility = View.GONE
    } else {
        itemView.findViewById<View>(R.id.line_top).visibility = View.VISIBLE
    }

    // 标题
    XUtil.setText(itemView, R.id.tv_apr_title, data.approveName)

    // 图标
    val view: ImageView = itemView.findViewById<ImageView>(R.id.iv_apr_icon)
    XUtil.loadImage(
        activity, view,
        XUtil.getAprIcon(data.modelLogo)
    )

    //时间
    XUtil.setText(itemView, R.id.tv_apr_time, XUtil.getShowTime(data.createTime))

    //主要内容
    if (!data.oneApproveContent.isNullOrBlank()) {
        // Each content line is shown only when its text is non-null and non-blank, and hidden
        // otherwise.
        XUtil.showView(*arrayOf(itemView.findViewById<View>(R.id.tv_pro_one)))
        XUtil.setText(itemView,R.id.tv_pro_one, data.oneApproveContent)
    } else {
        XUtil.hideView(*arrayOf(itemView.findViewById<View>(R.id.tv_pro_one)))
    }

    if (!data.twoApproveContent.isNullOrBlank()) {
        XUtil.showView(*arrayOf(itemView.findViewById<View>(R.id.tv_pro_two)))
        XUtil.setText(itemView,R.id.tv_pro_two, data.twoApproveContent)
    } else {
        XUtil.hideView(*arrayOf(itemView.findViewById<View>(R.id.tv_pro_two)))
    }

    if (!data.threeApproveContent.isNullOrBlank()) {
        XUtil.showView(*arrayOf(itemView.findViewById<View>(R.id.tv_pro_three)))
        XUtil.setText(itemView,R.id.tv_pro_three, data.threeApproveContent)
    } else {
        XUtil.hideView(*arrayOf(itemView.findViewById<View>(R.id.tv_pro_three)))
    }

    // 小红点显示
    if (modelType == 4) {
        // This branch and the next behave the same way: the dot shows only for isRead == 0. For
        // example, modelType 1 with subModelType 1 and isRead 1 hides it.
        if (data.isRead == 0) {
            XUtil.showView(*arrayOf(itemView.findViewById<View>(R.id.iv_red_dot)))
        } else {
            XUtil.hideView(*arrayOf(itemView.findViewById<View>(R.id.iv_red_dot)))
        }
    } else if (modelType == 3 || (modelType == 1 && subModelType == 1)) {
        if (data.isRead == 0) {
            XUtil.showView(*arrayOf(itemView.findViewById<View>(R.id.iv_red_dot)))
        } else {
            XUtil.hideView(*arrayOf(itemView.findViewById<View>(R.id.iv_red_dot)))
        }
    } else if (modelType == 2 && subModelType == 1) {
        // For modelType 2 with subModelType 1, the dot shows whatever isRead holds.
        XUtil.showView(*arrayOf(itemView.findViewById<View>(R.id.iv_red_dot)))
    } else {
        // Any other combination hides the dot, for example modelType 1 with subModelType 2.
        XUtil.hideView(*arrayOf(itemView.findViewById<View>(R.id.iv_red_dot)))
    }

    // 状态显示
    AprUtil.getAprState(
        modelType,
        subModelType,
        data.status
    ) { title: String, color: Int ->
        XUtil.showView(*arrayOf(itemView.findViewById<View>(R.id.tv_apr_node)))
        // For modelType 1 with subModelType 3, the approver text is put directly before the state
        // title, with no separator.
        if (modelType == 1 && subModelType == 3) {
            XUtil.setText(itemView,R.id.tv_apr_node, data.approver + title)
        } else {
            XUtil.setText(itemView,R.id.tv_apr_node, title)
        }
        // The color from getAprState is used as a color resource id.
        itemView.findViewById<TextView>(R.id.tv_apr_node).setTextColor(itemView.resources.getColor(color))
    }

}, onItemClick)
