/*
 * Shows report templates in a three-column grid and opens a web editor for the one tapped.
 * initView reads companyId from the arguments, sizes the grid spacing and gets the
 * ReportViewModel, and initLogic depends on both of these. initLogic first registers the
 * observers, then builds the adapter, then requests the template list under a loading dialog. Both
 * the success and error observers close that dialog, and a tap builds a create-page link and
 * routes to the editor.
 */
package com.belrizo.work.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.SpaceItemDecoration
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.adapter.WriteReportAdapter
import com.belrizo.work.bean.ReportWriteModelBean
import com.belrizo.work.viewModel.ReportViewModel
import me.jessyan.autosize.utils.ScreenUtils

class WriteReportFragment : BaseFragment() {
    private val layoutRes = R.layout.fragment_write_report

    private lateinit var writeReportListRv: RecyclerView

    private lateinit var viewModel: ReportViewModel

    private var reportTitleList = arrayListOf<ReportWriteModelBean>()
    private lateinit var adapter: WriteReportAdapter

    private var companyId: String = ""

    companion object {
        fun newInstance(companyId: String): WriteReportFragment {
            val fragment = WriteReportFragment()
            val bundle = Bundle()
            bundle.putString("companyId", companyId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun initView(rootView: View) {
        arguments?.let {
            // If the argument is missing, companyId stays an empty string and is still sent with
            // the request and the link.
            if (arguments?.getString("companyId") != null) {
                companyId = arguments?.getString("companyId") as String
            }
        }
        writeReportListRv = rootView.findViewById(R.id.writeReportListRv)
        writeReportListRv.layoutManager = GridLayoutManager(mActivity, 3)//设置为三列
        // This is the leftover width once 14dp side margins and three 96dp items are removed. For
        // example, on a 360px screen at density 1 it is 360 - 28 - 288 = 44.
        val availableWidth =
            ScreenUtils.getScreenSize(mActivity)[0] - DeviceUtil.dip2px(
                mActivity, 14f
            ) * 2 - DeviceUtil.dip2px(
                mActivity,
                96f
            ) * 3
        // The divisor 6 is two gaps for each of the three columns. Integer division makes 44 / 6
        // give 7.
        val space = availableWidth / 6
        writeReportListRv.addItemDecoration(
            SpaceItemDecoration(
                space, 3
            )
        )

        viewModel = getModel(ReportViewModel::class.java)

    }

    override fun initLogic() {
        getObservable()

        // A click reads the item from adapter.mData at tap time, so it matches whatever list
        // setSourceList last loaded.
        adapter = WriteReportAdapter(mActivity, reportTitleList, object : ItemClickListener {
            override fun onItemClick(position: Int) {
                val paramsUrl: String? = LinkBuilder.generate().getReportCreatePage(
                    companyId,
                    adapter.mData[position].modelId, "0",
                    mActivity.accessToken
                )
                showLog("写汇报---->>>> $paramsUrl")
                ARouter.getInstance().build("/work/ReportWebEditActivity")
                    .withString("paramsUrl", paramsUrl)
                    .withString("title", adapter.mData[position].modelName).withString("companyId", companyId)
                    .withBoolean("isDealBackEvent", true)
                    .withInt("modelType", 0)
                    .navigation()
            }
        })
        writeReportListRv.adapter = adapter

        getWriteModelData()

    }

    override fun openEventBus(): Boolean {
        return false
    }

    private fun getWriteModelData() {
        mActivity.getLoadingDialog("", false)
        // The !! throws if the activity has no access token.
        viewModel.getWriteModelList(bindToLifecycle(), mActivity.accessToken!!, companyId)
    }

    private fun getObservable() {
        viewModel.getWriteReportListSuccessObservable.observe(this) { modelList ->
            mActivity.dismissDialog()

            // A null or empty result leaves the current list on screen.
            if (null != modelList && modelList.isNotEmpty()) {
                adapter.setSourceList(modelList)
            }
        }

        viewModel.getWriteReportListErrorObservable.observe(this) {
            mActivity.dismissDialog()
            // The !! throws if the error message is null.
            mActivity.toastShort(it!!)
        }
    }

}
