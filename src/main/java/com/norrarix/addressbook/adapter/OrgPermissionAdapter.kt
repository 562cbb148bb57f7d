/*
 * Shows one row per permission group: the group name, the chosen users' names with an expand
 * arrow, a set icon and a strip of feature icons decoded from the managerPower string. bindData
 * first resets every feature icon to GONE and then turns on only those that the power string
 * names, so a reused row never keeps icons from an earlier item. A super-permission group can be
 * opened only when the adapter was built with creator true. Taps are passed by position to the
 * ItemClickListener set through setClickListener.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils

class OrgPermissionAdapter(context: Context, data: ArrayList<OrgPermissionListBean>, private val creator: Boolean) : CommonAdapter<OrgPermissionListBean>(context, data, R.layout.item_orgpermission) {

    /**
     * Null until setClickListener is called; because of the safe call, taps before that do
     * nothing.
     */
    private var listner: ItemClickListener? = null

    fun setClickListener(listner: ItemClickListener) {
        this.listner = listner
    }

    /**
     * A non-empty userIds shows userNames in dark text with the expand arrow; an empty list shows
     * a grey placeholder and hides the arrow.
     */
    override fun bindData(holder: ViewHolder, data: OrgPermissionListBean, position: Int) {
        // 更改下拉箭头的样式和点击事件
        if(data.userIds.isNotEmpty()){
            (holder.getView(R.id.tv_per_user_name) as TextView).setTextColor(CommonUtils.getColor(context,color.colorFF323232))
            holder.setText(R.id.tv_per_user_name,data.userNames)
            val showMoreIv = holder.getView(R.id.show_more_names_iv) as ImageView
            val textView = holder.getView(R.id.tv_per_user_name) as TextView
            showMoreIv.visibility = View.VISIBLE
            // Every bind starts the names collapsed with the down arrow, even if the reused row
            // was expanded before.
            textView.maxLines = 1
            showMoreIv.setImageResource(R.drawable.icon_down_arrow)

            showMoreIv.setOnClickListener {
                // The arrow toggles between one line and up to 20 lines and switches its icon to
                // match; names longer than 20 lines stay cut off even when expanded.
                if(textView.maxLines == 1){
                    textView.maxLines = 20
                    showMoreIv.setImageResource(R.drawable.icon_up_arrow)
                }else{
                    textView.maxLines = 1
                    showMoreIv.setImageResource(R.drawable.icon_down_arrow)
                }
            }

        }else{
            (holder.getView(R.id.tv_per_user_name) as TextView).setTextColor(CommonUtils.getColor(context,color.colorFFAAAAAA))
            holder.setText(R.id.tv_per_user_name,"未选择")
            (holder.getView(R.id.show_more_names_iv) as ImageView).visibility = View.GONE
        }

        holder.setText(R.id.tv_per_name, data.managerName)


        // For a non-creator the super group hides the set icon, and an empty listener replaces any
        // listener left on the reused holder, so a tap does nothing.
        if(ORG_PERMISS_TYPE.checkSuperPermission(data.managerPower)){ // 超级权限，如果不是创建者就不能更改
            if(creator){
                holder.setViewVisibility(R.id.iv_per_set_icon,View.VISIBLE)
                // position is captured when the row is bound and is handed to listner on tap.
                holder.setOnItemClickListener {
                    listner?.onItemClick(position)
                }
            }else{
                holder.setViewVisibility(R.id.iv_per_set_icon,View.GONE)
                holder.setOnItemClickListener { }
            }
        }else{
            holder.setViewVisibility(R.id.iv_per_set_icon,View.VISIBLE)
            holder.setOnItemClickListener {
                listner?.onItemClick(position)
            }
        }

        // Hide the container and all eleven icons first, because the branches below only ever
        // switch icons on.
        holder.setViewVisibility(R.id.icons_contain_ll, View.GONE)
        holder.setViewVisibility(R.id.iv_org_per, View.GONE)
        holder.setViewVisibility(R.id.iv_attend_per, View.GONE)
        holder.setViewVisibility(R.id.iv_task_per, View.GONE)
        holder.setViewVisibility(R.id.iv_approval_per, View.GONE)
        holder.setViewVisibility(R.id.iv_per_icon,View.GONE)
        holder.setViewVisibility(R.id.iv_report_per,View.GONE) // 日报
        holder.setViewVisibility(R.id.iv_digital_per,View.GONE)
        holder.setViewVisibility(R.id.iv_total_approval_per,View.GONE)
        holder.setViewVisibility(R.id.iv_health_statistics_per,View.GONE) // 卫生统计
        holder.setViewVisibility(R.id.iv_cloud_manage_per,View.GONE) // 云盘管理
        holder.setViewVisibility(R.id.iv_visitor_manage_per,View.GONE) // 访客管理

        Logger.i("权限设置页面","拉取到的权限值=${data.managerPower}")

        // A blank managerPower leaves the container hidden and shows the no-permission label
        // instead.
        if (StringUtils.isNotBlankAndEmpty(data.managerPower)) {
            holder.setViewVisibility(R.id.icons_contain_ll, View.VISIBLE)
            holder.setViewVisibility(R.id.tv_no_set_per,View.GONE)
            // Super permission shows the super icon plus all ten feature icons, whatever other
            // characters the string holds.
            if(ORG_PERMISS_TYPE.checkSuperPermission(data.managerPower)){
                holder.setViewVisibility(R.id.iv_per_icon, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_org_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_attend_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_task_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_approval_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_report_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_digital_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_total_approval_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_health_statistics_per,View.VISIBLE)
                holder.setViewVisibility(R.id.iv_cloud_manage_per, View.VISIBLE)
                holder.setViewVisibility(R.id.iv_visitor_manage_per,View.VISIBLE)
            }else{
                // Each character switches on one icon, with '1' to '9' and 'a' mapped in the order
                // of the comment below; other characters are ignored and repeats are harmless. For
                // "13a", the org, task and visitor icons show.
                val chars = data.managerPower.toCharArray()
                for (char in chars){
                    // 每个字符依次对应 组织架构 打卡 任务 审批 日报 数据 总审批 卫生统计 云盘管理 访客管理 图标
                    when(char){
                        '1' ->{
                            holder.setViewVisibility(R.id.iv_org_per, View.VISIBLE)
                        }
                        '2' ->{
                            holder.setViewVisibility(R.id.iv_attend_per, View.VISIBLE)
                        }
                        '3' ->{
                            holder.setViewVisibility(R.id.iv_task_per, View.VISIBLE)
                        }
                        '4' ->{
                            holder.setViewVisibility(R.id.iv_approval_per, View.VISIBLE)
                        }
                        '5' ->{
                            holder.setViewVisibility(R.id.iv_report_per, View.VISIBLE)
                        }
                        '6' ->{
                            holder.setViewVisibility(R.id.iv_digital_per, View.VISIBLE)
                        }
                        '7' ->{
                            holder.setViewVisibility(R.id.iv_total_approval_per, View.VISIBLE)
                        }
                        '8' ->{
                            holder.setViewVisibility(R.id.iv_health_statistics_per,View.VISIBLE)
                        }
                        '9' ->{
                            holder.setViewVisibility(R.id.iv_cloud_manage_per, View.VISIBLE)
                        }
                        'a' ->{
                            holder.setViewVisibility(R.id.iv_visitor_manage_per,View.VISIBLE)
                        }
                    }
                }
            }
        }else{
            // The icon container stays hidden from the reset above, so only this label shows.
            holder.setViewVisibility(R.id.tv_no_set_per,View.VISIBLE)
        }
    }

    /**
     * Holds the constructor's context; bindData uses it to resolve the name text colors.
     */
    private var context: Context = context
}
