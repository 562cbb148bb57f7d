/*
 * Shows a company's permission entries in a list, with an empty placeholder when there are none.
 * The company id and creator flag are read from the launching intent in initImmersion, and the
 * presenter is injected in initView. initLogic uses both the flag and the presenter, so they must
 * be set before it runs; it then builds the adapter and starts the first load. Tapping a row opens
 * the edit screen for that entry, and the right toolbar image opens the add screen. Both use
 * request code 34, and an OK result for that code reloads the list.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.OrgPermissionAdapter
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.databinding.ActivityOrgpermissionBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.Serializable

class OrgPermissionActivity :
    MyUseBindingActivity<ActivityOrgpermissionBinding>() {
    /**
     * Backing list for the adapter; each successful load clears and refills it, and the click
     * handler reads rows from it by position.
     */
    private val orgPermissionPersonList = ArrayList<OrgPermissionListBean>()
    lateinit var presenter: AddressbookConstract.AddressbookPresenter
    private var adapter: OrgPermissionAdapter? = null
    /**
     * Stays empty unless the intent carries a non-blank companyId; the same value goes to the list
     * request and to the add and edit screens.
     */
    private var companyId = ""
    /**
     * Passed to the adapter only once, at construction, so a later change would not reach rows
     * already built.
     */
    private var isCreator = false

    override fun getContentViewResId(): Int =
        R.layout.activity_orgpermission

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOrgpermissionBinding {
        return ActivityOrgpermissionBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("权限设置")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setRightImage(R.drawable.icon_addpermission,this)
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
            isCreator = intent.getBooleanExtra("isCreator",false)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // The empty layout shows until a load returns at least one entry.
        binding.layoutEmptyLayout.visibility = View.VISIBLE
        binding.orgPermissionList.visibility = View.GONE
        binding.orgPermissionList.layoutManager = LinearLayoutManager(mContext)
        // Fills presenter, which is lateinit, so getOrgPermissionList fails if this has not run.
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun initLogic() {
        super.initLogic()
        adapter = OrgPermissionAdapter(mContext!!, orgPermissionPersonList,isCreator)
        binding.orgPermissionList.adapter = adapter
        adapter!!.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(mContext!!, AddOrgPermissionPersonActivity2::class.java)
                intent.putExtra("type", "edit")
                intent.putExtra("companyId", companyId)
                // The position indexes orgPermissionPersonList directly, which relies on the
                // adapter showing this same list in the same order.
                intent.putExtra("bean", orgPermissionPersonList[position] as Serializable)
                // 34 is the code that onActivityResult checks before reloading.
                startActivityForResult(intent, 34)
            }
        })
        getOrgPermissionList()
    }

    private fun getOrgPermissionList() {
        // The dialog cannot be dismissed by the user, so both callbacks close it.
        getLoadingDialog("获取团队权限...", outSideCancelable = false)
        presenter.orgPermissionList(bindToLifecycle(), getAccessToken()!!, companyId,
            onSuccess = { data ->
                dismissDialog()
                orgPermissionPersonList.clear()
                if (data.isNotEmpty()) {
                    // The list was cleared just before this, so a reload replaces the entries
                    // instead of appending; an empty result switches back to the placeholder.
                    orgPermissionPersonList.addAll(data)
                    binding.layoutEmptyLayout.visibility = View.GONE
                    binding.orgPermissionList.visibility = View.VISIBLE
                } else {
                    binding.orgPermissionList.visibility = View.GONE
                    binding.layoutEmptyLayout.visibility = View.VISIBLE
                }
                adapter!!.setSourceList(orgPermissionPersonList)
            }, onError = { message ->
                dismissDialog()
                ToastUtil.show(mContext!!,message)
            })
    }

    override fun showToolBar() = true

    override fun openArouterReceive() = false

    override fun onNoDoubleClick(v: View) {
        when(v){
            iv_rightTitle ->{
                val intent = Intent(mContext!!, AddOrgPermissionPersonActivity2::class.java)
                intent.putExtra("type", "add")
                intent.putExtra("companyId", companyId)
                startActivityForResult(intent, 34)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for code 34 reloads; a cancelled add or edit leaves the current list
        // as it is.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == 34){
                getOrgPermissionList()
            }
        }
    }
}
