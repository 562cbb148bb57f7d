/*
 * Shows the complaint categories fetched from the network and, when one is tapped, opens
 * ChoiceItemComplainActivity with that category plus the session type and target id read from this
 * screen's own intent. initView reads the extras and sets up the list with a pinned-header
 * decoration. initLogic creates the backing list and adapter, starts the request and then attaches
 * the click listener. The adapter and the network callback share one list, which is refilled in
 * place. mAdapter is lateinit, so it must be created in initLogic before initListener touches it.
 */
package com.norrarix.message.view.tcpimpages.complainpages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.netutil.netbean.ComplainContentBean
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityChoiceTypeComplainBinding
import com.norrarix.message.view.tcpimpages.imadapter.ComplainTypeListAdapter

@Suppress("uncheck")
class ChoiceTypeComplainActivity : MyUseBindingActivity<ActivityChoiceTypeComplainBinding>() {

    private lateinit var mAdapter: ComplainTypeListAdapter
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private lateinit var complainContentList: ArrayList<ComplainContentBean>

    /**
     * Both fall back to 0 and an empty string when the launching intent lacks them; this screen
     * only forwards them.
     */
    private var sessionType: Int = 0
    private var targetId: String = ""

    override fun getContentViewResId(): Int = R.layout.activity_choice_type_complain

    override fun openArouterReceive(): Boolean {
        return true
    }


    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("投诉")
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityChoiceTypeComplainBinding {
        return ActivityChoiceTypeComplainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        intent?.apply {
            sessionType = getIntExtra("sessionType", 0)
            targetId = getStringExtra("targetId") ?: ""
        }
        binding.complainTypeRecycler.layoutManager = LinearLayoutManager(this)
        val headerDecoration = PinnedHeaderDecoration()
        // Every row of view type 1 is pinned as a header; the lambda ignores both of its
        // arguments.
        headerDecoration.registerTypePinnedHeader(1) { _, _ ->
            true
        }
        binding.complainTypeRecycler.addItemDecoration(headerDecoration)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initLogic() {
        super.initLogic()
        complainContentList = ArrayList()
        // The !! throws if the base class has not set mContext by this point.
        mAdapter = ComplainTypeListAdapter(mContext!!, complainContentList)
        binding.complainTypeRecycler.adapter = mAdapter
        getComplainListData()
        initListener()
    }

    private fun getComplainListData() {
        // On success the whole list is replaced and a full refresh is requested; on failure a
        // toast appears and whatever was shown before stays.
        ImNetUtil.getComplainContent(bindToLifecycle(), accessToken, { result ->
            complainContentList.clear()
            complainContentList.addAll(result)
            mAdapter.notifyDataSetChanged()
        }, {
            ToastUtil.show(this@ChoiceTypeComplainActivity, "数据列表获取失败")
        })
    }

    private fun initListener() {
        mAdapter.setItemClickListener(object : ComplainTypeListAdapter.OnClickTypeListener {
            override fun onClick(view: View, position: Int) {
                // Ignores taps while no categories are loaded.
                if (complainContentList.isEmpty()) return
                val bean: ComplainContentBean = complainContentList[position]
                val intent = Intent(this@ChoiceTypeComplainActivity, ChoiceItemComplainActivity::class.java)
                val bundle = Bundle()
                // The keys "complainBean", "sessionType" and "targetId" must match the ones the
                // receiving screen reads.
                bundle.putSerializable("complainBean", bean)
                bundle.putInt("sessionType", sessionType)
                bundle.putString("targetId", targetId)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {


        }

    }

}
