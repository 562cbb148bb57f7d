/*
 * Shows a pull-to-refresh, pageable list of attendance items waiting for approval, with a
 * select-all bar and agree/disagree buttons. initView finds the views, builds the adapter and
 * observes ChildCheckViewModel. dataLiveData carries each fetch result to convertData, and
 * uiListLiveData then redraws the list and stops the refresh or load-more animation according to
 * vm.page. Refresh and every agree/disagree result reload from page 1, while load-more moves
 * vm.page forward first. Selection counts from the view model drive the bar title and the
 * select-all icon.
 */
package com.belrizo.work.view.fragment.attend_check

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.CustomFooter
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.belrizo.work.R
import com.belrizo.work.view.attend.record.AttendanceHomeActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AttendanceCheckChildFragment:BaseFragment() {

    companion object {
        /**
         * The type is stored in the arguments under "type"; initView reads it back and uses 0 when
         * the arguments are missing.
         */
        fun newInstance(type:Int): AttendanceCheckChildFragment{
            val fragment = AttendanceCheckChildFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val layoutRes: Int = R.layout.fragment_attend_tocheck

    override fun getLayoutRes(): Int = layoutRes

    private val vm: ChildCheckViewModel by viewModels()

    override fun openEventBus() = false

    lateinit var adapter: ToCheckAdapter

    /**
     * With type 0 the select-all bar is shown, adapter checkboxes are enabled and 0 is sent to the
     * fetch. Any other value hides the bar and sends 3.
     */
    var type:Int = 0
        private set

    lateinit var smartRefreshLayout : SmartRefreshLayout

    override fun initView(rootView: View) {

        val toCheckAllSelectBg = rootView.findViewById<ConstraintLayout>(R.id.tocheck_all_select_bg)
        val toCheckRcv = rootView.findViewById<RecyclerView>(R.id.attend_tocheck_rcy)
        val toCheckSelectIv = rootView.findViewById<ImageView>(R.id.toCheckSelectIv)
        val toCheckAllSelectAllTitle = rootView.findViewById<TextView>(R.id.toCheckAllSelectAllTitle)
        val no_to_check_data_tip = rootView.findViewById<TextView>(R.id.no_to_check_data_tip)
        val tocheckAgree = rootView.findViewById<TextView>(R.id.tocheckAgree)
        val tocheckNotAgree = rootView.findViewById<TextView>(R.id.tocheckNotAgree)
        smartRefreshLayout = rootView.findViewById(R.id.srl_layout)

        type = arguments?.getInt("type")?:0
        toCheckAllSelectBg.visibility = if(type == 0) View.VISIBLE else View.GONE

        // The adapter starts empty and is then filled from vm.dataList, so rows the view model
        // already holds appear before any new fetch returns.
        adapter = ToCheckAdapter(requireContext(), ArrayList<ToCheckData>(), type == 0)
        toCheckRcv.adapter = adapter
        adapter.mData.addAll(vm.dataList)
        adapter.notifyDataSetChanged()

        adapter.setCheckItemClickListener(object : ToCheckAdapter.ItemClickListener{
            override fun onItemClick(position: Int) {
                vm.updateAdapterListItemChecked(position)
            }
        })

        vm.toastLiveData.observe(viewLifecycleOwner) {
            requireContext().toast(it)
        }
        vm.enLoadMoreLiveData.observe(viewLifecycleOwner){
            smartRefreshLayout.setEnableLoadMore(it)
        }

        // Each emitted list replaces the adapter contents completely. The empty tip, and for type
        // 0 the select-all bar, follow whether the new list is empty.
        vm.uiListLiveData.observe(viewLifecycleOwner, { list ->
            adapter.mData.clear()
            adapter.notifyDataSetChanged()
            adapter.mData.addAll(list)
            adapter.notifyDataSetChanged()
            if(adapter.mData.isEmpty()) no_to_check_data_tip.visibility = View.VISIBLE else no_to_check_data_tip.visibility = View.GONE

            // A page above 1 means the request came from load-more, so only the footer is
            // finished. Page 1, from a refresh or the first load, finishes the header.
            if(vm.page > 1){
                smartRefreshLayout.finishLoadMore()
            }else{
                smartRefreshLayout.finishRefresh()
            }

            if(type == 0){
                toCheckAllSelectBg.visibility = if(adapter.mData.isEmpty()) View.GONE else View.VISIBLE
            }

        })

        // The value is the selected count. For example, 2 of 5 rows selected shows "已选(2/5)" and
        // sets the icon to selected, while 0 shows "未选择" and clears it.
        vm.hasSelectCountLiveData.observe(viewLifecycleOwner){
            if(it == 0){
                toCheckAllSelectAllTitle.text = "未选择"
                vm.hasSelectAllImage.postValue(false)
            }else{
                val size = vm.dataList.size
                toCheckAllSelectAllTitle.text = "已选(${it}/$size)"
                vm.hasSelectAllImage.postValue(true)
            }
        }

        vm.hasSelectAllImage.observe(viewLifecycleOwner){
            toCheckSelectIv.setImageResource(if(it) com.norrarix.ddbeslibrary.R.drawable.ic_select_yes else com.norrarix.ddbeslibrary.R.drawable.ic_select_no)
        }

        toCheckSelectIv.setOnClickListener { clickAllSelect() }
        toCheckAllSelectAllTitle.setOnClickListener { clickAllSelect() }

        tocheckAgree.setOnClickListener {
            vm.agreeConfirm(this.bindToLifecycle())
        }

        tocheckNotAgree.setOnClickListener {
            vm.noAgreeConfirm(this.bindToLifecycle())
        }

        vm.dataLiveData.observe(viewLifecycleOwner){
            Log.i("moon", "vm.dataLiveData.observe ~~ $it....")
            // A nonzero errorCode shows extra as the tip text and ends whichever animation matches
            // the page. uiListLiveData is not updated on this path.
            if(it.errorCode != 0){
                no_to_check_data_tip.visibility = View.VISIBLE
                no_to_check_data_tip.text = it.extra?.toString()
                if(vm.page == 1){
                    smartRefreshLayout.finishRefresh()
                }else{
                    smartRefreshLayout.finishLoadMore()
                }
            }else{
                no_to_check_data_tip.visibility = View.GONE
                // Only type 0 passes the count to the host's badge, using 0 when success or count
                // is null.
                if(type == 0){
                    updateUnHandleCountTip(it.success?.count ?: 0)
                }
                vm.convertData(it.success?.data?: arrayListOf())
            }
        }

        smartRefreshLayout.setRefreshHeader(CustomHeader(requireContext()))
        smartRefreshLayout.setRefreshFooter(CustomFooter(requireContext()))
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setEnableLoadMore(true)
        smartRefreshLayout.setOnRefreshListener {
            vm.page = 1
            loadData()
        }

        smartRefreshLayout.setOnLoadMoreListener {
            // The page is raised before loading, so fetchCheckList asks for the next page.
            vm.page++
            loadData()
        }

        // Any agree or disagree result reloads from the first page, whatever value was emitted.
        vm.agreeOrNotResultLiveData.observe(viewLifecycleOwner){
            vm.page = 1
            loadData()
        }

        // The first load runs after every observer and listener is attached, so its result reaches
        // them.
        loadData()

    }

    override fun onResume() {
        super.onResume()
    }

    private fun updateUnHandleCountTip(count:Int){
        // The count is forwarded only when the host is AttendanceHomeActivity; other hosts ignore
        // it.
        if(requireActivity() is AttendanceHomeActivity){
            (requireActivity() as AttendanceHomeActivity).updateCheckUnHandledTip(count)
        }
    }

    private fun loadData(){
        // The company id falls back to an empty string when the host is not
        // AttendanceHomeActivity.
        vm.fetchCheckList(this.bindToLifecycle(), mActivity.accessToken, (requireActivity() as? AttendanceHomeActivity)?.getCompanyId()?: "", if(type == 0) type else 3)
    }

    private fun clickAllSelect(){
        vm.selectAllOrNot()
    }

}
