/*
 * Shows one list of meeting members, either those who joined (type 0) or those who have not, and
 * lets users invite the latter to join. initView reads the arguments and gets the view model.
 * initLogic then registers the observers before building the adapter and starting the first query,
 * so no result arrives with no observer. Query results refill confereeList, which the adapter also
 * holds. For joined members, the list takes each member's live audio and video state from
 * RemoteUserStateHandler, and later event-bus updates change single rows.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.adapter.ConfereeAdapter
import com.dalvirix.lib.vc.view.activity.RemoteUserStateHandler
import com.dalvirix.lib.vc.viewModles.ConfereeViewModel
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.MeetingMember
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.miravia.lib.cachedweb.LogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfereeFragment : BaseFragment() {
    /**
     * A value of 0 selects joined members. Any other value selects members who have not joined,
     * which changes the query status, whether inviteAll can show, and how results are filtered.
     */
    private var confereeType = 0

    override fun getLayoutRes(): Int = R.layout.fragment_conferee

    private lateinit var confereeRv: RecyclerView
    private lateinit var inviteAll: TextView
    private lateinit var emptyTv: TextView

    private var confereeList = arrayListOf<MeetingMember>()

    private lateinit var adapter: ConfereeAdapter

    /**
     * Row index that the shift-out success observer removes from the adapter data before it loads
     * the list again.
     */
    private var shiftOutPosition = 0

    // inviteFlag
    private var inviteBoolean = true
    /**
     * The creator's organisation id. A member who has not joined is marked invitable, or included
     * in a bulk invite, only if its comapnies contains this id.
     */
    private var companyId = ""
    private var meetingId = ""
    private var isManager = false
    private lateinit var viewModel: ConfereeViewModel
    override fun initView(rootView: View) {
        confereeRv = rootView.findViewById(R.id.confereeRv)
        inviteAll = rootView.findViewById(R.id.inviteAll)
        emptyTv = rootView.findViewById(R.id.emptyTv)
        confereeRv.layoutManager = LinearLayoutManager(mActivity)
        // These keys must match the ones newInstance writes. A missing int or boolean key reads
        // back from the Bundle as 0 or false.
        if (arguments != null) {
            if (arguments?.getInt("conferee_type") != null) {
                confereeType = arguments?.getInt("conferee_type") ?: 0
            }
            if (arguments?.getBoolean("isManager") != null) {
                isManager = arguments?.getBoolean("isManager") ?: false
            }
            if (arguments?.getBoolean("invite_flag") != null) {
                inviteBoolean = arguments?.getBoolean("invite_flag") ?: false
            }
            if (arguments?.getString("metting_id") != null) {
                meetingId = arguments?.getString("metting_id") ?: ""
            }
            if (arguments?.getString("creater_org_id") != null) {
                companyId = arguments?.getString("creater_org_id") ?: ""
            }
        }
        // This must be set here, because getObservable in initLogic reads the view model first.
        viewModel=getModel(ConfereeViewModel::class.java)
    }


    /**
     * The adapter is built on confereeList itself, so clearing and refilling that list in the
     * query observer is what the adapter shows. getData(isLoad = true) opens the loading dialog
     * that the observers close.
     */
    override fun initLogic() {
        getObservable()
        adapter = ConfereeAdapter(mActivity,
            confereeList,
            object : ConfereeAdapter.MyItemClickListener {
                override fun inviteClick(position: Int) {
                    ToastUtil.show(mActivity, "邀请用户")
                    // Invites only the member in the tapped row, using the same request as the
                    // bulk invite.
                    inviteAllEvent(arrayListOf(adapter.mData[position].userId))
                }
            }, confereeType)
        confereeRv.adapter = adapter
        getData(isLoad = true)
        inviteAll.setOnClickListener(this)
    }

    /**
     * Every observer first closes the loading dialog that getData or inviteAllEvent opened. Error
     * observers show their message with a non-null assertion.
     */
    private fun getObservable() {
        viewModel.inviteJoinConversationSuccessObservable.observe(this) {
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, "邀请成功")
        }
        viewModel.inviteJoinConversationErrorObservable.observe(this) {
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, it!!)
        }
        viewModel.shiftOutConversationSuccessObservable.observe(this) {
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, "移出成功")
            // The row is removed locally at once. getData then queries the list again, and the
            // activity reloads its person data.
            adapter.mData.removeAt(shiftOutPosition)
            adapter.notifyItemRemoved(shiftOutPosition)
            getData()
// refresh dataList
            (mActivity as ConferenceMemberActivity).getPersonData(false)
        }
        viewModel.inviteJoinConversationErrorObservable.observe(this) {
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, it!!)
        }
        viewModel.queryJoinConversationPersonSuccessObservable.observe(this) {
            mActivity.dismissDialog()
            // A null or empty result hides the list and shows emptyTv. confereeList is left as it
            // was in this case.
            if (it.isNullOrEmpty() || it.isEmpty()) {
                emptyTv.visibility = View.VISIBLE
                confereeRv.visibility = View.GONE
            } else {
                emptyTv.visibility = View.GONE
                confereeRv.visibility = View.VISIBLE
                confereeList.clear()
                if (confereeType == 0) {
                    confereeList.addAll(it)
                    // Worked example: enableVideo true gives flag 2. enableVideo false with
                    // enableAudio true gives 1. A member with no entry in the state map keeps its
                    // current flag.
                    val userStates = RemoteUserStateHandler.getAllState()
                    // flag: 2 = video on, 1 = audio only, 0 = neither
                    confereeList.forEach { data ->
                        if (userStates.containsKey(data.userId)) {
                            data.flag = when (userStates[data.userId]?.enableVideo) {
                                true -> 2
                                false -> {
                                    when (userStates[data.userId]?.enableAudio) {
                                        true -> 1
                                        else -> 0
                                    }
                                }
                                else -> {
                                    0
                                }
                            }
                        }
                    }


                    (mActivity as ConferenceMemberActivity).setJoinPersonText(confereeList.size)
                } else {

                    // Drops members whose status is "1" and sets invitable on the rest. For
                    // example, with isManager false, inviteBoolean true, companyId "A" and
                    // comapnies ["A"], invitable becomes true. If this throws, the unfiltered list
                    // is used.
                    val filterStatus = try {
                        it.filterNot { data ->
                            data.status == "1"
                        }.map { data ->
                            data.invitable = (isManager || inviteBoolean) && data.comapnies.contains(companyId)
                            data
                        }
                    } catch (e: Exception) {
                        it
                    }

                    confereeList.addAll(filterStatus?: it)

                    (mActivity as ConferenceMemberActivity).setUnJoinPersonText(confereeList.size)

                }
                // The adapter receives the same list instance it was built with.
                adapter.setSourceList(confereeList)

            }
        }
        viewModel.queryJoinConversationPersonErrorObservable.observe(this) {
            mActivity.dismissDialog()
            ToastUtil.show(mActivity, it!!)
        }
    }

    /**
     * list only decides whether inviteAll shows for members who have not joined. The default empty
     * list hides it. The query asks for status "1" for joined members and "-1" for the rest.
     */
    fun getData(
        list: ArrayList<UserInfo> = arrayListOf(),
        isLoad: Boolean = false,
    ) {
        if (confereeType == 0) {
            inviteAll.visibility = View.GONE
        } else {
            inviteAll.visibility =
                if (list.isNotEmpty() && (isManager || inviteBoolean)) View.VISIBLE else View.GONE
        }

        if (isLoad) {
            mActivity.getLoadingDialog("", false)
        }

        viewModel.queryJoinConversationPerson(
            bindToLifecycle(),
            mActivity.accessToken!!,
            meetingId,
            if (confereeType == 0) "1" else "-1"
        )
    }

    /**
     * Bulk invite is only for the list of members who have not joined. It collects every member
     * whose comapnies contains companyId, whatever that member's invitable value is.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == inviteAll && confereeType != 0) {
            if (confereeList.isNullOrEmpty()) {
                showLog("未参会人员为空!!!")
                return
            }

            val list = java.util.ArrayList<String>()
            list.addAll(confereeList.filter { it.comapnies.contains(companyId) }
                .map { it.userId }.toList())

            if (list.isNotEmpty()) {
                inviteAllEvent(list)
            } else {
                showLog("需要邀请 未参会人员为空!!!")
            }

        }
    }

    /**
     * The request body carries meetingId and userIds. The loading dialog opened here is closed by
     * the invite success or error observer.
     */
    private fun inviteAllEvent(userIds: java.util.ArrayList<String>) {
        val params: MutableMap<String, Any> = hashMapOf()
        params["meetingId"] = meetingId
        params["userIds"] = userIds
        mActivity.getLoadingDialog("", false)
        viewModel.inviteJoinConversation(
            bindToLifecycle(),
            mActivity.accessToken!!,
            params
        )
    }

    /**
     * Only the joined list reacts, and only for users that RemoteUserStateHandler knows. On
     * "vc_103" the flag is worked out again by the same 2/1/0 rule, and only that row is redrawn.
     * A user not in the adapter is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPersonList(eventBusEvent: EventBusEvent<String>) {
        if (confereeType == 0 && eventBusEvent.data != null) {
            if (RemoteUserStateHandler.getUser(eventBusEvent.data) == null) {
                return
            }

            when (eventBusEvent.code) {
                "vc_103" -> {
                    val pos = adapter.mData.indexOfFirst {
                        it.userId == eventBusEvent.data
                    }
                    if (pos < 0) {
                        return
                    }
                    adapter.mData[pos].flag = when {
                        RemoteUserStateHandler.getUser(eventBusEvent.data)!!.enableVideo -> 2
                        RemoteUserStateHandler.getUser(eventBusEvent.data)!!.enableAudio -> 1
                        else -> 0
                    }
                    adapter.notifyItemChanged(pos)
                }
            }
        }
    }

    companion object {
        /**
         * Writes the Bundle keys that initView reads back. index becomes confereeType, so 0 builds
         * the joined list.
         */
        fun newInstance(
            index: Int,
            companyId: String,
            isManager: Boolean,
            inviteBoolean: Boolean,
            mettingId: String,
        ): ConfereeFragment {
            LogUtil.showLog("fragment newInstance()")
            val details = ConfereeFragment()
            val bundle = Bundle()
            bundle.putInt("conferee_type", index)
            bundle.putBoolean("invite_flag", inviteBoolean)
            bundle.putString("metting_id", mettingId)
            bundle.putBoolean("isManager", isManager)
            bundle.putString("creater_org_id", companyId)
            details.arguments = bundle
            return details
        }
    }
}
