/*
 * Lets the current approver insert extra approvers directly before or after their own step in an
 * approval flow. Intent extras supply the company, a person type and the approval detail as JSON.
 * Chosen members sit in a draggable list that always ends with a placeholder "add" row, which
 * opens a member picker (request 3001). On confirm, the code fetches one assignee id per chosen
 * user through getAprId3 and splices those ids around the current user's assignee id in the node
 * order. It then submits everything through addAprNode3; a successful result is returned to the
 * caller with RESULT_OK and a resultType extra.
 */
package com.norrarix.approval

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.data.AprAddNodeData3
import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.approval.databinding.ActivityAprApproveAddBinding
import com.norrarix.common.adapter.MyDragAdapter
import com.norrarix.common.adapter.OnListDragCheckListener
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.CircleImageView

@Route(path = "/approval/add_approval_person")
class AprApproveAddActivity : AprBaseActivity<ActivityAprApproveAddBinding>(),
    OnListDragCheckListener {
    /**
     * Read from the "personType" extra, sent to the picker, and later passed to the server as
     * isOuter.
     */
    private var addPersonType: Int = 0
    private var companyId: String = ""
    private var aprDetailData: ApprovalDetailData? = null
    lateinit var adapter:MyDragAdapter<SearchMemberBean>
    lateinit var data:ArrayList<SearchMemberBean>
    /**
     * Placeholder row kept as the last list item. It has no userId, which is how the row binder
     * tells it apart, and it is removed from submissions by identity (!==).
     */
    private val holderData = SearchMemberBean(name = "添加加审人员")
    /**
     * -1 inserts before the current user and 1 after. Only 0 would trigger the "choose a method"
     * toast, so the default is "before".
     */
    var aprAddPosition:Int = -1 //1是后 -1是前

    /**
     * UserIds of nodes whose opinion is neither 0 nor 1, in flow order, filled by initNodeData.
     * preAddApr only accepts the current user as the insertion point if they are first here.
     */
    private val unProcessNodes = ArrayList<String>()

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprApproveAddBinding {
        return ActivityAprApproveAddBinding.inflate(layoutInflater)
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_apr_approve_add
    }

    override fun initView() {
        setPageTitle("进行加审")
        setRightTitleColor(CommonUtils.getColor(mContext!!,com.norrarix.ddbeslibrary.R.color.color1E87F0),"完成",this)
        // aprAddPosition starts at -1, so this shows the "before" marker.
        updateState(aprAddPosition>0)
        intent.extras?.apply {
            addPersonType = getInt("personType",addPersonType)
            companyId = getString("companyId",companyId)
            val detailInfo = getString("detailInfo", "")
            // Without a detail payload, aprDetailData stays null. Then maxSelect falls back to 10
            // and preAddApr sends nothing.
            if (StringUtils.isNotBlankAndEmpty(detailInfo)) {
                aprDetailData =
                    GsonUtil.fromJson(detailInfo, ApprovalDetailData::class.java)
            }
        }
        binding.tvAddBefore.setOnClickListener(this)
        binding.tvAddAfter.setOnClickListener(this)
        binding.tvAprAddHelp.setOnClickListener(this)
        // The list starts with only the placeholder, so data.size > 1 means at least one real
        // member.
        data = arrayListOf(holderData)
        adapter =
            MyDragAdapter<SearchMemberBean>(this,
                R.layout.item_apr_add_member_layout,
                R.id.iv_drag,
                data,
                onBindItem = { holder, pos, t, itemView ->
                    val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                    tvName.text = t.name
                    val ivAvatar = itemView.findViewById<CircleImageView>(R.id.iv_avatar)
                    val ivDel = itemView.findViewById<View>(R.id.iv_del)
                    val ivDrag = itemView.findViewById<View>(R.id.iv_drag)
                    if (StringUtils.isNotBlankAndEmpty(t.userId)){
                        ImageLoaderUtils.loadImage(this@AprApproveAddActivity, ivAvatar,t.headimg)
                        ivDel.visibility = View.VISIBLE
                        ivDrag.visibility = View.VISIBLE
                        ivDel.setOnClickListener {
                            onDel(t)
                        }
                        // With one real member plus the placeholder there is nothing to reorder,
                        // so the drag handle's touch listener is dropped.
                        if (data.size<=2){
                            ivDrag.setOnTouchListener(null)
                        }
                    }else{
                        ivAvatar.setImageResource(R.drawable.iv_add_apr)
                        ivDel.visibility = View.GONE
                        ivDrag.visibility = View.GONE
                        ivDrag.setOnTouchListener(null)
                    }
                },
                onItemClick = { i, t, v ->
                    if (i==data.lastIndex){
                        selectPerson()
                    }
                },
                listener = this
            )
        adapter.attachDragEvent(binding.rvList)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
    }

    private fun onDel(t: SearchMemberBean) {
        val indexOf = data.indexOf(t)
        // indexOf relies on SearchMemberBean equality. The index is captured before removal so the
        // adapter animates the right row.
        if (indexOf>=0&&indexOf<data.size){
            data.remove(t)
            adapter.notifyItemRemoved(indexOf)
        }
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when(v.id){
            com.norrarix.ddbeslibrary.R.id.tv_toolbar_right->{
                if (aprAddPosition!=0){
                    if (data.size>1){
                        // Confirm sends a copy of the list without the placeholder, in the user's
                        // dragged order.
                        dealAddApr(ArrayList(data.filter { it !== holderData }))
                    }else{
                        toastShort(this,"请选择加审人员")
                    }
                }else{
                    toastShort(this,"请选择加审方式")
                }
            }

            R.id.tv_add_before->{
                aprAddPosition = -1
                updateState(false)
            }
            R.id.tv_add_after->{
                aprAddPosition = 1
                updateState(true)
            }
            R.id.tv_apr_add_help->{
                startActivity(Intent(this,AprHelpActivity::class.java))
            }
        }
    }

    private fun updateState(after:Boolean){
        if (after){
            binding.ivAddBefore.visibility = View.GONE
            binding.ivAddAfter.visibility = View.VISIBLE
        }else{
            binding.ivAddBefore.visibility = View.VISIBLE
            binding.ivAddAfter.visibility = View.GONE
        }
    }

    /**
     * Builds the picker's exclusion list: distinct non-blank userIds already chosen, plus the
     * current user's id from getUserId_2. The picker therefore cannot return duplicates or self.
     */
    private fun getSelectedPerson():ArrayList<String>{
        val data = ArrayList<String>()
        if (this.data.isNotEmpty()&&this.data.size>1){
            data.addAll(this.data.filter { StringUtils.isNotBlankAndEmpty(it.userId) }.map { (it.userId) }.distinct()
                .toList())
        }
        if (!data.contains(this.getUserId_2())){
            data.add(this.getUserId_2()!!)
        }
        return data
    }

    private fun selectPerson() {
        val bundle = Bundle()
        bundle.putInt("personType", addPersonType)
        bundle.putString("title", "选择加审人员")
        bundle.putString("companyId", companyId)
        // The cap is 50 minus the existing assignee count, clamped to at most 10. For example, 45
        // assignees give 5, 30 give 20 which is clamped to 10, and with no detail the cap is 10.
        val mostCount = aprDetailData?.let { 50 - it.approveProcess.assignee.size } ?: 10
        if (mostCount > 10) {
            bundle.putInt("maxSelect", 10)
        } else {
            bundle.putInt("maxSelect", mostCount)
        }
        bundle.putStringArrayList("unSelectPerson",getSelectedPerson())
        jump(
            "/approval/select_person",
            bundle,
            3001
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            val membersJson = data?.getStringExtra("members")
            try {
                if (StringUtils.isNotBlankAndEmpty(membersJson)) {
                    // The picker returns members as a JSON array. Parse errors are caught and
                    // ignored below, leaving the list unchanged.
                    val list = GsonUtil.fromJson(membersJson, Array<SearchMemberBean>::class.java)?.toMutableList()
                    if (list.isNullOrEmpty()){
                        showLog("返回数据数组为空")
                    }else{
                        updateList(list)
                    }
                } else {
                    showLog("未返回数据")
                }
            } catch (_: Exception) {

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The placeholder is taken out and re-appended so it stays last after the new members.
     */
    private fun updateList(list: MutableList<SearchMemberBean>) {
        data.remove(holderData)
        data.addAll(list)
        data.add(holderData)
        adapter.notifyDataSetChanged()
    }

    /**
     * Nothing may be dragged onto the last position, which keeps the placeholder at the end.
     */
    override fun isSwapable(fromPosition: Int, targetPosition: Int): Boolean {
        return targetPosition!=data.lastIndex
    }

    override fun initLogic() {
        super.initLogic()
        initNodeData()
        // Registered once for the screen's lifetime. hideLoading pairs with the showLoading in
        // tryAddAprPerson.
        viewModel?.addAprNodeResult!!.observe(this){
            hideLoading()
            RequestHelper.onResponse(it,
                onSuccess = {
                    toastShort(this,"加审成功")
                    showLog("加审成功，发送加审成功事件")
                    intent.putExtra("resultType",if (aprAddPosition>0) 1 else 2)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                },
                onError = {code,msg->
                    toastShort(this,msg)
                },
                onDefault = {
                    toastShort(this,it)
                })
        }
    }

    private fun dealAddApr(selectedData: ArrayList<SearchMemberBean>) {
        if (StringUtils.isNotBlankAndEmpty(companyId) && selectedData.isNotEmpty()) {
            Loggerr.i("加审","==执行加审=")
            // Only members with userIds count, and the id request asks for exactly that many
            // assignee ids.
            val addUserIds = selectedData.filter { StringUtils.isNotBlankAndEmpty(it.userId)}.map { it.userId }.toList()
            getAprId3(addUserIds.size){
                // Department id is fixed at "0". The location sent is 1 for after and 0 for
                // before, not -1.
                preAddApr(addUserIds,"0",it,addPersonType,if (aprAddPosition>0) 1 else 0)
            }
        }else{
            Loggerr.i("加审","==等于没有执行=")
        }
    }

    /**
     * Attaches a one-shot observer, then fires the request. If the stream replays a stored value
     * on observe, requested is still false at that moment, so the stale result is skipped. After
     * the first real response the observer is removed, so each confirm starts fresh.
     */
    private fun getAprId3(mostCount: Int,block:(List<String>)->Unit) {
        showLog("获取添加审批人的审批id")
        var requested = false
        viewModel?.getAprIdResult3?.observe(this){
            if (!requested) return@observe
            RequestHelper.onResponse(it ,onSuccess = {
                block(it)
            },onError = { code, msg ->
                toastShort(this,msg)
            }, onDefault = {
                toastShort(this,it)
            })
            viewModel?.getAprIdResult3!!.removeObservers(this@AprApproveAddActivity)
        }
        requested = true
        viewModel?.getAprId3(mostCount)
    }

    /**
     * Walks nodes of approveType 1 in order, using each node's first user. It stops at the first
     * node whose opinion is 0 or 3, so only nodes up to that point are examined.
     */
    private fun initNodeData() {
        if (aprDetailData!=null){
            val nodeResult = ArrayList<Any?>()
            nodeResult.add(aprDetailData!!.approveProcess.approveCreate)
            if (aprDetailData!!.approveProcess.assignee.isNotEmpty()){
                for (node in aprDetailData!!.approveProcess.assignee){
                    if (node.approveType==1&&node.assigneeUser.isNotEmpty()){
                        val bean = node.assigneeUser[0]
                        bean.approveType = 1
                        nodeResult.add(bean)
                        val opinion = bean.opinion
                        // Opinion is recorded when it is not 0 or 1. For opinions [1, 1, 3], only
                        // the third node's user is recorded and the loop breaks there. For [2, 1,
                        // 0], the first is recorded and the loop breaks at the third.
                        if (opinion<0||opinion>=2){
                            unProcessNodes.add(bean.userId)
                        }
                        if (bean.opinion==0||bean.opinion==3){
                            break
                        }
                    }
                }
            }
        }
    }

    private fun preAddApr(
        addUserIds: List<String>,
        addUserDeptId: String,
        addUserAssignIds: List<String>,
        isOuter: Int,
        location: Int
    ) {
        showLog("按照添加位置，加入新增审批人员的审批id，得到最终审批人数组")
        var currentUserAssignId = ""
        val nodeResult = ArrayList<String>()
        aprDetailData?.let {
            val assigneeCount = it.approveProcess.assignee.size
            for (i in 0 until assigneeCount) {
                val nodeBean = it.approveProcess.assignee[i]
                if (nodeBean.approveType == 1) {
                    val bean = nodeBean.assigneeUser.firstOrNull() ?: continue
                    // The insertion point is the current user's node with opinion 3 that is also
                    // first in unProcessNodes. Every other node keeps its own assignee id in
                    // place.
                    if (bean.userId==getUserId_2()!!&&bean.opinion==3&&unProcessNodes.contains(bean.userId)&&unProcessNodes.indexOf(bean.userId)==0){
                        currentUserAssignId = bean.approveAssigneeId
                        // With ids [A, B(current), C] and new ids [n1, n2]: after gives [A, B, n1,
                        // n2, C], and before gives [A, n1, n2, B, C].
                        if (location>0){
                            nodeResult.add(currentUserAssignId)
                            nodeResult.addAll(addUserAssignIds)
                        }else{
                            nodeResult.addAll(addUserAssignIds)
                            nodeResult.add(currentUserAssignId)
                        }
                    }else{
                        nodeResult.add(bean.approveAssigneeId)
                    }
                }
            }
            // If the current user's node is not found, no request is made and no loading indicator
            // is shown.
            if (currentUserAssignId.isNotEmpty()){
                tryAddAprPerson(currentUserAssignId,addUserIds,addUserAssignIds,addUserDeptId,nodeResult, isOuter,location)
            }
        }
    }

    private fun tryAddAprPerson(currentUserAssignId: String,addUserIds: List<String>,addUserAssignIds: List<String>,addUserDeptId:String,nodeResult:ArrayList<String>,outer:Int,location: Int) {
        showLog("执行添加审批人")
        if (StringUtils.isNotBlankAndEmpty(companyId)&&aprDetailData!=null){
            // The payload carries both the new assignee ids and the full reordered node list, plus
            // the replaced node's assignee id.
            val data = AprAddNodeData3(
                approveId = aprDetailData!!.approveInfo.approveId,
                approveAssigneeId = addUserAssignIds,
                approveOldAssigneeId = currentUserAssignId,
                assigneeId = addUserIds,
                assignees = nodeResult,
                deptId = addUserDeptId,
                organizationId = companyId,
                isOuter = outer,
                location = location
            )
            // The indicator is dismissed by the addAprNodeResult observer in initLogic.
            showLoading()
            viewModel?.addAprNode3(data)
        }
    }
}
