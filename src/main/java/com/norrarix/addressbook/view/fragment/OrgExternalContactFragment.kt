/*
 * Shows one tab of a company's external contacts and filters them by a level picked from a bottom
 * dialog. newInstance stores the contact type, company id and permission flag as arguments.
 * initView reads those arguments and binds the views. initLogic then attaches the adapter,
 * registers the view-model observers and makes the first request. Each getData call opens a
 * loading dialog that the success or error observer closes. The success observer shows the list,
 * the plain empty page or the filtered empty page, depending on isSelect.
 */
package com.norrarix.addressbook.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ExternalContactTypeSelectAdapter
import com.norrarix.addressbook.adapter.OrgExternalContactPersonAdapter
import com.norrarix.addressbook.view.OrgExternalContactActivity
import com.norrarix.addressbook.viewModel.OrgExternalContactListViewModel
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.ExternalContactListBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.ToastUtil

class OrgExternalContactFragment : BaseFragment() {
    private val layoutRes = R.layout.fragment_org_external_contact
    /**
     * Tab index from newInstance: sent as a string in every request, handed to the adapter and to
     * jumpToSearch, and 0 alone may report an empty list over EventBus.
     */
    private var contactType = 0
    private lateinit var adapter: OrgExternalContactPersonAdapter
    private lateinit var num: TextView
    /**
     * Never changed in this class, so every request is sent with an empty keyword.
     */
    private var keyWord = ""
    private var companyId = ""
    /**
     * Holds "" until a level is picked; the dialog sets "0" to "3" and cancel resets it to "0", so
     * later unfiltered requests send "0", not "".
     */
    var levelType = ""
    /**
     * Comes from the "has_permission" argument and is passed to the adapter on each successful
     * load.
     */
    private var isEdit = false
    private var dataList = ArrayList<ExternalContactListBean>()
    private lateinit var viewModel: OrgExternalContactListViewModel
    private lateinit var havePersonLayout: ConstraintLayout
    private lateinit var noPersonLayout: PageEmptyView
    private lateinit var personRv: RecyclerView
    private lateinit var rightSelect: ConstraintLayout
    private lateinit var leftSearch: ConstraintLayout
    lateinit var levelSelect: TextView
    lateinit var selectLevelLayout: ConstraintLayout
    lateinit var selectLevelTv: TextView
    private lateinit var cancelSelect: ImageView
    private lateinit var selectNoPersonLayout: PageEmptyView
    /**
     * True only while a level filter is active; it chooses the filtered empty view and suppresses
     * the "no contacts" event.
     */
    var isSelect = false

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    companion object {
        /**
         * The bundle keys here must match the ones initView reads, or the fragment falls back to
         * type 0, an empty company id and no edit rights.
         */
        fun newInstance(index: Int, companyId: String, orgPermission: Boolean): OrgExternalContactFragment {
            val fragment = OrgExternalContactFragment()
            val bundle = Bundle()
            bundle.putInt("contact_type", index)
            bundle.putString("company_id", companyId)
            bundle.putBoolean("has_permission", orgPermission)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(rootView: View) {
        // Without the key, contactType keeps its default of 0.
        if (arguments?.containsKey("contact_type") == true) {
            contactType = arguments?.getInt("contact_type") ?: 0
        }

        companyId = arguments?.getString("company_id","") ?: ""
        isEdit = arguments?.getBoolean("has_permission", false) ?: false

        personRv = rootView.findViewById(R.id.rv_list)
        num = rootView.findViewById(R.id.num)
        havePersonLayout = rootView.findViewById(R.id.havePersonLayout)
        noPersonLayout = rootView.findViewById(R.id.layout_empty_layout)
        rightSelect = rootView.findViewById(R.id.rightSelect)
        leftSearch = rootView.findViewById(R.id.leftSearch)
        levelSelect = rootView.findViewById(R.id.levelSelect)
        selectLevelLayout = rootView.findViewById(R.id.selectLevelLayout)
        selectLevelTv = rootView.findViewById(R.id.selectLevelTv)
        cancelSelect = rootView.findViewById(R.id.cancelSelect)
        selectNoPersonLayout = rootView.findViewById(R.id.layout_empty_data)

        personRv.layoutManager = LinearLayoutManager(mActivity)
        viewModel = getModel(OrgExternalContactListViewModel::class.java)
    }

    /**
     * The adapter must exist before getData runs, because the success observer calls its setters.
     */
    override fun initLogic() {
        super.initLogic()
        adapter = OrgExternalContactPersonAdapter(mActivity, dataList)
        personRv.adapter = adapter

        leftSearch.setOnClickListener(this)
        rightSelect.setOnClickListener(this)
        cancelSelect.setOnClickListener(this)
        getObserver()
        getData()
    }

    fun getData() {
        // With a blank company id, no dialog opens and no request is made, so the list stays as
        // first bound.
        if (companyId.isNotBlank()) {
            mActivity.getLoadingDialog("", false)
            // The access token is force-unwrapped, so a null token throws here before the request
            // starts.
            viewModel.getExternalContactList(bindToLifecycle(), companyId, keyWord, levelType, "$contactType", mActivity.accessToken!!)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getObserver() {
        viewModel.getExternalContactListSuccessObservable.observe(this, {
            mActivity.dismissDialog()
            if (it.isNullOrEmpty()) {
                // Only the first tab, and only with no filter, reports that the company has no
                // external contacts at all.
                if ((contactType == 0) && !isSelect) {
                    EventBusUtils.sendEvent(EventBusEvent("Event_all_external_list_ishave", false))
                }
                // With a filter active, the outer layout stays visible while the list and count
                // are hidden and layout_empty_data is shown in place of the normal empty page.
                if (isSelect) {
                    havePersonLayout.visibility = View.VISIBLE
                    personRv.visibility = View.GONE
                    num.visibility = View.GONE
                    noPersonLayout.hide()
                    selectNoPersonLayout.show()

                } else {
                    havePersonLayout.visibility = View.GONE
                    noPersonLayout.show()
                    selectNoPersonLayout.hide()
                }
            } else {
                // Any tab that gets a non-empty list reports true, whatever its type or filter.
                EventBusUtils.sendEvent(EventBusEvent("Event_all_external_list_ishave", true))
                // The field is replaced by the delivered list rather than filled, so the adapter
                // receives that new list below.
                dataList = it as ArrayList<ExternalContactListBean>
                noPersonLayout.hide()
                havePersonLayout.visibility = View.VISIBLE
                personRv.visibility = View.VISIBLE
                num.visibility = View.VISIBLE
                selectNoPersonLayout.hide()
                // For example, 12 returned contacts give "共12人".
                num.text = "共" + dataList.size + "人"
                adapter.setSourceList(dataList)
                adapter.setCompanyId(companyId)
                adapter.setIsEdit(isEdit)
                adapter.setTypeIndex(contactType)
            }
        })
        // The message is force-unwrapped for the toast; the list and empty views keep whatever
        // state they had before.
        viewModel.getExternalContactListErrorObservable.observe(this, {
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, it!!)
            if ((contactType == 0) && !isSelect) {
                EventBusUtils.sendEvent(EventBusEvent("Event_all_external_list_ishave", false))
            }
        })
    }

    /**
     * Clicks are matched by identity against the three views given this fragment as their listener
     * in initLogic.
     */
    override fun onNoDoubleClick(v: View) {
        v.let {
            when (it) {
                leftSearch -> {
                    (mActivity as OrgExternalContactActivity).jumpToSearch(levelType, contactType)
                }

                rightSelect -> {
                    selectType()
                }

                cancelSelect -> {
                    // Restores the unfiltered look: the filter bar is hidden, and the label gets
                    // its default color and icon back.
                    selectLevelLayout.visibility = View.GONE
                    levelSelect.setTextColor(CommonUtils.getColor(mActivity, LibR.color.colorFF333333))
                    levelSelect.setCompoundDrawablesWithIntrinsicBounds(LibR.drawable.icon_notice_select, 0, 0, 0);
                    levelType = "0"
                    isSelect = false
                    getData()
                }
            }
        }
    }

    private fun selectType() {
        // A new bottom dialog is built on each tap of the selector, so its list and listener are
        // fresh each time.
        val selectTypeDialog = object : DialogHolder(
            mActivity,
            LibR.layout.dialog_white_top_corner,
            Gravity.BOTTOM
        ) {
            override fun bindView(dialogView: View) {
                val cancel = dialogView.findViewById<TextView>(R.id.cancel)
                cancel.setOnClickListener {
                    dialog?.dismiss()
                }

                val rvList = dialogView.findViewById<RecyclerView>(R.id.rv_list)
                rvList.layoutManager = LinearLayoutManager(mActivity)
                // Levels are matched by label text below, not by position, so this order only sets
                // the display order.
                val selectData = arrayListOf<String>("全部", "非常重要", "重要", "一般")
                val selectAdapter = ExternalContactTypeSelectAdapter(mActivity,selectData)
                rvList.adapter = selectAdapter
                selectAdapter.setItemClickListener(object : ItemClickListener{
                    override fun onItemClick(position: Int) {
                        selectAdapter.mData.get(position)!!.let {
                            // Tapping "重要" sets levelType to "2", shows "选择级别：重要" and reloads;
                            // unknown labels fall back to "0".
                            levelType = when (it) {
                                "非常重要" -> "1"
                                "重要" -> "2"
                                "一般" -> "3"
                                "全部" -> "0"
                                else -> "0"
                            }
                            levelSelect.setTextColor(CommonUtils.getColor(mActivity, LibR.color.main_blue))
                            levelSelect.setCompoundDrawablesWithIntrinsicBounds(LibR.drawable.icon_notice_selected, 0, 0, 0);
                            selectLevelLayout.visibility = View.VISIBLE
                            selectLevelTv.text = "选择级别：$it"
                            // Picking "全部" still marks a filter as active, so an empty result
                            // shows the filtered empty view.
                            isSelect = true
                            getData()
                        }
                        // Closes after any item tap, once the reload has been started.
                        dialog?.dismiss()
                    }
                })
            }

        }
        // Views are bound before the dialog is shown, so the list and its listeners are ready when
        // it appears.
        selectTypeDialog.initView()
        selectTypeDialog.show(true)
    }

    override fun openEventBus(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a loading dialog that may still be open if a request had not finished when the
        // fragment was destroyed.
        mActivity.dismissDialog()
    }
}
