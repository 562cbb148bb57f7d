/*
 * Lists the special workday adjustments of one attendance group. The group id and company id come
 * from the "modelId" and "companyId" extras, and the presenter is injected in initView. initLogic
 * attaches an adapter over an empty list and then requests the adjustments. On success the list is
 * replaced, the title shows how many days were adjusted, and the adapter gets the new list. On
 * failure a toast shows the message.
 */
package com.belrizo.work.view.attend

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.SpecialDateListShowBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R as WorkR
import com.belrizo.work.adapter.AttendaceSpecialDateShowAdapter
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityAttendanceSpecialDateShowBinding
import com.belrizo.work.inject.DaggerAttendanceComponent
import javax.inject.Inject

/**
 * 特殊工作日调整列表
 */
@Route(path = "/work/AttendanceSpecialDateShowActivity")
class AttendanceSpecialDateShowActivity: MyUseBindingActivity<ActivityAttendanceSpecialDateShowBinding>() {
    private var ateId: String = ""
    private var companyId: String = ""
    /**
     * Starts empty so the adapter has a list to show before the response arrives.
     */
    private var list = ArrayList<SpecialDateListShowBean>()
    private lateinit var adapter: AttendaceSpecialDateShowAdapter
    @Inject
    lateinit var presenter: AttendanceConstract.AttendancePresenter
    override fun getContentViewResId(): Int = WorkR.layout.activity_attendance_special_date_show

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("特殊工作日调整")
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceSpecialDateShowBinding = ActivityAttendanceSpecialDateShowBinding.inflate(layoutInflater)

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()

        // Missing extras become empty strings, and unlike the rule page, the request is still sent
        // with them.
        ateId = intent.getStringExtra("modelId") ?: ""
        companyId = intent.getStringExtra("companyId") ?: ""

        binding.dateList.layoutManager = LinearLayoutManager(this@AttendanceSpecialDateShowActivity)

        DaggerAttendanceComponent.builder().build().inject(this)
    }

    override fun initLogic() {
        adapter = AttendaceSpecialDateShowAdapter(mContext!!, list)
        binding.dateList.adapter = adapter
        getSpecialDateChangeList()
    }

    @SuppressLint("SetTextI18n")
    private fun getSpecialDateChangeList() {
        getLoadingDialog("加载特殊工作日调整列表", true)
        presenter.getSpecicalDateChangeList(accessToken!!, ateId, companyId, bindToLifecycle(), {
            dismissDialog()
            // The response replaces the list object. With 3 entries the title reads
            // "您的团队对以下3天进行了工作日特殊调整：".
            list = it as ArrayList<SpecialDateListShowBean>
            binding.dateTitle.text = "您的团队对以下${list.size}天进行了工作日特殊调整："
            adapter.setSourceList(list)
        },{
            // On failure, the list and title stay as they were and only the message is toasted.
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = true
}
