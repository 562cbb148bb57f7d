/*
 * Shows a company's members in a lettered list and hands the chosen ones back to the host
 * activity. The "index" argument picks the source: 0 loads the internal roster, any other value
 * loads external cooperation members. newInstance packs the arguments and initView reads them and
 * binds views. initLogic then builds the adapter, registers the view-model observers and starts
 * the request, in that order. Selection is tracked twice: each bean carries its own select flag,
 * and selectMembers maps userId to bean. A result is either a JSON list under "members" on the
 * activity result, or the list the host reads through getSelectPersonList.
 */
package com.norrarix.approval

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.approval.viewModel.CooperationCompanyViewModel
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DialogConfig
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.wavesidebar.PinnedHeaderDecoration
import com.norrarix.ddbeslibrary.widget.wavesidebar.WaveSideBarView

class SelectApprovalPersonFragment : AprBaseFragment() {

    private var personListType: Int = 0 // 0 组织内人员  1  外部合作企业人员
    private var companyId: String = ""
    /**
     * Zero means a tap acts at once: it returns the member in single mode and toggles it in multi
     * mode. Any other value sends every permitted tap through the confirmation dialog in showTip.
     */
    private var selectType: Int = 0
    private var singleSelect = true // true 单选 false 多选
    private var unSelectPerson: ArrayList<String>? = null// 不可选择的成员

    private lateinit var dataLayout: ConstraintLayout
    private lateinit var selectAllLinearLayout: LinearLayout
    private lateinit var rvList: RecyclerView
    private lateinit var mainSideBar: WaveSideBarView
    private lateinit var ivSelectList: ImageView
    private lateinit var noResultLayout: PageEmptyView
    private lateinit var topTitle: TextView
    private lateinit var cooperationViewModel: CooperationCompanyViewModel

    private lateinit var mAdapter: MyAdapter<SearchMemberBean>
    private lateinit var memberList: MutableList<SearchMemberBean>
    /**
     * Keyed by userId, so selecting the same user twice keeps one entry. mutableMapOf keeps
     * insertion order, so getSelectPersonList returns members in the order they were picked.
     */
    private val selectMembers = mutableMapOf<String, SearchMemberBean>()

    /**
     * Holds the list position of the row whose initial was last chosen on the side bar. It starts
     * at 0, so the first side-bar jump clears the highlight flag on row 0.
     */
    private var oldSelectIndex = 0


    override fun getLayoutRes(): Int = R.layout.fragment_select_approval_person

    /**
     * All four observers are tied to this fragment's lifecycle, and each one hides the loading
     * indicator started by getDataList, whether the request succeeds or fails.
     */
    private fun getObserve() {
        cooperationViewModel.searchDepMemberResult.observe(this) {
            hideLoading()
            // A null or empty result only swaps the data layout for the empty view. memberList is
            // not cleared here, so the previous rows stay in the adapter while hidden.
            if (!it.isNullOrEmpty()) {
                noResultLayout.hide()
                dataLayout.visibility = View.VISIBLE
                // The list is refilled in place because mAdapter was built around this same list
                // instance in initViewShow; assigning a new list would leave the adapter showing
                // the old one.
                memberList.clear()
                memberList.addAll(it)
                mAdapter.notifyDataSetChanged()
            } else {
                dataLayout.visibility = View.GONE
                noResultLayout.show()
            }
        }
        cooperationViewModel.searchDepMemberError.observe(this) {
            hideLoading()
            ToastUtil.show(mActivity, it)
        }
        cooperationViewModel.searchDepExternalMemberResult.observe(this) {
            hideLoading()
            if (!it.isNullOrEmpty()) {
                noResultLayout.hide()
                dataLayout.visibility = View.VISIBLE
                memberList.clear()
                // Each external record becomes a SearchMemberBean, with its numeric type turned
                // into a label stored in positionName. For example, type 3 gives the third label,
                // and any unlisted type falls back to the label for type 1.
                it.forEach { item ->
                    val external = item.run {
                        // Matching on the string form makes the when work on the text of type,
                        // whatever type it is declared as.
                        val typeStr = when (type.toString()) {
                            "1" -> "客户"
                            "2" -> "渠道商"
                            "3" -> "供应商"
                            "4" -> "合作伙伴"
                            "5" -> "其他类型"
                            else -> "客户"
                        }
                        SearchMemberBean(
                            headimg = avatar,
                            name = name,
                            userId = userId,
                            positionName = typeStr,
                            initial = initial
                        )
                    }
                    memberList.add(external)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                dataLayout.visibility = View.GONE
                noResultLayout.show()
            }
        }
        cooperationViewModel.searchDepExternalMemberError.observe(this) {
            hideLoading()
            ToastUtil.show(mActivity, it)
        }
    }


    companion object {
        /**
         * The position is stored under "index" and later read back as personListType.
         * unSelectPerson may be null, which means no one is excluded.
         */
        fun newInstance(
            position: Int,
            companyId: String,
            selectType: Int,
            singleSelect: Boolean,
            unSelectPerson: ArrayList<String>?,
        ): SelectApprovalPersonFragment {
            val listFragment = SelectApprovalPersonFragment()
            listFragment.arguments = Bundle().apply {
                putInt("index", position)
                putString("company_id", companyId)
                putInt("selectType", selectType)
                putBoolean("singleSelect", singleSelect)
                putStringArrayList("unSelectPerson", unSelectPerson)
            }
            return listFragment
        }
    }

    /**
     * Copies the map's values into a new list, so callers can change the result without touching
     * selectMembers. When nothing is selected, the result is an empty list.
     */
    fun getSelectPersonList(): ArrayList<SearchMemberBean> {
        val selectPersonList = arrayListOf<SearchMemberBean>()
        if (selectMembers.isNotEmpty()) {
            selectMembers.forEach {
                selectPersonList.add(it.value)
            }
        }
        return selectPersonList
    }


    override fun initView(rootView: View) {
        // Both non-null assertions throw if the fragment was created without arguments or without
        // "company_id", so newInstance is the expected way to build it.
        arguments!!.let {
            personListType = it.getInt("index")
            companyId = it.getString("company_id")!!
            selectType = it.getInt("selectType", 0)
            singleSelect = it.getBoolean("singleSelect", true)
            unSelectPerson = it.getStringArrayList("unSelectPerson")
        }
        dataLayout = rootView.findViewById(R.id.cl_data_layout)
        selectAllLinearLayout = rootView.findViewById(R.id.ll_select_all)
        rvList = rootView.findViewById(R.id.rv_list)
        mainSideBar = rootView.findViewById(R.id.main_side_bar)
        noResultLayout = rootView.findViewById(R.id.layout_empty_layout)
        noResultLayout.hide()
        ivSelectList = rootView.findViewById(R.id.iv_select_list)
        topTitle = rootView.findViewById(R.id.topTitle)
        rvList.addItemDecoration(PinnedHeaderDecoration().apply {
            registerTypePinnedHeader(1) { _, _ -> true }
        })

        // The title row is shown only for the external-member list.
        if (personListType == 1) {
            topTitle.visibility = View.VISIBLE
        } else {
            topTitle.visibility = View.GONE
        }
        cooperationViewModel = getModel(CooperationCompanyViewModel::class.java)
    }

    /**
     * initViewShow must run before getObserve and getDataList, because the observers write to the
     * lateinit memberList and mAdapter that it creates.
     */
    override fun initLogic() {
        super.initLogic()
        if (!singleSelect) {
            XUtil.showView(selectAllLinearLayout)
            selectAllLinearLayout.setOnClickListener(this)
        } else {
            XUtil.hideView(selectAllLinearLayout)
        }
        initViewShow()
        getObserve()
        getDataList()
    }

    /**
     * This can be called again to reload the list; the loading indicator it shows is hidden by
     * whichever result or error observer fires.
     */
    fun getDataList() {
        showLoading()
        if (personListType == 0) {
            cooperationViewModel.searchDepMember(bindToLifecycle(), companyId)
        } else {
            cooperationViewModel.searchDepExternalMember(bindToLifecycle(), companyId)
        }
    }


    private fun initViewShow() {
        memberList = mutableListOf()
        mAdapter = MyAdapter(mActivity, R.layout.item_person_dept_layout,
            memberList, { i, member, view ->
                val tvIndex = view.findViewById<TextView>(R.id.tv_index)
                val ivSelect = view.findViewById<View>(R.id.iv_select)
                val avatar = view.findViewById<ImageView>(R.id.iv_avatar)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val tvInfo = view.findViewById<TextView>(R.id.tv_info)
                val line = view.findViewById<View>(R.id.line)
                if (singleSelect) {
                    ivSelect.visibility = View.GONE
                } else {
                    ivSelect.visibility = View.VISIBLE
                    ivSelect.isSelected = member.select
                }
                if (StringUtils.isNotBlankAndEmpty(member.headimg)) {
                    ImageLoaderUtils.loadImage(mActivity, avatar, member.headimg)
                }
                tvName.text = member.name
                tvInfo.text = member.positionName
                line.visibility = View.GONE

                // The letter header appears only on the first row of each run of equal initials.
                // For example, initials A, A, B show headers on rows 0 and 2 only. The header is
                // blue when the side bar last picked that row and grey otherwise.
                if (i == 0 || memberList[i - 1].initial != member.initial) {
                    tvIndex.visibility = View.VISIBLE
                    tvIndex.text = member.initial
                    if (member.isCurrentIndex) {
                        tvIndex.setTextColor(
                            CommonUtils.getColor(
                                mActivity,

                                com.norrarix.ddbeslibrary.R.color.color1E87F0
                            )
                        )
                    } else {
                        tvIndex.setTextColor(
                            CommonUtils.getColor(
                                mActivity,

                                com.norrarix.ddbeslibrary.R.color.colorBDBDBD
                            )
                        )
                    }
                } else {
                    tvIndex.visibility = View.GONE
                }
            }, { _, member, view ->
                if (checkUser(member.userId)) {
                    if (!singleSelect) {
                        val ivSelect = view.findViewById<View>(R.id.iv_select)
                        member.select = !member.select
                        ivSelect.isSelected = member.select
                    }
                    onClick(member)
                } else {
                    toastShort(mActivity, "该用户不可选择")
                }
            })
        rvList.layoutManager = LinearLayoutManager(mActivity)
        rvList.adapter = mAdapter
        /**
         * 侧边搜索列表点击
         */
        mainSideBar.setOnSelectIndexItemListener(WaveSideBarView.OnSelectIndexItemListener { name ->
            if (memberList.isNotEmpty()) {
                memberList.find { it.initial == name }?.let { member ->
                    memberList[oldSelectIndex].isCurrentIndex = false
                    member.isCurrentIndex = true
                    oldSelectIndex = memberList.indexOf(member)
                    mAdapter.notifyDataSetChanged()
                    showLog("切换联系人索引后 更新 联系人列表----")
                    (rvList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        oldSelectIndex,
                        0
                    )
                }
            }
        })
    }

    /**
     * Returns true when there is no exclusion list; otherwise returns true only if userId is not
     * in it.
     */
    private fun checkUser(userId: String?): Boolean {
        return if (unSelectPerson.isNullOrEmpty()) {
            true
        } else {
            !unSelectPerson!!.contains(userId)
        }
    }

    private fun onClick(member: SearchMemberBean) {
        // With a non-zero selectType, a tap only opens the confirmation dialog; confirming
        // returns the member and finishes the activity.
        if (selectType != 0) {
            showTip(member)
        } else {
            if (singleSelect) {
                // Single selection with selectType 0 returns a one-element JSON array at once;
                // isOuter is not set on this path, unlike showTip.
                mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("members", GsonUtil.toJson(arrayListOf(member)))
                })
                mActivity.finish()
            } else {
                onSelect(member)
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            // The current state of the select-all icon decides the direction: tapping while it is
            // lit deselects, and tapping while it is unlit selects.
            R.id.ll_select_all -> selectAll(!ivSelectList.isSelected)
            else -> {

            }
        }
    }

    /**
     * Only members that pass checkUser have their flag changed, so excluded members stay
     * unselected when everyone else is selected.
     */
    private fun selectAll(select: Boolean) {
        ivSelectList.isSelected = select
        if (memberList.isNotEmpty()) {
            memberList.forEach { bean ->
                when {
                    checkUser(bean.userId) -> {
                        bean.select = select
                        if (select) {
                            selectMembers[bean.userId] = bean
                        }
                    }
                }
            }
        }
        // Deselecting empties the whole map after the loop instead of removing entries one by one.
        if (!select) {
            selectMembers.clear()
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps the map in step with the bean flag just toggled by the item click handler.
     */
    private fun onSelect(member: SearchMemberBean) {
        if (member.select) {
            selectMembers[member.userId] = member
        } else {
            if (selectMembers.containsKey(member.userId)) {
                selectMembers.remove(member.userId)
            }
        }
        val selectSize = selectMembers.size
        // The select-all icon lights only when the selected count equals the full list size. With
        // 5 members and 1 excluded, at most 4 can be picked, so the icon stays off.
        ivSelectList.isSelected = selectSize == memberList.size
    }

    /**
     * Asks for confirmation before returning a single member. The member's name is coloured in the
     * prompt, and isOuter is set from personListType, so the receiver can tell internal members
     * from external ones.
     */
    private fun showTip(member: SearchMemberBean) {

        val content = "你确认要邀请用户 ${member.name} 进入审批节点进行审批操作吗？"

        // The colour span covers the first place the name appears in the prompt.
        val start = content.indexOf(member.name)
        val end = start.plus(member.name.length)

        val spans = SpannableString(content)
        val clickSpans = ForegroundColorSpan(Color.parseColor("#1E87F0"))

        member.isOuter = personListType

        spans.setSpan(
            clickSpans, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Confirming returns the member as a one-element JSON array and finishes the activity;
        // cancelling leaves everything unchanged.
        val dialog =
            object : CenterDialogHelper(mActivity, onConfirm = {
                mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("members", GsonUtil.toJson(arrayListOf(member)))
                })
                mActivity.finish()
            }, onCancel = {}) {
                override fun bindView(dialogView: View) {
                    super.bindView(dialogView)
                    val tvContent = dialogView.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = spans
                    dialogView.findViewById<View>(R.id.tv_hint).visibility = View.GONE
                }
            }.apply {
                // The dialog view is set up and configured before show, so bindView's text
                // replacement is in place when the dialog appears.
                this.initView()
                onConfig(DialogConfig(isShowTitle = true))
            }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any loading indicator still up when the fragment is destroyed while a request is
        // pending.
        hideLoading()
    }

    override fun openEventBus(): Boolean = false

}
