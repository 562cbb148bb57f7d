/*
 * Shows a company's pending records as a selectable list and lets the user agree to or ignore a
 * chosen batch of them. The first rows come from the intent extra, and the list is then reloaded
 * through the view model. Four LiveData observers set up in getObservable close the loading
 * dialog, switch between the list and the empty layout, and start follow-up actions. After a
 * successful batch call, the returned type decides the next step: agree opens
 * OrgDepartmentActivity with the chosen user ids, while ignore reloads the list and posts a
 * refresh event. Row selection is stored in each bean's isSelected flag inside the adapter data,
 * and the two selection helpers read it back.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.BatchProcessUndoAdapter
import com.norrarix.addressbook.databinding.ActivityBatchProcessMsgBinding
import com.norrarix.addressbook.viewModel.BatchProcessUndoMsgViewModel
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.CompanyUndoListBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BatchProcessUndoMsgActivity : MyUseBindingActivity<ActivityBatchProcessMsgBinding>() {

    /**
     * Holds the intent list at first and is replaced by each non-empty list from a successful
     * load, which is then handed to the adapter through setSourceList.
     */
    private var undoList: ArrayList<CompanyUndoListBean> = arrayListOf()
    private lateinit var adapter: BatchProcessUndoAdapter
    private lateinit var viewModel: BatchProcessUndoMsgViewModel
    private var companyId: String = ""
    private var companyName: String = ""
    /**
     * The agree result arrives asynchronously, so the user ids picked at click time are kept here
     * for dealAgreeEvent to pass on; each agree click with a non-empty selection clears and
     * refills it.
     */
    private var agreeSelectUserList: ArrayList<String> = arrayListOf()
    // Type of the last batch operation: 1 = agree, 2 = ignore
    private var dealFlag: Int = 0

    override fun initImmersion() {
        setPageTitle("批量处理")
        showBackButton(R.drawable.icon_cancel_batch_process)
        if (intent != null) {
            if (intent.getSerializableExtra("batchList") != null) {
                val list = intent.getSerializableExtra("batchList")
                // The cast is unchecked, so the extra must really be an ArrayList of
                // CompanyUndoListBean.
                undoList = list as ArrayList<CompanyUndoListBean>
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                // A missing or blank extra leaves companyId as the empty string, and that value is
                // still sent with the list and batch requests.
                companyId = intent.getStringExtra("companyId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyName"))) {
                companyName = intent.getStringExtra("companyName") ?: ""
            }
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_batch_process_msg
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityBatchProcessMsgBinding {
        return ActivityBatchProcessMsgBinding.inflate(layoutInflater)
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        binding.batchProcessRv.layoutManager = LinearLayoutManager(this)
        viewModel = getModel(BatchProcessUndoMsgViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        // The adapter is built from the intent list, so rows can appear before the first network
        // load returns; mContext must be non-null here.
        adapter = BatchProcessUndoAdapter(undoList, mContext!!)
        binding.batchProcessRv.adapter = adapter
        binding.ignore.setOnClickListener(this)
        binding.agree.setOnClickListener(this)
        binding.allSelectLayout.setOnClickListener(this)
        // Observers are attached before the first list request is sent.
        getObservable()
        getList()
    }

    private fun getList() {
        // The dialog is closed by either the list success observer or the list error observer.
        getLoadingDialog("", false)
        viewModel.batchProcessUndoMsgList(bindToLifecycle(), getAccessToken()!!, companyId)
    }

    private fun getObservable() {
        viewModel.batchProcessUndoListSuccessObservable.observe(this) {
            dismissDialog()
            // The posted list must not be null, because the double-bang throws on null.
            if (it!!.isNotEmpty()) {
                undoList = it as ArrayList<CompanyUndoListBean>
                binding.layoutEmptyLayout.visibility = View.GONE
                binding.haveUndoMsgRl.visibility = View.VISIBLE

                adapter.setSourceList(undoList)
            } else {
                // On the first load dealFlag is still 0, so an empty result only shows the empty
                // layout. The toast appears only after a batch call, for example when ignoring the
                // last rows leads to a reload that returns an empty list with dealFlag 2.
                if (dealFlag == 1 || dealFlag == 2) {
                    ToastUtil.showCustomToast(null,mContext!!,true,"批量处理完成")
                }
                binding.layoutEmptyLayout.visibility = View.VISIBLE
                binding.haveUndoMsgRl.visibility = View.GONE
            }
        }
        viewModel.batchProcessUndoListErrorObservable.observe(this) {
            dismissDialog()
        }
        viewModel.batchProcessUndoSuccessObservable.observe(this) {
            dismissDialog()
            // The posted Int becomes dealFlag; onNoDoubleClick passes 2 for ignore and 1 for agree
            // as the last argument of batchProcessUndoMsg.
            dealFlag = it!!
            dealAgreeEvent()
        }
        viewModel.batchProcessUndoErrorObservable.observe(this) {
            dismissDialog()
        }
    }

    private fun refreshProcessResult() {
        // Reloads this screen's list and also posts "refresh_apply_list" with data "org" to other
        // EventBus subscribers.
        viewModel.batchProcessUndoMsgList(bindToLifecycle(), getAccessToken()!!, companyId)
        EventBusUtils.sendEvent(
            EventBusEvent(
                "refresh_apply_list",
                "org"
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUndoList(event: EventBusEvent<String>) {
        // Both checks must pass, and the data must be the string "true", not a boolean.
        if (event.code == "Event_batch_process_undo_success" && event.data == "true") {
            refreshProcessResult()
        }
    }

    private fun dealAgreeEvent() {
        // When dealFlag is 1, the screen opens the department page with the saved user ids and
        // does not reload here. Any other value reloads the list.
        if (dealFlag == 1) {
            val intent = Intent(this@BatchProcessUndoMsgActivity, OrgDepartmentActivity::class.java)
            intent.putExtra("isNeedSendRefreshEvent", true)
            intent.putExtra("depName", companyName)
            intent.putExtra("type", "undoDeal")
            intent.putExtra("userIds", agreeSelectUserList)
            intent.putExtra("companyId", companyId)
            intent.putExtra("depId", "0")
            startActivity(intent)
        } else {
            refreshProcessResult()
        }
    }

    override fun onNoDoubleClick(v: View) {
        if (v == binding.ignore) {
            val recordList = getSelectedRecordIdList()
            // With no row selected, nothing is sent and no message is shown.
            if (recordList.isNotEmpty()) {
                val data = hashMapOf<String, Any>()
                data["companyId"] = companyId
                data["recordId"] = recordList
                data["type"] = 2
                viewModel.batchProcessUndoMsg(bindToLifecycle(), getAccessToken()!!, data, 2)
            }
        } else if (v == binding.agree) {
            val recordList = getSelectedRecordIdList()
            if (recordList.isNotEmpty()) {
                agreeSelectUserList.clear()
                // Both lists are built from the same adapter data in the same order, so the user
                // ids line up with the record ids sent in the request.
                agreeSelectUserList.addAll(getSelectedUserIdList())
                val data = hashMapOf<String, Any>()
                data["companyId"] = companyId
                data["recordId"] = recordList
                data["type"] = 1
                viewModel.batchProcessUndoMsg(bindToLifecycle(), getAccessToken()!!, data, 1)
            }
        } else if (v == binding.allSelectLayout) {
            // The layout's selected state is flipped and then copied to every row, so a second tap
            // clears every selection.
            binding.allSelectLayout.isSelected = !binding.allSelectLayout.isSelected
            // Rows change only when both undoList and the adapter data have items.
            if (undoList.isNotEmpty() && adapter.mData.isNotEmpty()) {
                for (bean in adapter.mData) {
                    bean.isSelected = binding.allSelectLayout.isSelected
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun getSelectedRecordIdList(): ArrayList<String> {
        val recordList = arrayListOf<String>()
        if (adapter.mData != null && adapter.mData.isNotEmpty()) {
            // Reads the adapter's data, not undoList, so the result follows the adapter's row
            // order.
            for (bean in adapter.mData as ArrayList<CompanyUndoListBean>) {
                if (bean.isSelected) {
                    recordList.add(bean.recordId)
                }
            }
        }
        return recordList
    }

    private fun getSelectedUserIdList(): ArrayList<String> {
        // Uses the same filter as getSelectedRecordIdList but collects userId values.
        val recordList = arrayListOf<String>()
        if (adapter.mData != null && adapter.mData.isNotEmpty()) {
            for (bean in adapter.mData as ArrayList<CompanyUndoListBean>) {
                if (bean.isSelected) {
                    recordList.add(bean.userId)
                }
            }
        }
        return recordList
    }
}
