/*
 * Shows the settings menu for one organization, described by the `WorkStationBean` passed as the
 * "companyBean" extra. `initView` reads the bean and shows or hides rows from its `deptId` and
 * `power`. The permission and preference rows open their activities with the company's id and
 * flags. The change-creator row runs a member picker, and its result leads to the change-creator
 * route. EventBus events keep local copies of the join flags, so that leaving can request an
 * organization-list refresh. A successful creator change also refreshes the list and closes the
 * page.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter
import com.norrarix.addressbook.databinding.ActivityMoreBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ContactModel
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrganizationMoreActivity : MyUseBindingActivity<ActivityMoreBinding>() {

    lateinit var presenter: AddressbookPresenter

    /**
     * Working copies of the bean's join flags. They start from `companyBean` and are replaced by
     * each "org_prefrence" event.
     */
    private var rejectJoin = 0
    private var rejectInvitation = 0
    /**
     * Latches to true once an event brings a flag that differs from the stored one, and is never
     * reset here. It decides whether `onBackPressed` sends "-5".
     */
    private var changeJoinSetting = false
    /**
     * Requires the "companyBean" extra. Without it, the property stays uninitialized and the first
     * read of it throws.
     */
    private lateinit var companyBean: WorkStationBean

    private val contentViewResId: Int = R.layout.activity_more

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMoreBinding {
        return ActivityMoreBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        whiteStatusBarBlackFont()

        showToolBarLine()
    }

    override fun initView() {
        // The page title and both join flags come from the bean only when the extra is present.
        if (intent.getSerializableExtra("companyBean") != null) {
            try {
                companyBean = intent.getSerializableExtra("companyBean") as WorkStationBean
            } catch (e: java.lang.Exception) {
                finish()
            }
            setPageTitle(companyBean.name)
            rejectInvitation = companyBean.rejectInvitation
            rejectJoin = companyBean.rejectJoin
        }

        DaggerAddressbookComponent.builder().build().inject(this)

        // A `deptId` of "0" is treated as the creator, matching `isCreator` below. For the
        // creator, the layout's default visibility stays. For other members, both rows depend on
        // `checkSuperPermission`, and the change-creator row is hidden.
        if (companyBean.deptId != "0") {
            if (ORG_PERMISS_TYPE.checkSuperPermission(companyBean.power)) {
                binding.rlPermissionSet.visibility = View.VISIBLE
                binding.rlPerference.visibility = View.VISIBLE
            } else {
                binding.rlPermissionSet.visibility = View.GONE
                binding.rlPerference.visibility = View.GONE
            }
            binding.clChangeCreator.visibility = View.GONE
        }
    }

    override fun initLogic() {
        super.initLogic()
        binding.clChangeCreator.setOnClickListener(this)
        binding.rlPerference.setOnClickListener(this)
        binding.rlPermissionSet.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only `RESULT_OK` with request code 4001 is handled, which is the picker launched from
        // the change-creator row.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    4001 -> {
                        if (data?.getSerializableExtra("selectMember") != null) {
                            // The picked member arrives as a JSON string, which Gson parses into a
                            // `ContactModel`. A blank string does nothing, and a null parse result
                            // returns early.
                            val value = data.getStringExtra("selectMember") ?: ""
                            if (StringUtils.isNotBlankAndEmpty(value)) {
                                val dataBean = GsonUtil.gson.fromJson(value, ContactModel::class.java)
                                if (dataBean == null) {
                                    return
                                }
                                val userId = dataBean?.userId
                                val name = dataBean?.name
                                val logo = dataBean?.logo
                                // The `!!` operators throw if the parsed contact lacks `logo`,
                                // `name` or `userId`.
                                val selectMember = SearchMemberBean(logo!!, name!!, userId!!);
                                val bundle = Bundle()
                                bundle.putSerializable("companyBean", companyBean)
                                bundle.putSerializable("member", selectMember)
                                // Opens the change-creator route with both the organization and
                                // the chosen member in one bundle.
                                ARouter.getInstance().build("/addressbook/or_change_creator").with(
                                        bundle)
                                        .navigation(this)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        // Dispatches by view id among the three listeners set in `initLogic`.
        when (v.id) {
            R.id.rl_permissionSet -> {
                val intent = Intent(mContext!!, OrgPermissionActivity::class.java)
                intent.putExtra("companyId", companyBean.companyId)

                intent.putExtra("isCreator", companyBean.deptId == "0")
                startActivity(intent)
            }
            R.id.rl_perference -> {
                val intent = Intent(mContext!!, OrganizationPerferenceActivity::class.java)
                intent.putExtra("companyId", companyBean.companyId)
                intent.putExtra("rejectInvitation", rejectInvitation)
                intent.putExtra("rejectJoin", rejectJoin)
                startActivity(intent)
            }
            R.id.cl_change_creator -> {
                // Request code 4001 must match the case checked in `onActivityResult`.
                ARouter.getInstance().build("/addressbook/PersonSearchSelectList1")
                        .withString("type", "selectMember")
                        .withString("companyId", companyBean.companyId)
                        .navigation(this, 4001)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPreference(event: EventBusEvent<ArrayList<Int>>) {
        if (event.code == "org_prefrence") {
            val value = event.data!!
            // The flag is compared only while still false. Stored 0,0 with an event of [1,0] sets
            // it, and a later [0,0] leaves it true. `return@let` only leaves the first block,
            // because the flag is already set.
            if (!changeJoinSetting) {
                rejectInvitation.let {
                    if (rejectInvitation != value[0]) {
                        changeJoinSetting = true
                        return@let
                    }
                }

                rejectJoin.let {
                    if (rejectJoin != value[1]) {
                        changeJoinSetting = true
                    }
                }
            }
            // The stored flags are always replaced, whether or not a change was detected, so the
            // next comparison uses the latest values.
            rejectInvitation = value[0]
            rejectJoin = value[1]
        } else if (event.code == "changeOrgCreatorSuccess") {
            //更新组织架构列表
            EventBusUtils.sendEvent(EventBusEvent("refresh_organlist", "-4"))
            // This goes through the override below, so a change in join settings also sends the
            // "-5" refresh after the "-4" one.
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // A refresh with "-5" is posted only if some preference event changed a join flag during
        // this visit.
        if (changeJoinSetting) {
            EventBusUtils.sendEvent(EventBusEvent("refresh_organlist", "-5"))
        }
        super.onBackPressed()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
