/*
 * Lists a friends entry followed by the user's normal organizations, and sends each tap on to a
 * member picker for sharing. The friends row opens FriendListActivity, and an organization row
 * routes to OrgImportPersonActivity with that organization as the starting scope. Both targets
 * receive the pageFlag read from the launching intent. When an EventBusEvent arrives carrying a
 * non-empty member list whose code equals that pageFlag, the screen closes itself.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.common.adapter.MyAdapter2
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.bean.OrgImportPeopleBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.databinding.CommonListLayoutBinding
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/addressbook/SelectMemberShareActivity")
class SelectShareMemberActivity : SimpleBaseActivity<CommonListLayoutBinding>() {
    private lateinit var pageFlag: String
    private lateinit var rvList: RecyclerView
    override fun getContentViewResId(): Int = com.norrarix.ddbeslibrary.R.layout.common_list_layout

    override fun inflateViewBinding(layoutInflater: LayoutInflater): CommonListLayoutBinding {
        return CommonListLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setPageTitle("选择联系人")
        // A missing extra becomes an empty string. The same value is forwarded to both pickers and
        // is later compared with event.code in onSelectMemberResult.
        pageFlag = intent.getStringExtra("pageFlag") ?: ""
        findViewById<PageEmptyView>(R.id.layout_empty_layout).hide()
        rvList = findViewById(R.id.rv_list)
        // The friends entry is marked by companyId "0" and always comes first
        data.add(
            WorkStationBean(
                companyId = "0",
                name = "担当好友"
            )
        )
        data.addAll(CompanyHolder.getAllNormalOrg())
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = MyAdapter2(
            this,
            R.layout.item_normal_list,
            data,
            { position, t, holder ->
                if (t.companyId == "0") {
                    // Every branch sets the header visibility explicitly because RecyclerView
                    // reuses holders, so a header shown on one row would otherwise stay visible on
                    // whatever row the holder is later bound to.
                    holder.hideView(R.id.tv_sticky_title)
                        .setText(R.id.tv_company_name, t.name)
                        .setImage(R.id.iv_company_logo, R.drawable.icon_address_friend)
                } else {
                    // The "组织架构" header appears only on the first organization row, which is the
                    // one directly after the friends entry. For data = [friends, orgA, orgB],
                    // position 1 sees companyId "0" before it and shows the header, while position
                    // 2 sees orgA before it and hides the header.
                    if (position > 0) {
                        if (data[position - 1].companyId == "0") {
                            holder.showView(R.id.tv_sticky_title)
                                .setText(R.id.tv_sticky_title, "组织架构")
                                .setText(R.id.tv_company_name, t.name)
                                .setImage(R.id.iv_company_logo, t.logo)
                        } else {
                            holder.hideView(R.id.tv_sticky_title)
                                .setText(R.id.tv_company_name, t.name)
                                .setImage(R.id.iv_company_logo, t.logo)
                        }
                    } else {
                        // At position 0 there is no previous row to check, so the header stays
                        // hidden.
                        holder.hideView(R.id.tv_sticky_title)
                            .setText(R.id.tv_company_name, t.name)
                            .setImage(R.id.iv_company_logo, t.logo)
                    }
                }
            },
            { position, data, holder ->
                if (data.companyId == "0") {
                    // Passes type "shareFile" and the current pageFlag to the friend list.
                    val intent = Intent(this, FriendListActivity::class.java)
                    intent.putExtra("type", "shareFile")
                    intent.putExtra("pageFlag", pageFlag)
                    startActivity(intent)
                } else {
                    // The organization name is used as both the company and department name, with
                    // deptId "0". userId goes into depMember, selection is capped at 9 people, and
                    // the navigation uses request code 67.
                    ARouter.getInstance().build("/addressbook/OrgImportPersonActivity")
                        .withString("companyId", data.companyId)
                        .withString("companyName", data.name)
                        .withString("deptId", "0")
                        .withString("depName", data.name)
                        .withString("pageFlag",pageFlag)
                        .withStringArrayList(
                            "depMember",
                            arrayListOf(
                                userId
                            )
                        )
                        .withString("pageTitle", "请选择人员")
                        .withString("confirmTitle", "发送")
                        .withBoolean("isNeedEdit", false)
                        .withInt("maxSelect", 9)
                        .navigation(this,67)
                }
            }
        )
    }

    /**
     * Declared after initView but initialized when the object is constructed, so the list already
     * exists when initView fills it.
     */
    val data = arrayListOf<WorkStationBean>()
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectMemberResult(event: EventBusEvent<List<OrgImportPeopleBean>>){
        // This local data holds the selected people and shadows the list field.
        val data = event.data
        if (data != null && data.isNotEmpty()){
            // Results with a different code, or with a null or empty list, leave this screen open.
            if (event.code == pageFlag){
                finish()
            }
        }
    }
}
