/*
 * Shows which organization management permissions a manager holds, as a list filtered from a
 * permission string. The permission, managerName and noticeTitle fields are filled by router
 * autowiring and again in initImmersion from intent extras. initLogic then reads those fields to
 * fill the header texts and build the list. A blank permission string shows an empty-state image
 * and text instead of the list. Otherwise all of permissionList, or a filtered subset of it, is
 * bound to the RecyclerView through MyAdapter.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityPermissionNoticeDetailLayoutBinding
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils

@Route(path = "/addressbook/PermissionNoticeDetailActivity")
class PermissionNoticeDetailActivity :
    MyUseBindingActivity<ActivityPermissionNoticeDetailLayoutBinding>() {

    private val contentViewResId = R.layout.activity_permission_notice_detail_layout

    @JvmField
    @Autowired
    var permission: String = ""

    @JvmField
    @Autowired
    var managerName: String = ""

    @JvmField
    @Autowired
    var noticeTitle: String = ""


    /**
     * Fixed catalog of grantable permissions. The last argument is the powerValue code that
     * initLogic searches for inside the permission string, and list order is display order.
     */
    private val permissionList = arrayListOf(
        PermissionData(R.drawable.per_org, "团队管理权限", "可对团队资料、成员及架构进行调整，可编辑公告", "1"),
        PermissionData(R.drawable.per_attendace, "考勤管理权限", "可查看全团队考勤数据、调整考勤规则等", "2"),
        PermissionData(R.drawable.icon_task_manager, "项目创建权限", "可在任务功能中创建新项目", "3"),
        PermissionData(
            com.norrarix.ddbeslibrary.R.drawable.icon_approval_permission,
            "审批管理权限",
            "可快速启/停用审批模板，可编辑审批流程",
            "4"
        ),
        PermissionData(R.drawable.icon_report_permission, "汇报管理权限", "可设定工作汇报规则，查看工作汇报统计", "5"),
        PermissionData(R.drawable.icon_number_report_permission, "企业数字报告预览权限", "可在管理团队模块查看本团队的企业数字报告", "6"),
        PermissionData(R.drawable.icon_total_approval, "查看全部审批权限", "可查看团队全员发起的审批", "7"),
        PermissionData(R.drawable.icon_health_statistics, "健康上报统计权限", "可查看团队全员提交的健康上报，并导出表格", "8"),
        PermissionData(R.drawable.icon_cloud_manage, "云文档管理权限", "可对团队所有部门文件进行查看、删除等操作", "9")
    )


    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPermissionNoticeDetailLayoutBinding {
        return ActivityPermissionNoticeDetailLayoutBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("管理员分配")

        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        // Each extra replaces its field only when it is non-blank, so a blank or missing extra
        // keeps the field's current value. The title is read from the "context" extra here, while
        // the autowired injector reads the "noticeTitle" key.
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("managerName"))) {
                managerName = intent.getStringExtra("managerName") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("permission"))) {
                permission = intent.getStringExtra("permission") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("context"))) {
                noticeTitle = intent.getStringExtra("context") ?: ""
            }
        }
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        super.initLogic()
        if (StringUtils.isNotBlankAndEmpty(managerName)) {
            binding.tvManageName.text = managerName
        }
        binding.tvAlSet.text = noticeTitle ?: ""

        // A blank permission string takes the empty-state branch at the bottom, which hides the
        // header icon, the title and the list.
        if (StringUtils.isNotBlankAndEmpty(permission)) {
            if (ORG_PERMISS_TYPE.checkSuperPermission(permission)) {
                binding.ivPerIcon.visibility = View.VISIBLE
            } else {
                binding.ivPerIcon.visibility = View.GONE
            }

            val permissionKList = arrayListOf<PermissionData>()
            binding.ivNoPer.visibility = View.GONE
            binding.tvNoPer.visibility = View.GONE
            binding.tvPerTitle.visibility = View.VISIBLE
            // With super permission, every catalog entry is listed. Otherwise an entry is kept
            // when its powerValue occurs anywhere in the string; for example, "135" keeps codes 1,
            // 3 and 5, in catalog order.
            if (ORG_PERMISS_TYPE.checkSuperPermission(permission)) {
                permissionKList.addAll(permissionList)
            } else {
                // the granted power values are concatenated in the permission string
                permissionList.forEach {
                    if (permission.contains(it.powerValue)) {
                        permissionKList.add(it)
                    }
                }
            }

            // Each row gets its icon, name and description, and its sb_toggle view is hidden. The
            // second lambda is empty, so row taps do nothing.
            val adapter = MyAdapter(this,
                R.layout.item_permission_layout, permissionKList,
                { index, t, holder ->
                    holder.findViewById<ImageView>(R.id.iv_icon).setImageResource(t.icon)
                    holder.findViewById<TextView>(R.id.tv_name).text = t.name
                    holder.findViewById<TextView>(R.id.tv_desc).text = t.desc
                    holder.findViewById<View>(R.id.sb_toggle).visibility = View.GONE
                    // Only the last row loses its bottom divider. Comparing against
                    // permissionKList holds because the adapter was built on that same list.
                    if (index == permissionKList.lastIndex) {
                        holder.findViewById<View>(R.id.line_bottom).visibility = View.GONE
                    } else {
                        holder.findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
                    }
                },

                { _, _, _ ->

                })
            binding.rvList.layoutManager = LinearLayoutManager(this)
            binding.rvList.adapter = adapter
            binding.rvList.visibility = View.VISIBLE
        } else {
            binding.ivNoPer.visibility = View.VISIBLE
            binding.tvNoPer.visibility = View.VISIBLE
            binding.ivPerIcon.visibility = View.GONE
            binding.tvPerTitle.visibility = View.GONE
            binding.rvList.visibility = View.GONE
        }

    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

}
