/*
 * Searches a company's external contacts and lists the matches. Intent extras set the type, level,
 * company and edit flag once; each search sends these with the current keyword to the view model.
 * One observer puts each non-empty result into the adapter or shows the empty layout, and another
 * shows errors as a toast. A loading dialog opens before every request, and both observers close
 * it. The view model that initView assigns is needed by the observers and the first load in
 * initLogic, so initView must run first.
 */
package com.norrarix.addressbook.view

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.OrgExternalContactPersonAdapter
import com.norrarix.addressbook.databinding.ActivitySearchExternalContactBinding
import com.norrarix.addressbook.viewModel.OrgExternalContactListViewModel
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ExternalContactListBean
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

/**
 * 外部联系人搜索页面
 */
class SearchExternalContactActivity : MyUseBindingActivity<ActivitySearchExternalContactBinding>(){

    /**
     * The adapter is built on this empty list, and each successful load replaces it.
     */
    private var personList: ArrayList<ExternalContactListBean> = ArrayList()
    /**
     * Each request sends it as a string, and the adapter also receives it; it is 0 when the extra
     * is missing.
     */
    private var type: Int = 0
    private lateinit var adapter: OrgExternalContactPersonAdapter
    private lateinit var viewModel: OrgExternalContactListViewModel
    /**
     * Stays empty for the first load from initLogic, so that request has no keyword.
     */
    private var keyWord = ""
    private var level = ""
    private var companyId = ""
    private var isEdit: Boolean = false

    override fun initImmersion() {
        // A missing or blank level or companyId extra leaves that field as an empty string, never
        // null.
        if (intent != null) {
            type = intent.getIntExtra("type", 0)
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("level"))) {
                intent.getStringExtra("level")?.let {
                    level = it
                }
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                intent.getStringExtra("companyId")?.let {
                    companyId = it
                }
            }
            isEdit = intent.getBooleanExtra("isEdit", false)
        }
        val bar = ImmersionBar.with(this)
        bar?.titleBar(R.id.tb_top_layout)?.init()
        bar?.statusBarDarkFont(true, 0.2f)?.init()
    }

    override fun showToolBar(): Boolean = false

    override fun openArouterReceive(): Boolean = false

    override fun getContentViewResId(): Int = R.layout.activity_search_external_contact

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySearchExternalContactBinding =
        ActivitySearchExternalContactBinding.inflate(layoutInflater)

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        viewModel = getModel(OrgExternalContactListViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        // Throws if mContext is still null at this point.
        adapter = OrgExternalContactPersonAdapter(mContext!!, personList)
        binding.rvList.adapter = adapter
        binding.etTopSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Every edit reloads from the server with the whole current text. Clearing the field
            // through the cancel buttons also lands here, with an empty keyword, and hides the cancel icon.
            override fun afterTextChanged(s: Editable?) {
                if (s != null){
                    binding.ivTopCancel.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                    keyWord = s.toString()
                    getData()
                }else{
                    binding.ivTopCancel.visibility = View.GONE
                    binding.layoutEmptyLayout.visibility = View.GONE
                    binding.rvList.visibility = View.GONE
                }
            }
        })
        binding.ivTopCancel.setOnClickListener(this)
        binding.tvTopCancel.setOnClickListener(this)
        binding.ivTopBack.setOnClickListener(this)
        // The observers are attached before the first request, so its result or error is handled
        // and the dialog is closed.
        getObserver()
        getData()
    }

    private fun getObserver() {
        viewModel.getExternalContactListSuccessObservable.observe(this, Observer {
            dismissDialog()
            // A null or empty result hides the list and shows the empty layout, but the adapter
            // keeps its earlier rows.
            if (it != null && it.isNotEmpty()) {
                // The cast only works if the observed list is an ArrayList at runtime; any other
                // List type throws.
                personList = it as ArrayList<ExternalContactListBean>
                binding.layoutEmptyLayout.visibility = View.GONE
                binding.rvList.visibility = View.VISIBLE
                // The list and all three settings are passed to the adapter again on every
                // successful load.
                adapter.setSourceList(personList)
                adapter.setCompanyId(companyId)
                adapter.setIsEdit(isEdit)
                adapter.setTypeIndex(type)
            } else {
                binding.layoutEmptyLayout.visibility = View.VISIBLE
                binding.rvList.visibility = View.GONE
            }
        })

        viewModel.getExternalContactListErrorObservable.observe(this, Observer {
            dismissDialog()
            // Throws if the error value is null.
            ToastUtil.show(mContext!!, it!!)
        })
    }

    private fun getData(){
        getLoadingDialog("", true)
        // Throws if no access token is available; for example, a first load with type 2 sends "2"
        // and an empty keyword.
        viewModel.getExternalContactList(bindToLifecycle(), companyId, keyWord, level, type.toString(), getAccessToken()!!)
    }

    override fun onNoDoubleClick(v: View) {
        when(v){
            binding.ivTopCancel,
            binding.tvTopCancel -> {
                // Clearing the field triggers afterTextChanged, which reloads the list.
                binding.etTopSearch.setText("")
            }

            binding.ivTopBack -> {
                onBackPressed()
            }
        }
    }
}
