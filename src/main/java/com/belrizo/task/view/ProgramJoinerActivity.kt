/*
 * Shows the members of one project and runs one of three modes chosen by the "type" extra:
 * "joiner" (pick several members and return them), "manager" (pick one member and return it), or
 * any other value (a home list where an administrator or project leader can add or remove members,
 * set or revoke the project leader, toggle the free-claim-task permission, or, when "from" is
 * "transfer", hand the project to another member). The members come from
 * ProjectSelectJoinerViewModel. The view model's observers put the data into projectJoinerList,
 * and typing in the search box filters that list locally into searchUserList. Both lists are shown
 * through one adapter. Row actions record the row in handlePosition before each request, and the
 * success observers read it back to update the row. Changes made elsewhere arrive as EventBus
 * events.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.task.R
import com.belrizo.task.adapter.ProjectJoinerWithKeywordAdapter
import com.belrizo.task.adapter.ProjectSelectJoinerAdapter
import com.belrizo.task.viewmodels.ProjectSelectJoinerViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Owns all list state: projectJoinerList (everything loaded), searchUserList (current filter
 * result), selectedUerList (chosen ids in joiner mode), and the two manager ids, managerId and
 * mangerId.
 */
class ProgramJoinerActivity : MyUseBaseActivity() {
    //当前页面数据适配器
    internal lateinit var adapter: ProjectJoinerWithKeywordAdapter
    //首页的uerlist
    private var projectJoinerList = arrayListOf<ProjectJoinerBean>()
    //搜索出的数据集合
    private var searchUserList= arrayListOf<ProjectJoinerBean>()
    //搜索关键字
    private var keyword = ""
    /**
     * Stays empty unless the launching intent carries a non-blank "projectId". While it is empty,
     * getProjectPerson sends no request and the add-member event only shows a toast.
     */
    internal var projectId: String = ""
    /**
     * Ids checked in "joiner" mode. It is seeded from the intent and changed by row taps and the
     * select-all toggle, and completeSubmit turns it into the result list.
     */
    private var selectedUerList: ArrayList<String> = arrayListOf()
    /**
     * Role of the current user in this project. 0 shows the administrator menu in dealPersonClick,
     * 1 shows the leader menu, and only 0 or 1 makes the add-member bar visible. It is updated
     * only by dealJoinerDataSuccess in home mode, so in the select modes it keeps 2.
     */
    private var userIdentity = 2
    //是否需要通知上一页面刷新数据
    private var needRefresh = false
    //处理位置，比如删除参与人，设置负责人，撤销负责人，修改自由认领任务权限
    internal var handlePosition = 0
    //true为设置项目负责人，false为撤销项目负责人
    private var isSetOrCancelManger = false
    /**
     * The permission value last sent by the claim toggle: 1 grants it and 0 revokes it.
     * changeCreateClaimTaskSuccess reads it to choose the toast and the new isClaim value.
     */
    private var isSetOrCancelCreatClaimTask = 0
    //是不是全选操作
    private var isAll = 0
    //页面来源，为transfer时是项目移交
    private var from: String? = null
    //当前项目负责人的id
    private var managerId = ""
    /**
     * Created in initView and used from initLogic on, so initView must run before any request or
     * observer setup.
     */
    internal lateinit var viewModel: ProjectSelectJoinerViewModel
    private lateinit var emptyLayout: View
    /**
     * "joiner", "manager", or anything else (including empty) for the home list. It decides the
     * title, the adapter mode, the header and what completeSubmit returns.
     */
    private var type = ""
    /**
     * Distinct from managerId: this one comes from the intent's "managerId" extra and tracks the
     * choice in "manager" mode. managerId is the project's current leader found in home-mode data.
     */
    private var mangerId = ""
    /**
     * Filled in initLogic from the current organization, if there is one. Otherwise it stays
     * empty, and addProjectJoiner passes it on unchanged.
     */
    private var companyId = ""
    //判断是否丢失项目负责人身份的标志位
    private var flagLostProjectLeaderStatus: Boolean = false
    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_project_joiner_select
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Each string field is overwritten only when its extra is non-blank, so missing extras leave
     * the defaults. type is read later by initAdapter and getProjectPerson, so this must have run
     * before them.
     */
    private fun dealIntent() {
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("managerId"))) {
                mangerId = intent.getStringExtra("managerId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("projectId"))) {
                projectId = intent.getStringExtra("projectId") ?: ""

            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))) {
                type = intent.getStringExtra("type") ?: ""
            }
            // The preselected ids are read only in "joiner" mode. Other modes ignore the extra
            // even when it is present.
            if (type == "joiner" && intent.getSerializableExtra("selectedUerList") != null) {
                selectedUerList = intent.getSerializableExtra("selectedUerList") as java.util.ArrayList<String>
            }
        }
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)

        // Called here so that type is known before the title and the "完成" right button are chosen.
        // The button exists only in the two select modes, which are the only modes that can reach
        // completeSubmit.
        dealIntent()
        when (type) {
            "manager" -> {
                setPageTitle("选择任务负责人")
            }
            "joiner" -> {
                setPageTitle("选择任务参与人")
            }
            else -> {
                setPageTitle("项目参与人员")
            }
        }
        if (type == "joiner" || type == "manager") {
            setRightTitle("完成", this)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()

        // A "from" of "transfer" replaces the title set in initImmersion and hides the add-member
        // bar. itemClick then treats a row tap as a handover request.
        from = intent.getStringExtra("from")
        if (from != null) {
            if (from == "transfer") {
                setPageTitle("项目移交至")
                findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).visibility = View.GONE
            }
        }

        // The delete icon starts hidden and appears only while the search box holds non-blank text
        // (see afterTextChanged).
        findViewById<RecyclerView>(R.id.joinerList).layoutManager = LinearLayoutManager(this)
        findViewById<ImageView>(R.id.delete).visibility = View.INVISIBLE
        initEmptyLayout()
        viewModel = getModel(ProjectSelectJoinerViewModel::class.java)
    }

    private fun initEmptyLayout() {
        emptyLayout = findViewById(R.id.layout_empty_layout)
    }

    /**
     * The order matters: the adapter must exist before the observers can deliver data into it, and
     * the first load starts before the text watcher is attached. companyId is needed later by
     * addProjectJoiner.
     */
    override fun initLogic() {
        CompanyHolder.getCurrentOrg()?.let { companyId = it.companyId }
        initAdapter()
        observeViewModel()
        getProjectPerson("")
        searchProjectPerson()
        findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).setOnClickListener(this)
        findViewById<ImageView>(R.id.delete).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.select_check).setOnClickListener(this)
    }

    /**
     * Each branch compares the clicked view with the views looked up by id. tv_rightTitle is the
     * "完成" button added in initImmersion.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            //点击了添加项目参与人
            findViewById<ConstraintLayout>(R.id.two_btns_contain_rl) -> {
                addProjectJoiner()
            }
            findViewById<TextView>(R.id.cancel) -> {
                searchCancel()
            }
            // Clearing the text fires afterTextChanged with an empty keyword, which refilters and
            // shows the full list again.
            findViewById<ImageView>(R.id.delete) -> {
                //清空了数据
                handlePosition = 0
                findViewById<EditText>(R.id.search).text.clear()
            }
            tv_rightTitle -> {
                completeSubmit()
            }
            findViewById<ImageView>(R.id.select_check) -> {
                dealAllSelectClick()
            }
        }
    }

    /**
     * The adapter starts empty and is filled only by setSourceAndKeyword. Its "select" mode is
     * used for joiner and manager picking, and "home" for everything else. The listener routes
     * checkbox changes, row menus, avatar taps and transfer taps back into this activity by
     * position in adapter.mData.
     */
    private fun initAdapter() {
        adapter = ProjectJoinerWithKeywordAdapter(mContext!!,
                arrayListOf(),
                from)
        findViewById<RecyclerView>(R.id.joinerList).adapter = adapter
        if (type == "joiner" || type == "manager") {
            adapter.setType("select")
        } else {
            adapter.setType("home")
        }
        adapter.setListener(object : ProjectSelectJoinerAdapter.DealPersonClickListener {
            override fun selectPerson(position: Int, isChecked: Boolean) {
                dealAdapterSelect(position, isChecked)
            }

            override fun onclick(position: Int) {
                dealPersonClick(position)
            }

            // Opens the user's profile through the ARouter path, passing the tapped row's userId
            // and an empty type.
            override fun iconClick(position: Int) {
                ARouter.getInstance()
                        .build("/addressbook/FriendInfoActivity")
                        .withString("userId", adapter.mData[position].userId)
                        .withString("type", "")
                        .navigation()
            }

            // Acts only when from is "transfer". A tap on the current user's own row (userId from
            // the base class) shows a toast instead of the confirmation dialog.
            override fun itemClick(position: Int) {
                //from为transfer时是移交操作
                if (from != null) {
                    if (from == "transfer") {
                        if (userId == adapter.mData[position].userId) {
                            ToastUtil.show(mContext!!, "您不能将项目移交给自己")
                        } else {
                            val projectName = intent.getStringExtra("projectName")
                            showTransPop(projectName ?: "", position)
                        }

                    }
                }
            }
        })
    }

    /**
     * Makes the list visible before the reply arrives. The select-all header is shown only in
     * "joiner" mode. The keyword goes to the server, but every shown call passes an empty string
     * and the search is done locally in filterUserList.
     */
    private fun getProjectPerson(keyword: String) {
        findViewById<RecyclerView>(R.id.joinerList).visibility = View.VISIBLE
        emptyLayout.visibility = View.INVISIBLE
        if (type == "joiner") {
            findViewById<ConstraintLayout>(R.id.titleLayout).visibility = View.VISIBLE

        } else {
            findViewById<ConstraintLayout>(R.id.titleLayout).visibility = View.GONE
        }
        if (projectId.isNotBlank()) {
            // The loading dialog opened here is closed by dismissDialog in either the list success
            // observer or the list error observer.
            getLoadingDialog("", true)
            viewModel.getProjectJoinerList(bindToLifecycle(), getAccessToken()!!, keyword, projectId)
        }
    }

    private fun searchProjectPerson() {
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            // Runs on every edit. keyword is stored in the field before filtering, because
            // dealJoinerDataSuccess and the selection handlers branch on the field, not on the
            // argument.
            override fun afterTextChanged(s: Editable?) {
                findViewById<EditText>(R.id.search).requestFocus()
                keyword = s?.toString() ?: ""
                // With search text present, the select-all header is hidden. With the text
                // cleared, it comes back only in "joiner" mode.
                if (StringUtils.isNotBlankAndEmpty(keyword)) {
                    findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.titleLayout).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.delete).visibility = View.INVISIBLE
                    findViewById<ConstraintLayout>(R.id.titleLayout).visibility =
                            if (type == "joiner") View.VISIBLE else View.GONE
                }
                filterUserList(keyword)
            }

            override fun beforeTextChanged(s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int) {

            }

            override fun onTextChanged(s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int) {

            }
        })
    }

    /**
     * Searches only the loaded projectJoinerList, with a case-sensitive substring match on
     * userName. For example, keyword "bc" keeps "abcd" and drops "bd", and "BC" would not match
     * "abcd". An empty loaded list, or no match, shows the empty layout instead.
     */
    private fun filterUserList(keyword: String?) {
        //先本地过滤
        if (projectJoinerList.isNotEmpty()) {
            // newUserList is a new list, but it holds the same bean objects as projectJoinerList,
            // so isSelected, identity and isClaim changes made on a filtered row also show up in
            // the full list.
            val newUserList = arrayListOf<ProjectJoinerBean>()
            if (keyword.isNullOrBlank()) {
                newUserList.addAll(projectJoinerList)
            } else {
                val tempList = mutableListOf<ProjectJoinerBean>()
                projectJoinerList.forEach continuing@{ bean ->
                    if (bean.userName.contains(keyword)) {
                        tempList.add(bean)
                    }
                }
                newUserList.addAll(tempList.toList())
            }
            // 判断是否有数据
            if (!newUserList.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.joinerList).visibility = View.VISIBLE
                emptyLayout.visibility = View.INVISIBLE
                // With a blank keyword, this copy of the full list goes back through
                // dealJoinerDataSuccess into projectJoinerList. With a keyword, it becomes
                // searchUserList.
                dealJoinerDataSuccess(newUserList)
            }
            // 说明本地没有数据
            else {
                noSearchResult()
            }
        } else {
            // 说明本地没有数据
            noSearchResult()
        }
    }

    /**
     * Hides the list and the select-all header and shows the empty layout. It is used for "no
     * members", "no match" and failed loads alike.
     */
    private fun noSearchResult() {
        findViewById<RecyclerView>(R.id.joinerList).visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.titleLayout).visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
    }

    /**
     * Resets handlePosition to 0 and clears the text, which itself refilters through the text
     * watcher. It then sets the adapter mode and full list again directly, or shows the empty
     * layout if nothing is loaded.
     */
    private fun searchCancel() {
        handlePosition = 0
        findViewById<EditText>(R.id.search).text.clear()
        findViewById<EditText>(R.id.search).clearFocus()
        if (projectJoinerList.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.joinerList).visibility = View.VISIBLE
            emptyLayout.visibility = View.INVISIBLE
            adapter.setType(if (type == "joiner" || type == "manager") "select" else "home")
            adapter.setSourceAndKeyword(
                    projectJoinerList, keyword)
        } else {
            noSearchResult()
        }
    }

    /**
     * Only the two select modes set a result. Both put extras on the activity's own launching
     * intent, so the caller gets those launch extras back too. The home mode just finishes.
     */
    private fun completeSubmit() {
        if (type == "joiner") {
            // The result follows the order of projectJoinerList. Selected ids that are not in the
            // loaded list are dropped, and each entry carries isManager 0.
            val selectedList = arrayListOf<TaskDetailMemberBean>()
            projectJoinerList.forEach { joinerBean ->
                for (selectedId in selectedUerList) {
                    if (selectedId == joinerBean.userId) {
                        selectedList.add(TaskDetailMemberBean(joinerBean.avatar,
                                joinerBean.identity,
                                isManager = 0,
                                status = joinerBean.status,
                                userId = joinerBean.userId,
                                userName = joinerBean.userName))
                        break
                    }
                }

            }
            intent.putExtra("gridViewList", selectedList)
            setResult(Activity.RESULT_OK, intent)
        } else if (type == "manager") {
            // Returns the member whose userId equals mangerId. When mangerId is empty or not in
            // the loaded list, no "manager" extra is added, but the result is still RESULT_OK.
            for (joinerBean in projectJoinerList) {
                if (joinerBean.userId == mangerId) {
                    intent.putExtra("manager", joinerBean)
                    break
                }
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Sets flagLostProjectLeaderStatus only when the event names this activity's non-blank
     * projectId. Nothing in this class resets it, so adding and removing stay blocked until the
     * activity is recreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun projectLeaderChangePermission(event: EventBusEvent<String>) {
        if (event.code == "Lost_project_leader_status") {
            if(StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(projectId) && event.data == projectId){
                flagLostProjectLeaderStatus = true
            }
        }
    }

    /**
     * Receives the chosen user ids on the main thread. Events with another code, null data or an
     * empty list are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun addProjectJoinerSuccess(event: EventBusEvent<ArrayList<String>>) {
        if (event.code == "select_projectjoiner_userlist"
                && event.data != null
                && event.data!!.isNotEmpty()) {
            //判断，如果丢失项目负责人状态，不允许继续添加项目成员
            if(flagLostProjectLeaderStatus){
                ToastUtil.showCustomToast(null, mContext!!, true, "您已不是项目管理员，无法进行操作")
                return
            }
            // The add request opens no loading dialog, so the add observers do not dismiss one.
            if (projectId.isNotBlank()) {
                viewModel.addProjectJoiner(bindToLifecycle(),
                        getAccessToken()!!,
                        event.data!!,
                        projectId)

            } else {
                toastShort("项目信息缺失")
            }
        }
    }

    /**
     * The observers are bound to this activity's lifecycle. The success handlers rely on
     * handlePosition, isSetOrCancelManger and isSetOrCancelCreatClaimTask having been set before
     * the matching request was sent.
     */
    private fun observeViewModel() {
        viewModel.projectJoinerListObservable.observe(this){
            dismissDialog()
            if (it.isNotEmpty()) {
                dealJoinerDataSuccess(it)
            } else {
                noSearchResult()
            }
            // This check runs after dealJoinerDataSuccess, so in home mode it sees the role just
            // read from the new data. In the select modes userIdentity stays 2 and the bar stays
            // hidden.
            if (userIdentity == 0 || userIdentity == 1) {
                findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).visibility = View.GONE
            }
        }
        viewModel.projectJoinerListErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
            noSearchResult()
            if (userIdentity == 0 || userIdentity == 1) {
                findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.two_btns_contain_rl).visibility = View.GONE
            }
        }
        // A successful add marks that the caller must refresh, reloads the members from the
        // server, and broadcasts "refresh_programList" to other screens.
        viewModel.addProjectJoinerObservable.observe(this) {
            ToastUtil.showCustomToast(null, mContext!!, false, "已添加新的参与人员")
            if (!needRefresh) {
                needRefresh = true
            }
            getProjectPerson("")
            //发送事件
            EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
        }
        viewModel.addProjectJoinerErrorObservable.observe(this) {
            ToastUtil.show(mContext!!, it)
        }
        viewModel.changeProjectManagerObservable.observe(this){
            dismissDialog()
            changeProjectManagerSuccess()
        }
        viewModel.changeProjectManagerErrorObservable.observe(this){
            ToastUtil.show(mContext!!, it)
        }
        // A successful removal is applied locally without a reload. deleteProjectJoinerSuccess
        // uses handlePosition to find the removed row.
        viewModel.deleteProjectJoinerObservable.observe(this){
            deleteProjectJoinerSuccess()
        }
        viewModel.deleteProjectJoinerErrorObservable.observe(this){
            ToastUtil.show(mContext!!, it)
        }
        //改变创建自由认领任务权限的接口的观察者
        viewModel.changClaimPermissionSuccess.observe(this){
            // Closes the non-cancelable loading dialog opened in
            // changePersonCreateClaimPermission, then applies the new isClaim to the row at
            // handlePosition.
            dismissDialog()
            changeCreateClaimTaskSuccess()
        }
        viewModel.changClaimPermissionError.observe(this){
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
    }

    /**
     * 点击了某个员工，弹出弹窗操作（移出项目，设置或撤销项目负责人，自由认领任务权限）
     * @param deleteIndex Int
     */
    private fun dealPersonClick(deleteIndex: Int) {
        // deleteIndex is a position in adapter.mData, which is the filtered list while a keyword
        // is active.
        val view = View.inflate(mContext!!, R.layout.dialog_deal_project_manager, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        val createFreeClaimTask = view.findViewById<TextView>(R.id.createFreeClaimTask)
        val setManageTv = view.findViewById<TextView>(R.id.setManager)
        val manageViewLine = view.findViewById<View>(R.id.managerLine)
        val removeProjectTv = view.findViewById<TextView>(R.id.removeProject)
        val cancelTv = view.findViewById<TextView>(R.id.dismiss)
        // Role 0 sees set/revoke-leader plus the claim toggle (hidden when the tapped member is
        // already leader). Role 1 sees only the claim toggle. Any other role keeps the layout's
        // default visibility. The remove action is wired for every role.
        when (userIdentity) {
            //如果是管理员
            0 -> {
                setManageTv.visibility = View.VISIBLE
                manageViewLine.visibility = View.VISIBLE
                setManageTv.visibility = View.VISIBLE
                manageViewLine.visibility = View.VISIBLE
                //如果当前是项目负责人身份
                if (adapter.mData[deleteIndex].identity == 1) {
                    //不能设置创建自由认领任务权限的按钮
                    createFreeClaimTask.visibility = View.GONE
                    setManageTv.text = "撤销项目负责人"
                } else {
                    createFreeClaimTask.visibility = View.VISIBLE
                    setManageTv.text = "设为项目负责人"
                }
                // handlePosition is stored before the request, because changeProjectManagerSuccess
                // reads it to find the row. The tapped member's identity (1 = leader) picks revoke
                // or set.
                setManageTv.setOnClickListener {
                    dialog.dismiss()
                    handlePosition = deleteIndex
                    //点击了负责人设置，判断当前负责人状态
                    if (adapter.mData[deleteIndex].identity == 1) {
                        //点击撤销操作
                        cancelProjectManger(deleteIndex)

                    } else {
                        //设为项目负责人
                        setProjectManger(deleteIndex)
                    }
                }
            }
            //如果是项目负责人
            1 -> {
                setManageTv.visibility = View.GONE
                manageViewLine.visibility = View.GONE
                createFreeClaimTask.visibility = View.VISIBLE
            }
        }
        //点击了移出项目
        removeProjectTv.setOnClickListener {
            dialog.dismiss()
            //判断，如果丢失项目负责人状态，不允许继续移出项目成员
            if(flagLostProjectLeaderStatus){
                ToastUtil.showCustomToast(null, mContext!!, true, "您已不是项目负责人，无法进行操作")
                return@setOnClickListener
            }else{
                // This check runs when the button is tapped, not when the menu opens, so a loss
                // event that arrives while the menu is open still blocks the removal.
                removeProject(deleteIndex)
            }

        }
        //根据状态处理创建自由认领任务
        when(adapter.mData[deleteIndex].isClaim){
            // An isClaim of 0 offers to grant the permission. Any other value offers to revoke it.
            0 -> {
                createFreeClaimTask.text = "允许创建自由认领任务"
            }
            else ->{
                createFreeClaimTask.text = "撤销创建自由认领任务操作权限"
            }
        }
        createFreeClaimTask.setOnClickListener{
            dialog.dismiss()
            handlePosition = deleteIndex
            // Worked example: a member with isClaim 0 gives permission 1, and on success
            // changeCreateClaimTaskSuccess sets isClaim to 1 and shows the "allowed" toast. Any
            // non-zero isClaim gives 0.
            val permission =
                //当前是可以创建自由认领任务，那么操作之后，权限就变成了不允许，那么permission要设置为0
                if(adapter.mData[handlePosition].isClaim == 0){
                    1
                }else{
                    0
                }
            isSetOrCancelCreatClaimTask = permission
            //更改权限
            changePersonCreateClaimPermission(permission,adapter.mData[handlePosition].userId)


        }
        cancelTv.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Sends the new permission for one user in this project. The result arrives in the
     * changClaimPermission observers.
     */
    private fun changePersonCreateClaimPermission(permission: Int,userId:String) {
        getLoadingDialog("", false)
        viewModel.changClaimPermission(bindToLifecycle(),
            getAccessToken()!!,
            projectId,
            userId,
            permission)
    }

    /**
     * 展示撤销项目负责人身份弹窗
     * @param deleteIndex Int
     */
    @SuppressLint("SetTextI18n")
    private fun cancelProjectManger(deleteIndex: Int) {
        // false sends changeProjectManagerSuccess into its revoke branch. The request itself is
        // made by ProgramJoinerCancelProjectMangerListener, which receives the dialog and this
        // activity.
        isSetOrCancelManger = false
        val cancelMangerDialog = MyDialog(mContext!!,
                320,
                197,
                "",
                true,
                true,
                0)
        val cancelProjectMangerView = View.inflate(mContext!!,
                R.layout.dialog_remove_project_manager,
                null)
        cancelMangerDialog.setView(cancelProjectMangerView, Gravity.CENTER)
        cancelProjectMangerView.findViewById<TextView>(R.id.content).text =
                "您确认要撤销\n" + adapter.mData[deleteIndex].userName + "的项目负责人身份吗？"
        cancelMangerDialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.color2479ED))
        cancelMangerDialog.setBtnRightText("确认")
        cancelMangerDialog.setBtnRightlistener(ProgramJoinerCancelProjectMangerListener(cancelMangerDialog,
                this))
        cancelMangerDialog.show()
    }

    /**
     * 设置为项目负责人
     * @param deleteIndex Int
     */
    @SuppressLint("SetTextI18n")
    private fun setProjectManger(deleteIndex: Int) {
        // true sends changeProjectManagerSuccess into its set branch. The confirmation dialog
        // appears only when a leader already exists (managerId non-empty) and names that leader
        // through adapter.managerName. Without one, the request goes out at once.
        isSetOrCancelManger = true
        if (managerId.isNotEmpty()) {
            val removeProjectDialog = MyDialog(mContext!!,
                    320,
                    197,
                    "",
                    true,
                    true,
                    0)
            val removeProjectView = View.inflate(mContext!!, R.layout.dialog_remove_project, null)
            removeProjectDialog.setView(removeProjectView, Gravity.CENTER)
            removeProjectDialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.color2479ED))
            removeProjectDialog.setBtnRightText("确认")
            val userName = adapter.mData[deleteIndex].userName
            removeProjectView.findViewById<TextView>(R.id.title).text =
                    "您确认要将" + userName + "设为项目负责人吗？"
            removeProjectView.findViewById<TextView>(R.id.content).text = "当前项目负责人是" +
                    adapter.managerName +
                    "，\n" + "继续操作将会撤销" +
                    adapter.managerName + "的负责人权限"
            removeProjectDialog.setBtnRightlistener(ProgramJoinerSetProjectMangerListener(removeProjectDialog,
                    this,
                    deleteIndex))
            removeProjectDialog.show()
        } else {
            // This direct path opens its own loading dialog, which the changeProjectManager
            // success observer closes.
            getLoadingDialog("设置项目管理员", false)
            viewModel.changeProjectManager(bindToLifecycle(),
                    getAccessToken()!!,
                    adapter.mData[deleteIndex].userId,
                    projectId)
        }
    }

    /**
     * Only builds the confirmation. ProgramJoinerRemoveProjectListener receives the dialog, this
     * activity and the row index for the actual removal.
     */
    @SuppressLint("SetTextI18n")
    private fun removeProject(deleteIndex: Int) {
        val removeProjectDialog = MyDialog(mContext!!,
                320,
                197,
                "",
                true,
                true,
                0)
        val removeProjectView = View.inflate(mContext!!, R.layout.dialog_remove_project, null)
        removeProjectDialog.setView(removeProjectView, Gravity.CENTER)
        removeProjectDialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.colorFF3300))
        val userName = adapter.mData[deleteIndex].userName
        removeProjectView.findViewById<TextView>(R.id.title).text =
                "您确认要将" + userName + "移出项目吗？"
        removeProjectView.findViewById<TextView>(R.id.content).text =
                "如该员工有参与的任务\n则会将该员工从任务中移除"
        removeProjectDialog.setBtnRightText("移出")
        removeProjectDialog.setBtnRightlistener(ProgramJoinerRemoveProjectListener(removeProjectDialog,
                this,
                deleteIndex))
        removeProjectDialog.show()
    }

    /**
     * Sends the ids of every loaded member as "selectedList", so the selection screen knows who is
     * already in the project. The ids it picks come back through addProjectJoinerSuccess.
     */
    private fun addProjectJoiner() {
        val selectedList = arrayListOf<String>()
        if (projectJoinerList.isNotEmpty()) {
            projectJoinerList.forEach {
                selectedList.add(it.userId)
            }
        }
        ARouter.getInstance()
                .build("/addressbook/PersonSearchSelectList1")
                .withSerializable("selectedList", selectedList)
                .withString("type", "selectProjectJoiner")
                .withString("companyId", companyId)
                .navigation()
    }

    private fun deleteProjectJoinerSuccess() {
        // handlePosition is a position in the adapter's list. The removed person is matched by
        // userId in projectJoinerList and searchUserList, because positions differ while a
        // keyword is active.
        val removedUserId = adapter.mData[handlePosition].userId
        // The id is read before any list changes, because after removeAll the same position may
        // hold a different person.
        adapter.notifyItemRemoved(handlePosition)
        projectJoinerList.removeAll { it.userId == removedUserId }
        searchUserList.removeAll { it.userId == removedUserId }
        ToastUtil.showCustomToast(null, mContext!!, true, "已将该员工移出项目")
        adapter.notifyDataSetChanged()

        //发送事件
        EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
        // Marks that onBackPressed must return RESULT_OK so the caller reloads.
        if (!needRefresh) {
            needRefresh = true
        }
    }

    /**
     * Worked example for the set branch: with leader A (managerId = A) and member B tapped at
     * handlePosition 3, A's identity becomes 2, B's becomes 1 in both lists, and managerId becomes
     * B. The revoke branch clears managerId, so the next setProjectManger skips its confirmation
     * dialog.
     */
    private fun changeProjectManagerSuccess() {
        if (isSetOrCancelManger) {
            ToastUtil.showCustomToast(null, mContext!!, true, "已将该员工设置为项目负责人")
            // The former manager is demoted before the new one is promoted, while managerId still
            // names the former one. This demotion runs only when managerId is non-empty.
            if (managerId.isNotEmpty()) {
                //撤销原项目负责人的身份
                // The full list is searched by managerId, because while a keyword is active the
                // former manager may be missing from the adapter's list, and positions differ.
                // Both lists hold the same entries.
                projectJoinerList.firstOrNull { it.userId == managerId }?.identity = 2
            }
            //改变新的项目负责人的身份
            adapter.mData[handlePosition].identity = 1
            // adapter.mData is read again here, so handlePosition must still point at the same row
            // as when the request was sent. Clearing the search or reloading resets it to 0.
            projectJoinerList.firstOrNull { it.userId == adapter.mData[handlePosition].userId }?.identity = 1
            managerId = adapter.mData[handlePosition].userId
        } else {
            ToastUtil.showCustomToast(null, mContext!!, true, "已撤销该员工的项目负责人身份")
            adapter.mData[handlePosition].identity = 2
            projectJoinerList.firstOrNull { it.userId == adapter.mData[handlePosition].userId }?.identity = 2
            managerId = ""
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Updates the row shown at handlePosition and the matching entry in the full list, then
     * redraws only that row.
     */
    private fun changeCreateClaimTaskSuccess(){
       if(isSetOrCancelCreatClaimTask == 1){
           ToastUtil.show(mContext!!,"允许创建自由认领任务成功")
           // handlePosition is a position in the adapter's list, so the full list is matched by
           // userId.
           adapter.mData[handlePosition].isClaim = 1
           projectJoinerList.firstOrNull { it.userId == adapter.mData[handlePosition].userId }?.isClaim = 1
       }else{
           ToastUtil.show(mContext!!,"撤销自由认领任务操作权限成功")
           adapter.mData[handlePosition].isClaim = 0
           projectJoinerList.firstOrNull { it.userId == adapter.mData[handlePosition].userId }?.isClaim = 0
       }
        adapter.notifyItemChanged(handlePosition)
    }

    /**
     * The select modes mark preselected rows. Home mode also reads the current user's role and the
     * project's leader from the new data. In every mode a non-blank keyword sends the data to
     * searchUserList, otherwise to projectJoinerList.
     */
    private fun dealJoinerDataSuccess(mdata: List<ProjectJoinerBean>) {
        if (type == "joiner") {
            dealJoinerDataWithSelectJoiner(mdata)
        } else if (type == "manager") {
            dealJoinerDataWithSelectManager(mdata)
        } else {
            //判断当前用户的身份
            if (mdata.isNotEmpty()) {
                // If the current user is not in the data, the previous role is kept. managerId
                // becomes the first member with identity 1, or empty when nobody has it.
                userIdentity = mdata.firstOrNull { it.userId == userId }?.identity ?: userIdentity
                adapter.setUserIdentity(userIdentity)
                managerId = mdata.firstOrNull { it.identity == 1 }?.userId ?: ""
            }
            if (keyword.isNotBlank()) {
                // Any list replacement makes old positions meaningless, so handlePosition goes
                // back to 0.
                handlePosition = 0
                searchUserList.clear()
                searchUserList.addAll(mdata)
                adapter.setSourceAndKeyword(searchUserList, keyword)
            } else {
                handlePosition = 0
                projectJoinerList.clear()
                projectJoinerList.addAll(mdata)
                adapter.setSourceAndKeyword(projectJoinerList, keyword)
            }
        }

    }

    /**
     * 选择项目负责人
     * @param mdata List<ProjectJoinerBean>
     */
    private fun dealJoinerDataWithSelectManager(mdata: List<ProjectJoinerBean>) {
        // Single choice: only the entry matching mangerId, from the intent or an earlier tap, is
        // marked selected.
        if (keyword.isNotBlank()) {
            //清空数据
            searchUserList.clear()
            // The list passed in becomes the field itself rather than being copied. The clear runs
            // on the old list object before it is replaced.
            searchUserList = mdata as ArrayList<ProjectJoinerBean>
            if (mangerId.isNotEmpty()) {
                searchUserList.firstOrNull { it.userId == mangerId }?.isSelected = true
            }
            adapter.setSourceAndKeyword(searchUserList, keyword)
        } else {
            projectJoinerList.clear()
            projectJoinerList = mdata as ArrayList<ProjectJoinerBean>
            if (mangerId.isNotEmpty()) {
                projectJoinerList.firstOrNull { it.userId == mangerId }?.isSelected = true
            }
            adapter.setSourceAndKeyword(projectJoinerList, keyword)
        }
    }

    /**
     * 选择项目参与人
     * @param mdata List<ProjectJoinerBean>
     */
    private fun dealJoinerDataWithSelectJoiner(mdata: List<ProjectJoinerBean>) {
        // Multiple choice: every entry whose userId is in selectedUerList is marked selected.
        // Entries are only ever set to selected here, never cleared.
        if (keyword.isNotBlank()) {
            searchUserList.clear()
            searchUserList = mdata as ArrayList<ProjectJoinerBean>
            if (selectedUerList.isNotEmpty()) {
                searchUserList.forEach { projectJoiner ->
                    selectedUerList.forEach {
                        if (projectJoiner.userId == it) {
                            projectJoiner.isSelected = true
                            return@forEach
                        }
                    }
                }
            }
            adapter.setSourceAndKeyword(searchUserList, keyword)
        } else {
            projectJoinerList.clear()
            projectJoinerList = mdata as ArrayList<ProjectJoinerBean>
            if (selectedUerList.isNotEmpty()) {
                projectJoinerList.forEach { projectJoiner ->
                    selectedUerList.forEach {
                        if (projectJoiner.userId == it) {
                            projectJoiner.isSelected = true
                            return@forEach
                        }
                    }
                }
            }
            adapter.setSourceAndKeyword(projectJoinerList, keyword)
        }
    }

    /**
     * isAll is 0 at start, 1 after select-all, and 2 when dealAllSelectShow finds a gap. Both 0
     * and 2 toggle to 1, and 1 toggles to 0. Both branches act on the full projectJoinerList and
     * redisplay it.
     */
    private fun dealAllSelectClick() {
        isAll = if (isAll == 0 || isAll == 2) 1 else 0
        if (isAll == 1) {
            findViewById<ImageView>(R.id.select_check).isSelected = true
            if (projectJoinerList.isNotEmpty()) {
                // selectedUerList is rebuilt from the loaded list, so preselected ids from the
                // intent that are not in that list are dropped.
                selectedUerList.clear()
                projectJoinerList.forEach {
                    it.isSelected = true
                    selectedUerList.add(it.userId)
                }
                adapter.setSourceAndKeyword(projectJoinerList, keyword)
            }
        } else {
            findViewById<ImageView>(R.id.select_check).isSelected = false
            if (projectJoinerList.isNotEmpty()) {
                // Deselecting clears every chosen id, including any that were not in the loaded
                // list.
                selectedUerList.clear()
                projectJoinerList.forEach {
                    it.isSelected = false
                }
                adapter.setSourceAndKeyword(projectJoinerList, keyword)
            }
        }
    }

    /**
     * 选择每个item之后进行处理是项目参与人还是项目负责人
     * @param position Int
     * @param isChecked Boolean
     */
    private fun dealAdapterSelect(position: Int, isChecked: Boolean) {
        // Selections made while searching use positions in searchUserList. Without a keyword they
        // use positions in projectJoinerList, which line up with adapter.mData.
        if (type == "joiner") {
            if (keyword.isNotBlank()) {
                dealHaveSearchSelectedJoiner(position, isChecked)
            } else {
                dealSelectedJoiner(position, isChecked)
            }
            dealAllSelectShow()
        } else if (type == "manager") {
            if (keyword.isNotBlank()) {
                dealHaveSearchSelectedManager(position, isChecked)
            } else {
                dealSelectedManager(position, isChecked)
            }
        }
    }

    /**
     * Recomputes the select-all icon after each joiner tap. With 3 members all selected, index
     * counts 1, 2, 3 and sets isAll to 1. The first unselected member sets isAll to 2 and the
     * inline return leaves the whole method. An empty list changes nothing.
     */
    private fun dealAllSelectShow() {
        if (projectJoinerList.isNotEmpty()) {
            var index = 0
            projectJoinerList.forEach {
                if (!it.isSelected) {
                    isAll = 2
                    findViewById<ImageView>(R.id.select_check).isSelected = false
                    return
                } else {
                    index++
                }
                if (index == projectJoinerList.size) {
                    isAll = 1
                    findViewById<ImageView>(R.id.select_check).isSelected = true
                }
            }

        }
    }

    /**
     * 无搜索时选择项目负责人
     * @param position Int
     * @param isChecked Boolean
     */
    private fun dealSelectedManager(position: Int, isChecked: Boolean) {
        //先找到之前选择的，其他选择过的不要了
        for (i in 0 until adapter.mData.size) {
            // Clears the first selected row found, at the same index in both lists, because
            // without a keyword positions match. Tapping the already-chosen row clears it here and
            // then applies the new isChecked.
            if (adapter.mData[i].isSelected) {
                adapter.mData[i].isSelected = false
                projectJoinerList[i].isSelected = false
                //刷新数据
                adapter.notifyItemChanged(i)
                break
            }
        }
        // Example: row 2 is selected and row 4 is checked. Row 2 is cleared, row 4 is set, and
        // mangerId becomes row 4's userId. Both rows are redrawn.
        projectJoinerList[position].isSelected = isChecked
        adapter.mData[position].isSelected = isChecked
        // mangerId is what completeSubmit looks up to return the chosen manager. It is cleared
        // when isChecked is false.
        mangerId = if (isChecked) projectJoinerList[position].userId else ""

        //刷新数据
        adapter.notifyItemChanged(position)
    }

    /**
     * 选择负责人时，存在搜索的数据源
     * @param position Int
     * @param isChecked Boolean
     */
    private fun dealHaveSearchSelectedManager(position: Int, isChecked: Boolean) {
        for (i in 0 until adapter.mData.size) {
            if (adapter.mData[i].isSelected) {
                adapter.mData[i].isSelected = false
                // While searching, the earlier choice is cleared by position in searchUserList and
                // by userId in projectJoinerList, since the two lists' positions differ.
                searchUserList[i].isSelected = false
                //去之前数据源中取消选择
                projectJoinerList.firstOrNull { it.userId == adapter.mData[i].userId }?.isSelected = false
                //刷新数据
                adapter.notifyItemChanged(i)
                break
            }
        }
        searchUserList[position].isSelected = isChecked
        projectJoinerList.firstOrNull { it.userId == adapter.mData[position].userId }?.isSelected = isChecked
        adapter.mData[position].isSelected = isChecked
        // mangerId always follows the last tap, whatever the keyword, because completeSubmit looks
        // it up in projectJoinerList.
        mangerId = if (isChecked) adapter.mData[position].userId else ""
        adapter.notifyItemChanged(position)
    }

    private fun dealSelectedJoiner(position: Int, isChecked: Boolean) {
        // Without a keyword, position indexes projectJoinerList and adapter.mData alike.
        projectJoinerList[position].isSelected = isChecked
        adapter.mData[position].isSelected = isChecked
        dealMoreSelectJoiners(isChecked, position)
    }

    /**
     * 判断是选择项目成员时，是否存在搜索数据
     * @param position Int
     * @param isChecked Boolean
     */
    private fun dealHaveSearchSelectedJoiner(position: Int, isChecked: Boolean) {
        searchUserList[position].isSelected = isChecked
        // The full list's entry is found by userId, so the check mark survives when the search is
        // cleared.
        projectJoinerList.firstOrNull { it.userId == adapter.mData[position].userId }?.isSelected = isChecked
        adapter.mData[position].isSelected = isChecked
        dealMoreSelectJoiners(isChecked, position)
    }

    /**
     * Keeps selectedUerList free of duplicates. Checking an id already there, or unchecking one
     * that is absent, leaves it unchanged.
     */
    private fun dealMoreSelectJoiners(isChecked: Boolean, position: Int) {
        //position是当前列表中的位置，搜索时与项目成员列表的位置不同
        val joinerId = adapter.mData[position].userId
        if (isChecked) {
            if (!selectedUerList.contains(joinerId)) {
                selectedUerList.add(joinerId)
            }
        } else {
            if (selectedUerList.contains(joinerId)) {
                selectedUerList.remove(joinerId)
            }
        }
    }

    /**
     * index is a position in adapter.mData. The project id sent comes straight from the intent
     * rather than from the projectId field.
     */
    fun showTransPop(projectName: String, index: Int) {
        val view = View.inflate(mContext!!, R.layout.dialog_common, null)
        val title1 = view.findViewById<TextView>(R.id.title1_common)
        val title2 = view.findViewById<TextView>(R.id.title2_common)
        val desc = view.findViewById<TextView>(R.id.desc_common)
        title1.text = "您确认要将项目"
        title2.visibility = View.VISIBLE
        desc.text = "移交后，该用户将成为此项目的创建者，您将变为此项目的普通参与人员"
        title2.text = Spanny().append(projectName,
                        ForegroundColorSpan(CommonUtils.getColor(mContext!!,
                                R.color.main_blue)))
                .append("移交给")
                .append(adapter.mData[index].userName,
                        ForegroundColorSpan(CommonUtils.getColor(mContext!!, R.color.main_blue)))
                .append("吗?")
        val confirmBtn = view.findViewById<TextView>(R.id.confirm_common)
        val cancelBtn = view.findViewById<TextView>(R.id.cancle_common)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.CENTER)
        // The handover request carries newOperator (the chosen member's userId) and projectId. On
        // success the activity closes with RESULT_OK. On failure only dismissDialog runs and the
        // screen stays open.
        confirmBtn.setOnClickListener {
            val paramsMap = hashMapOf<String, Any>()
            dialog.dismiss()
            paramsMap["newOperator"] = adapter.mData[index].userId
            paramsMap["projectId"] = intent.getStringExtra("projectId") ?: ""
            viewModel.transferCreater(bindToLifecycle(),
                    getAccessToken()!!,
                    paramsMap, {
                setResult(Activity.RESULT_OK)
                finish()
            }, { dismissDialog() })

        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * After a successful add or remove, back returns RESULT_OK with no data so the caller reloads.
     * Otherwise the default back handling applies.
     */
    override fun onBackPressed() {
        if (needRefresh) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
