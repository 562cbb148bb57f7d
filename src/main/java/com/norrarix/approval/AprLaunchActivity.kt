/*
 * Shows an approval form built from a template and submits it as a new or resubmitted approval.
 * initView reads the launch extras, and initListView builds a RecyclerView in which each row's
 * widget type picks a property controller; the controller is stored in properties under the row's
 * position. initLogic attaches view-model observers and requests the template. When the template
 * arrives, updateList rebuilds the rows and checkService fetches an approval id, prepares pickers
 * and location, and loads the user's organisation info. The send button runs createApprovalData,
 * which validates the rows and then either checks the assignees (processType 3) or checks the time
 * limits. Both paths reach trueAprCreate, which builds CreateAprData; meanwhile targetProperty
 * holds the single row that is waiting on a dialog, an activity result or an event.
 */
package com.norrarix.approval

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.norrarix.approval.data.AddressResult
import com.norrarix.approval.data.CreateAprData
import com.norrarix.approval.data.DateSegResult
import com.norrarix.approval.data.LimitData
import com.norrarix.approval.data.ModelDetail
import com.norrarix.approval.data.SelectData
import com.norrarix.approval.data.SelectFrameData
import com.norrarix.approval.data.UserOrgInfo
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.approval.data.turnSubmit
import com.norrarix.approval.data.turnSubmitV2
import com.norrarix.common.adapter.MultiTypeAdapterNoReuse
import com.norrarix.common.base.isApproval
import com.norrarix.common.base.isFuture
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.TimePickerUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.databinding.CommonListWithEditLayoutBinding
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.service.LocationResult
import com.norrarix.ddbeslibrary.service.LocationService
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.BottomListDialogHelper
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import com.norrarix.ddbeslibrary.widget.wheel.builder.OptionsPickerBuilder
import com.norrarix.ddbeslibrary.widget.wheel.listener.OnOptionsSelectListener
import com.norrarix.ddbeslibrary.widget.wheel.view.OptionsPickerView
import java.util.Date
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The suppression covers casting this activity to AprBaseActivity<ViewBinding> for picture and
 * file rows, whose generic argument differs from CommonListWithEditLayoutBinding. The route
 * registers the screen with ARouter under /approval/create.
 */
@Suppress("CAST_NEVER_SUCCEEDS")
@Route(path = "/approval/create")
class AprLaunchActivity(
    @LayoutRes private val contentViewResId: Int = com.norrarix.ddbeslibrary.R.layout.common_list_with_edit_layout,
) : AprBaseActivity<CommonListWithEditLayoutBinding>() {

    /**
     * Android creates activities without arguments, so the constructor default, the shared
     * list-with-edit layout, is what this normally returns.
     */
    override fun getContentViewResId(): Int =contentViewResId

    /**
     * Injected by ARouter under the given provider path; stays null until that injection runs.
     */
    @Autowired(name = "/Personal/provider")
    var personProvider: RouteServiceProvider? = null

    /**
     * Assigned in initListView; the userOrgInfo and template observers call notifyDataSetChanged
     * on it, so initListView must have run before those results are delivered.
     */
    lateinit var adapter: MultiTypeAdapterNoReuse<WidgetInfo>
    /**
     * Stays "" when the extra is absent, which makes createApprovalData refuse to submit; initView
     * falls back to the current organisation only when the extra exists but is blank.
     */
    var companyId: String = ""
    /**
     * Template id from the extras; initLogic requests the template only when it is non-blank, and
     * loadModelDetail dereferences it with !!.
     */
    private var modelId: String? = null
    /**
     * Comes from targetId for a resubmission, otherwise from loadAprId; createApprovalData stops
     * with a toast while it is still null.
     */
    var aprId: String? = null
    private var sendBtn: TextView? = null
    /**
     * Created in autoLocation together with locationService.
     */
    private var locationListener: MyLocationListener? = null

    /**
     * Maximum number of pictures; dealPicSelect asks for limit minus what is already chosen, so 12
     * selected leaves 50 - 12 = 38.
     */
    private val limit = 50
    /**
     * One map instance shared by every picture row (type 10), so all of them write into the same
     * upload results.
     */
    private val uploadResult = HashMap<String, String>()

    /**
     * Index-aligned with adapter positions; checkApprovalData reads it with the same index as the
     * properties key, hint row included.
     */
    private val propertyDataList = ArrayList<WidgetInfo>()//编辑框数据集合
    /**
     * Built by initCustomTimeRangePicker only when the template has a type-5 row; otherwise it
     * stays null and showCustomRangePicker does nothing.
     */
    private var optionsPickerView: OptionsPickerView<String>? = null//日期自定义选择器
    /**
     * Filled together with hourRange and minuteRange; the picker's selected option indexes map
     * straight into these three lists.
     */
    private val dayRange = ArrayList<String>()
    private val hourRange = ArrayList<String>()
    private val minuteRange = ArrayList<String>()

    private lateinit var mActivity: AppCompatActivity
    private var rvList: RecyclerView? = null

    //申请 控件集合
    private lateinit var properties: HashMap<Int, AprProperty>
    //审批编辑框回传数据
    var reCommitData: HashMap<String, String>? = null
    /**
     * Non-null once autoLocation has run its setup, which keeps later calls from requesting
     * permission again.
     */
    private var locationService: LocationService? = null
    /**
     * When non-null, fixed-location rows (type 11 with addressChoose other than 1) are prefilled
     * from it as they bind.
     */
    private var currentLocation: LocationResult? = null
    /**
     * Rebuilt on every send from the node row's selection and passed unchanged into CreateAprData;
     * it stays empty for processes other than type 3.
     */
    private val assignee = ArrayList<Map<String, Any>>()//审批人
    /**
     * The type-30 copy row added by updateList; trueAprCreate splits its selectCopyResult into
     * inner and outer user ids.
     */
    private var aprCopyWidget: WidgetInfo? = null
    /**
     * Exists only when processType is 3; createApprovalData reads its selectNodeResult with !! on
     * that path.
     */
    private var aprNodeWidget: WidgetInfo? = null

    /**
     * Required before submitting; when it arrives the whole list is rebound so type-9 rows can
     * prefill from it.
     */
    var userOrgInfo: UserOrgInfo? = null
    /**
     * Set by the template observer; updateList, checkService and trueAprCreate dereference it with
     * !!, so they only run after it is set.
     */
    var modelDetail: ModelDetail? = null
    //用于存储 相同控件 多次调用时 的 数据集
    private val widgetListData =
        HashMap<String, List<SelectFrameData>>()
    var dialogIsShow = false

    /**
     * Built on the first showCustomPicker call using that call's bounds, then reused for later
     * calls.
     */
    var timePickerUtil: TimePickerUtil? = null

    /**
     * The one row waiting for an asynchronous answer. The select dialogs, onActivityResult and
     * receiveCityResult pass that answer to it and then set this back to null.
     */
    var targetProperty: AprProperty? = null
    override fun initImmersion() {
        // Pan mode moves the window so that the focused edit row stays visible above the keyboard.
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Each extra is read only if its key is present. A "widgets" JSON object maps widget ids to
     * earlier values, and a non-empty map marks a resubmission: no new aprId is fetched and the
     * submit type becomes 2.
     */
    override fun initView() {
        mActivity = this
        if(intent != null){
            val bundle = intent.extras
            if(bundle != null){
                if(bundle.containsKey("companyId")){
                    companyId = bundle.getString("companyId","")
                    if(companyId.isNullOrBlank()){
                        companyId = CompanyHolder.currentOrg?.companyId.orEmpty()
                    }
                }
                if(bundle.containsKey("modelId")){
                    modelId = intent?.extras?.getString("modelId", "")
                }
                if(bundle.containsKey("targetId")){
                    aprId = intent?.extras?.getString("targetId", "")
                }
                if(bundle.containsKey("widgets")){
                    val mData = intent.extras?.getString("widgets")
                    if(!mData.isNullOrBlank()){
                        // Parsed as an untyped Gson map; its keys are widget ids used to prefill
                        // edit rows and type-3 time rows.
                        reCommitData = GsonUtil.getGson().fromJson(mData, HashMap::class.java) as HashMap<String, String>
                    }

                }
            }
        }
        // Runs after the extras are read so reCommitData is already available when rows bind.
        initListView()
    }

    /**
     * Binds the send button, hides the empty view and installs an adapter whose view type is the
     * widget type. On every bind, a controller chosen by type is stored in properties under the
     * row's position, so rebinding a position replaces its controller.
     */
    private fun initListView() {
        sendBtn = findViewById(com.norrarix.ddbeslibrary.R.id.send_btn_tv)
        sendBtn?.setOnClickListener {
            createApprovalData()
        }
        findViewById<View>(R.id.layout_empty_layout).visibility = View.GONE
        properties = HashMap()
        rvList = findViewById(R.id.rv_list)
        rvList!!.layoutManager = LinearLayoutManager(this)

        adapter = MultiTypeAdapterNoReuse(this, propertyDataList
            , { _, item ->
                item.type
            }, AprLaunchActivityInitListView3,{ position, widgetInfo, binding ->
                showLog(widgetInfo)
                // Every bound row is marked editable, since this screen fills in a new form.
                widgetInfo.isEdit = true
                // properties keys are adapter positions; createApprovalData later walks keys 0
                // until properties.size in order and expects each of them to be present.
                properties[position] = when (widgetInfo.type) {
                    1, 2 -> {
                        EditProperty(widgetInfo, binding).apply {
                            this.initView()
                            // Prefills only when resubmitting and the earlier values contain this
                            // widget's id; the !! relies on that containment check.
                            if(reCommitData?.isNotEmpty() == true && reCommitData?.keys?.contains(widgetInfo.widgetId) ==true) {
                                setContent(reCommitData!![widgetInfo.widgetId]!!)
                            }
                        }
                    }
                    // Single time value; only the first listener does anything, and the keyboard
                    // is hidden before the picker opens.
                    3 ->//时间
                        TimeProperty(widgetInfo, binding,true).apply {
                        this.initView()
                        addTimeSelectListener({
                            hindSoftMethod()
                            AprLaunchActivityInitListView4Property1(widgetInfo, this@AprLaunchActivity, this)()
                        }, {})
                    }
                    // Time range: the first listener handles the start and the second hands the
                    // row to the date-picker action.
                    4 -> //时间段
                        TimeProperty(widgetInfo, binding,false).apply {
                            this.initView()
                        addTimeSelectListener({
                            hindSoftMethod()
                            AprLaunchActivityInitListView4Property3(widgetInfo, this@AprLaunchActivity, this)()
                        }, {
                            hindSoftMethod()
                            AprLaunchActivityDatePickerAction(widgetInfo, this, this@AprLaunchActivity)()
                        })
                    }
                    // Duration picker; the shared range picker returns padded strings, e.g. "03
                    // 天", "08", "30" gives "03 天 08:30".
                    5 -> {
                        //自助选择器
                        TextProperty(widgetInfo, binding).apply {
                            this.initView()
                            this.addListener {
                                hindSoftMethod()
                                showCustomRangePicker(it) { day, hour, minute ->
                                    setContent("$day $hour:$minute")
                                }
                            }
                        }
                    }
                    // Single (6) or multiple (7) choice: the row is parked in targetProperty
                    // before showListSelectData, because updateWidgetInfo finds the row only
                    // through that field.
                    6, 7 -> {
                        TextProperty(widgetInfo, binding).apply {
                            this.initView()
                            addListener {
                                targetProperty = this
                                showListSelectData()
                            }
                        }
                    }
                    // Person or department field; prefill happens only once userOrgInfo is known,
                    // which is why that observer rebinds the list. wordType 0 uses the current
                    // user and also stores that user id in personResult, 1 uses the manager name,
                    // and 2 uses the department only when autoDept is 1; missing values show the
                    // fallback text.
                    9 -> {
                        TextProperty(widgetInfo, binding).apply {
                            this.initView()
                            addListener(AprLaunchActivityDeptPickAction(widgetInfo, this@AprLaunchActivity, this))
                            if(userOrgInfo != null){
                                when(widgetInfo.wordType){
                                    0->{//申请人
                                        widgetInfo.personResult = arrayListOf(SelectData("", "", getUserId_2()!!))
                                        setContent(getUserName() ?: "未获取到")
                                    }
                                    1->{//申请人直属上级
                                        setContent(userOrgInfo?.managerName ?: "未获取到")
                                    }
                                    2->{//申请人所在部门
                                        if(widgetInfo.autoDept == 1){
                                            setContent(userOrgInfo?.deptName ?: "未获取到")
                                        }
                                    }
                                }
                            }

                        }

                    }
                    8 -> {
                        TextProperty(widgetInfo, binding).apply {
                            this.initView()
                            addListener {
                                hindSoftMethod()
                                AprLaunchActivityPersonPickAction(this@AprLaunchActivity, this, widgetInfo)(it)
                            }
                        }
                    }
                    // Picture row: receives the shared uploadResult map and the 50-picture limit.
                    10 -> {
                        showLog("重建图片选择属性控件")
                        SelectPicProperty(widgetInfo, binding,uploadResult,limit).apply {
                            this.initView()
                            setViewModel(this@AprLaunchActivity as AprBaseActivity<ViewBinding>,companyId)
                            listener = AprLaunchActivityInitListView4Property10(this@AprLaunchActivity, this)
                        }
                    }
                    // With addressChoose 1 the user picks a place; otherwise the row shows
                    // currentLocation if one is known, falling back to the placeholder for a
                    // missing address.
                    11 ->  {//位置
                        LocationProperty(widgetInfo, binding).apply {
                            this.initView()
                            if (widgetInfo.addressChoose == 1) {
                                addListener(AprLaunchActivityInitListView4Property11(this@AprLaunchActivity))
                            } else {
                                if(currentLocation != null){
                                    widgetInfo.addressResult = AddressResult(currentLocation!!.name,
                                    currentLocation!!.address?:"未获取到",
                                    currentLocation!!.lng,
                                    currentLocation!!.lat)
                                    setContent(currentLocation?.name?:"未获取到", currentLocation?.address?:"未获取到")
                                }

                            }
                        }
                    }
                    12 -> {
                        ApprovalFileProperty(widgetInfo, binding).apply {
                            this.initView()
                            setViewModel(this@AprLaunchActivity as AprBaseActivity<ViewBinding>,companyId)
                            listener = AprLaunchActivityInitListView4Property12(this@AprLaunchActivity)
                        }
                    }
                    13 -> {
                        TimeDynamicCellProperty(widgetInfo, binding).apply {
                            this.initView()
                            setListener(AprLaunchActivityTimeChooseListener(widgetInfo, this@AprLaunchActivity, this))

                        }
                    }
                    14-> {
                        CityProperty(widgetInfo,binding).apply {
                            this.initView()
                            addListener(AprLaunchActivityInitListView4Property13(this@AprLaunchActivity, this))
                        }
                    }
                    // Copy-recipient row that updateList appends after the template widgets.
                    30 -> {
                        SelectMateProperty(widgetInfo,binding).apply {
                            this.initView()
                            listener = AprLaunchActivityInitListView4Property15(this@AprLaunchActivity, widgetInfo)
                        }
                    }
                    // Approval-node row, present only for processType 3.
                    20->{
                        SelectNodeProperty(widgetInfo,binding).apply {
                            this.initView()
                            listener = AprLaunchActivityInitListView4Property14(this@AprLaunchActivity, widgetInfo)
                        }
                    }
                    // Default copy list; the callback runs only for a non-null member.
                    31->{
                        SelectPersonProperty(widgetInfo,binding) { member ->
                            member?.let(AprLaunchActivitySelectPersonCallback(widgetInfo, this@AprLaunchActivity))
                        }.apply {
                            this.initView()
                        }
                    }
                    // Description row; updateList creates it from modelDesc at position 0.
                    0->{//提示语
                        ApprovalHintProperty(widgetInfo,binding).apply {
                            this.initView()
                        }
                    }
                    else -> {
                        TextProperty(widgetInfo, binding).apply {
                            this.initView()
                        }
                    }
                }
            }, { _, _, _ -> })

        // Rows bind only after the adapter is attached, so properties fills in as rows are bound.
        rvList!!.adapter = adapter
    }
    /**
     * When the template's outApprove is 0 the inner member picker opens directly; any other value,
     * including a null template, first shows a dialog to choose between inner and outer members.
     */
    fun selectApprovalPerson(companyId:String,title:String,unSelectPerson:ArrayList<String>,singleSelect:Boolean,requestCode:Int){
        if(modelDetail?.outApprove == 0){
            launchSelectPerson(title,companyId,singleSelect,unSelectPerson,this@AprLaunchActivity,requestCode)
        }else{
            val mDialog = object : DialogHolder(this@AprLaunchActivity, com.norrarix.ddbeslibrary.R.layout.dialog_white_top_corner) {
                override fun bindView(dialogView: View) {
                    dialogView.findViewById<View>(com.norrarix.ddbeslibrary.R.id.tv_inner_person).setOnClickListener {
                        dismiss()
                        launchSelectPerson(title,companyId,singleSelect,unSelectPerson,this@AprLaunchActivity,requestCode)
                    }
                    dialogView.findViewById<View>(com.norrarix.ddbeslibrary.R.id.tv_outer_person).setOnClickListener {
                        dismiss()
                        launchSelectPerson(title,companyId,singleSelect,unSelectPerson,this@AprLaunchActivity,requestCode,1)
                    }
                }
            }
            mDialog.initView()
            mDialog.show(true)
        }
    }
    /**
     * 跳转选择人员页面
     */
    private fun launchSelectPerson(title:String,companyId: String,singleSelect: Boolean,
                                   selectedPerson:ArrayList<String>,  activity: AprLaunchActivity,requestCode:Int,personType: Int = 0
    ) {
        // maxSelect is 1 for single choice and -1 otherwise; people already chosen go as
        // unSelectPerson, and personType 1 asks for outer members. The picked members come back
        // through onActivityResult under requestCode.
        val bd = Bundle()
        bd.putString("title", title)
        bd.putString("companyId", companyId)
        bd.putInt("maxSelect", if (singleSelect)1 else -1)
        bd.putStringArrayList("unSelectPerson",selectedPerson)
        bd.putInt("personType",personType)
        activity.jump("/approval/select_person", bd,requestCode)
    }

    /**
     * Called before each picker opens; it hides the keyboard only when a view holds focus and has
     * a window token.
     */
    fun hindSoftMethod(){
        showLog("尝试关闭输入法。。。")
        //隐藏软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && this.currentFocus != null) {
            if (this.currentFocus?.windowToken != null) {
                showLog("关闭输入法中。。。")
                imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
    //校验是否符合限制条件异常
    fun showCheckIsLimitError(msg: String?) {
        // Shows the message from a failed limit check, with empty text when the message is null.
        MyDialog(this,309,171,"",true,false,0).apply {
            setContentText(msg ?: "")
        }.show()
    }

    /**
     * Observers are attached before the template request is issued.
     */
    override fun initLogic() {
        super.initLogic()
        // Passing the limit check goes straight to trueAprCreate; a failure shows the message in a
        // dialog.
        viewModel?.checkIsLimitResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it,
                { trueAprCreate() },
                { _, msg -> showCheckIsLimitError(msg) },
                { hideLoading() })
        }
        viewModel?.createAprResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it,
                AprLaunchActivitySuccessHandler(this),
                { _, msg -> toastShort(msg) },
                { hideLoading() })
        }
        // Option lists requested by loadSelectSourceData arrive here and go to updateWidgetInfo,
        // which also caches them.
        viewModel?.widgetDataResult?.observe(this){
            RequestHelper.onResponse(it,
                { list -> updateWidgetInfo(list) },
                { _, msg -> toastShort(msg) },
                {})
        }
        // Result of the assignee check made on the processType 3 path of createApprovalData.
        viewModel?.checkLeaveResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it,
                InitLogic4LeaveCheckCallback(this),
                { _, msg -> toastShort(msg) },
                { hideLoading() })
        }
        // Storing the info and rebinding every row lets person and department rows prefill.
        viewModel?.userOrgInfoResult?.observe(this){
            hideLoading()
            RequestHelper.onResponse(it,
                { info ->
                    userOrgInfo = info
                    adapter.notifyDataSetChanged()
                },
                { _, msg -> toastShort(msg) },
                { hideLoading() })
        }
        // A new template rebuilds the whole row list through updateList.
        viewModel?.modelDetailResult!!.observe(this) {
            RequestHelper.onResponse(it,
                { detail ->
                    modelDetail = detail
                    updateList()
                },
                { _, msg -> toastShort(msg) },
                { hideLoading() })
        }

        // Without a template id nothing is requested and the list stays empty.
        if (!modelId.isNullOrBlank())
            loadModelDetail()
    }

    /**
     * The V2 endpoint is used when both isFuture and isApproval hold; trueAprCreate applies the
     * same test to choose turnSubmitV2 and createAprV6.
     */
    private fun loadModelDetail() {
        if(isFuture()&&isApproval()){
            Loggerr.i("获取模板详情", "===开始获取模板详情=modelId=$modelId==")
            viewModel?.getAprModelInfoV2(modelId!!)
        }else{
            viewModel?.getAprModelInfo(modelId!!)
        }

    }

    fun getAprNodeWidget() = aprNodeWidget
    /**
     * Rebuilds the rows in a fixed order: an optional description hint (type 0), the template
     * widgets, the copy row (30), the node row (20) for processType 3, and the default-copy list
     * (31) when carbonCopy is non-empty. Example: a description, 4 widgets, processType 3 and a
     * carbon copy give a hint at 0, widgets at 1 to 4, copy at 5, node at 6 and default copy at 7.
     */
    fun updateList(){
        propertyDataList.clear()
        if (StringUtils.isNotBlankAndEmpty(modelDetail!!.modelDesc)) {
            val descWidget = WidgetInfo(type = 0, title = modelDetail!!.modelDesc)
            propertyDataList.add(descWidget)
        }
        //将模板详情中的property添加至集合
        propertyDataList.addAll(modelDetail!!.widget)
        //抄送数据
        aprCopyWidget = WidgetInfo(
            type = 30,
            widgetId = modelDetail?.modelId
        )
        propertyDataList.add(aprCopyWidget!!)
        if(modelDetail?.processType == 3){
            //审批节点
            aprNodeWidget = WidgetInfo(type = 20, widgetId = modelDetail?.modelId)
            propertyDataList.add(aprNodeWidget!!)
        }
        if(modelDetail?.carbonCopy != null && modelDetail!!.carbonCopy!!.isNotEmpty()){
            val desc1 = WidgetInfo(type = 31, title = "此审批默认抄送至",
          content = "", selectCopyResult = modelDetail!!.carbonCopy.toMutableList())
            propertyDataList.add(desc1)
        }

        // 重新提交时回填时间数据
        // The type-3 rows here are single-time pickers, whose value is the epoch-millis string.
        for (item in propertyDataList) {
            // The ?: continue skips rows whose stored value is missing, leaving their dateResult
            // untouched.
            if (reCommitData?.keys?.contains(item.widgetId) == true && item.type == 3) {
                item.dateResult =
                    DateSegResult(startTime = reCommitData?.get(item.widgetId) ?: continue)
            }
        }
        // Rows are rebound before checkService, which then starts the id, picker, location and
        // organisation requests.
        adapter.notifyDataSetChanged()
        checkService()
    }

    /**
     * reCommitData?.isEmpty() != false is true for both null and an empty map, so only a new
     * application fetches an aprId.
     */
    private fun checkService(){
        if (reCommitData?.isEmpty() != false) {
            loadAprId()
        }
        setPageTitle(modelDetail!!.modelName)
        //需要初始化的 地址，时间插件等
        for (propertyItem in propertyDataList) {
            // Each type-5 row rebuilds the one shared range picker, so several such rows all use
            // the same picker.
            if (propertyItem.type == 5) {
                //时长选择器 选择日 时 分
                initCustomTimeRangePicker()
            }
            else if(propertyItem.type == 11 && propertyItem.addressChoose == 0)
            //固定位置
                autoLocation()
        }
        // Organisation info is requested last, after the title and pickers are set.
        loadUserOrgInfo()
    }

     /**
      * The fetched id is stored in aprId; a failure only shows a toast, so aprId stays null and
      * sending is refused.
      */
     private fun loadAprId(){
         viewModel?.getAprIdResult?.observe(this){
             RequestHelper.onResponse(it,
                 { id -> aprId = id },
                 { _, msg -> toastShort(msg) },
                 { hideLoading() })
        }
        viewModel?.getAprId()
    }


    /**
     * Checks preconditions, validates rows, copies results into the template widgets and then
     * picks the next step. With no bound rows it returns without a message. When a hint occupies
     * key 0, keys 1 onward are stored at i - 1 so results line up with modelDetail.widget: hint,
     * three widgets and a copy row give keys 0 to 4, and widgets 0 to 2 read result[0] to
     * result[2].
     */
    @SuppressLint("SetTextI18n")
    private fun createApprovalData() {//执行审批创建方法 先检测审批信息是否符合规则
        if (aprId == null || getUserName() == null || modelDetail == null||userOrgInfo == null||companyId.isBlank()) {
            toastShort("审批前置条件不满足")
            return
        }
        val result = HashMap<Int, String>()
        if (properties.isNotEmpty()) {
            // The reference lets checkApprovalData clear the flag, and each loop stops at the
            // first failing row.
            val checkFlag = Ref.BooleanRef()
            checkFlag.element = true
            if (properties[0] is ApprovalHintProperty) {
                //存在头部提示语
                for (i in 1 until properties.size) {
                    // checkApprovalData gets the unshifted i because propertyDataList still
                    // contains the hint row.
                    result[i - 1] = checkApprovalData(this,checkFlag, i, properties[i]!!.getResult())
                    if (!checkFlag.element) break
                }
            }else{
                for (i in 0 until properties.size) {
                    result[i] = checkApprovalData(this,checkFlag, i, properties[i]!!.getResult())
                    if (!checkFlag.element) break
                }
            }

            if (!checkFlag.element) return //校验控件
            //控件model赋值
            for ((i, item) in modelDetail!!.widget.withIndex()) {
                item.content = if (result[i] != null) result[i]!! else ""
            }
            assignee.clear()
            val assignList = ArrayList<String>()

            // For processType 3 only node-row users with a non-blank id become assignees; with
            // none the send stops, otherwise the assignee check runs and its callback continues
            // the flow. Other process types go straight to the time-limit check.
            if(modelDetail!!.processType == 3){
                //固定节点
                val  userId = aprNodeWidget!!.selectNodeResult?.filter { !it.userId.isNullOrBlank() }
                if(!userId.isNullOrEmpty()){
                    userId.forEach {
                        val assign = hashMapOf<String,Any>()
                        assign["userId"] = it.userId!!
                        assign["isOuter"] = it.isOuter
                        assignee.add(assign)
                        assignList.add(it.userId!!)
                    }
                }
                if(assignee.isEmpty()){
                    toastShort("请添加审批人")
                    return
                }
                showLoading()
                viewModel?.checkLeave(bindToLifecycle(), companyId, assignList)
            }else{
                checkIsLimitToCreatApr()
            }
        }
    }
    /**
     * 校验控件填写结果，不通过时提示并将flag置为false
     */
    private fun checkApprovalData(activity:AprLaunchActivity,flag:Ref.BooleanRef,i:Int, res:String):String {
        // Picture and file rows fail first while any file is still uploading, returning "".
        if(activity.propertyDataList[i].type == 10 || activity.propertyDataList[i].type == 12){
            if(activity.propertyDataList[i].selectFileResult?.any {!it.isUploadFlag} == true){
                activity.toastShort("${activity.propertyDataList[i].title} 还未上传完成，请稍等！")
                flag.element = false
                return ""
            }
        }
        // Rows of type 13 and 8 must be set whether or not they are required; a blank value fails
        // but is still returned.
        if(activity.propertyDataList[i].type == 13 ||activity.propertyDataList[i].type == 8){
            if(res.isBlank()){
                activity.toastShort(activity.propertyDataList[i].title+"未设置")
                flag.element = false
            }
        }else if (activity.propertyDataList[i].required == "1") {//必填项
            if (StringUtils.isEmpty(res)) {
                activity.toastShort(activity.propertyDataList[i].title + "不能为空！")
                flag.element = false
                return ""
            }
            // Picture rows also look at the widget's stored content, where "[]" counts as empty.
            if(activity.propertyDataList[i].type == 10){
                if(activity.propertyDataList[i].content.isNullOrBlank() ||activity.propertyDataList[i].content == "[]"){
                    activity.toastShort(activity.propertyDataList[i].title+"不能为空！")
                    flag.element = false
                }
            }
        }
        return res
    }

    /**
     * Without a company id or user id nothing is requested, so userOrgInfo stays null and sending
     * is refused.
     */
    private fun loadUserOrgInfo() {
        if(companyId.isNotBlank() && !getUserId_2().isNullOrBlank()){
            viewModel?.getUserOrgInfo(companyId,getUserId_2()!!)
        }
    }

    /**
     * Acts only when the parked row is a TextProperty whose widget has a non-blank id.
     */
    fun showListSelectData(){
        (targetProperty as? TextProperty)?.apply {
            if(StringUtils.isNotBlankAndEmpty(data.widgetId)){
                loadSelectSourceData(this@AprLaunchActivity,data.widgetId){ list ->
                    updateWidgetInfo(list)
                }
            }
        }
    }
    /**
     * A non-empty cached list is passed straight to onSuccess. Otherwise a network request starts,
     * its result comes back through widgetDataResult into updateWidgetInfo, and onSuccess is not
     * called on that path. An empty cached list counts as a miss.
     */
    private fun loadSelectSourceData(activity: AprLaunchActivity,widgetId:String?,onSuccess:(List<SelectFrameData>)->Unit ){
        val localData = activity.widgetListData[widgetId]
        if(activity.widgetListData.isNullOrEmpty() || !activity.widgetListData.containsKey(widgetId) || localData == null || !localData.isNotEmpty()){
            activity.showLog("执行网络请求")
            activity.viewModel?.getWidgetData(widgetId!!)
        }else{
            onSuccess(localData)
        }

    }
    //用于请求下拉控件数据成功后回调显示
    fun updateWidgetInfo(data:List<SelectFrameData>){
        // Ignores empty lists and any parked row that is not a TextProperty of type 6 or 7; in
        // that case targetProperty stays set. Type 6 opens the single-choice bottom list and type
        // 7 the multi-choice selector.
        if(data.isNotEmpty() && targetProperty != null && targetProperty is TextProperty){
            if(arrayOf(6,7).contains(targetProperty?.getType())){
                val property1 = targetProperty as TextProperty
                val widget = property1.data
                widgetListData[widget.widgetId!!] = data
                if(widget.type == 6){
                    singleSelectDialog(widget.title,data,{ _, item ->
                        onWidgetConfirm(property1, widget, arrayListOf(item))
                    },{
                        onWidgetCancel(widget)
                    })
                }else{
                    showListSelector(widget.title,data,false,{
                        onWidgetConfirm(property1, widget, it)
                    },{
                        onWidgetCancel(widget)
                    })
                }
            }
        }
    }

    /**
     * A null result clears the row. Type 6 shows the first title, and type 7 joins titles with
     * commas, e.g. A, B, C builds "A,B,C," and the trim leaves "A,B,C". An empty non-null list
     * leaves the content unchanged. Every path resets showing and targetProperty.
     */
    private fun onWidgetConfirm(property: TextProperty, widget: WidgetInfo, res:List<SelectFrameData>?){

        if(res == null){
            property.setContent("")
        }else{
            val selectList = ArrayList<SelectFrameData>().apply {
                addAll(res)
            }
            if(selectList.isNotEmpty()){
                if(widget.type == 6){
                    property.setContent(selectList[0].title)
                }else{
                    if(selectList.size > 1){
                        val stringBuilder = StringBuilder()
                        selectList.forEach {
                            stringBuilder.append(it.title).append(",")
                        }
                        val res = stringBuilder.toString()
                        property.setContent(res.substring(0,res.length - 1))
                    }else{
                        property.setContent(selectList[0].title)
                    }

                }
            }
        }

        widget.showing = false
        targetProperty = null

    }

    /**
     * Cancelling only resets the same two fields and leaves the row content as it was.
     */
    private fun onWidgetCancel(widget: WidgetInfo){
        widget.showing = false
        targetProperty = null
    }

    /**
     * 根据userid是否合法，显示对应姓名
     */
    fun dealLeavePersonNameShow(userIds:List<String>, selectNodeResult:List<SearchMemberBean>):String{
        // Collects names in the order of selectNodeResult for members whose userId appears in
        // userIds; members 1 Li, 2 Wang, 3 Zhao with ids [3, 1] give "Li,Zhao".
        if(userIds.isNotEmpty() && selectNodeResult.isNotEmpty()){
            val username = StringBuilder()
            selectNodeResult.forEach {
                userIds.forEach { id ->
                    if(id == it.userId){
                        username.append(it.name).append(",")
                    }
                }
            }
            return username.substring(0,username.length - 1)
        }
        return ""
    }

    /**
     * Uses the first time-range widget whose isLimit is null or not 0, preferring type 3, then 4,
     * then 13. Type 3 gives its content as one timestamp, type 4 gives start then end from its
     * JSON, and type 13 gives every entry of its JSON string array. With none of these the
     * approval is created directly; otherwise dayNumber, isLimit and the timestamps go to the
     * limit check.
     */
    fun checkIsLimitToCreatApr() {
        var needCheckWidget: WidgetInfo? = null
        showLoading()
        val widget3 = modelDetail?.widget?.find { it.type == 3 && (it.isLimit == null || it.isLimit != 0) }
        val widget4 = modelDetail?.widget?.find { it.type == 4 && (it.isLimit == null || it.isLimit != 0) }
        val widget13 = modelDetail?.widget?.find { it.type == 13 && (it.isLimit == null || it.isLimit != 0) }
        val timestampList = ArrayList<Long>()
        if (widget3 != null) {
            needCheckWidget = widget3
            timestampList.add(widget3.content?.toLong() ?: 0L)
        }else{
            if (widget4 != null) {
                needCheckWidget = widget4
                val pair = GsonUtil.fromJson(widget4.content, DateSegResult::class.java)
                timestampList.add(pair?.startTime?.toLong() ?: 0L)
                timestampList.add(pair?.endTime?.toLong() ?: 0L)
            } else if (widget13 != null) {
                needCheckWidget = widget13
                val type = object : TypeToken<ArrayList<String?>?>() {}.type
                val res = GsonUtil.fromJson2(widget13.content, type) as ArrayList<String>?
                res?.forEach { timestampList.add(it.toLong()) }
            }
        }
        if (needCheckWidget == null ) {
            trueAprCreate()
        } else {
            val limitData = LimitData(
                needCheckWidget.dayNumber,
                needCheckWidget.isLimit,
                timestampList
            )
            viewModel?.checkIsLimit(limitData)
        }
    }

    /**
     * Splits copy recipients by isOuter, 0 meaning inner. It takes the first three rows in
     * position order whose type is 1 to 19 as short summaries, so hint, node and copy rows never
     * count. Example: positions 0 hint, 1 text, 2 time, 3 picture, 4 copy give summaries from
     * positions 1, 2 and 3.
     */
    fun trueAprCreate() {
        val copyUserIds = ArrayList<String>()
        val outerCopyUserIds = ArrayList<String>()
        if(aprCopyWidget != null){
            val mCopySelect = aprCopyWidget!!.selectCopyResult?.filter { !it.userId.isNullOrBlank() }
            if(!mCopySelect.isNullOrEmpty()){
                mCopySelect.forEach {
                    if(it.isOuter == 0){
                        copyUserIds.add(it.userId!!)
                    }else{
                        outerCopyUserIds.add(it.userId!!)
                    }
                }
            }
        }

        val treeMap = TreeMap<Int,AprProperty>()
        properties.forEach {
            if(it.value.getType() in 1..19)
                treeMap[it.key] = it.value
        }
        var property1: AprProperty? = null
        var property2: AprProperty? = null
        var property3: AprProperty? = null

        if(treeMap.isNotEmpty()){
            if(treeMap.size > 2){
                val list = treeMap.keys.toList()
                property1 = treeMap[list[0]]
                property2 = treeMap[list[1]]
                property3 = treeMap[list[2]]
            }else if(treeMap.size > 1){
                val list = treeMap.keys.toList()
                property1 = treeMap[list[0]]
                property2 = treeMap[list[1]]
            }else{
                property1 = treeMap[treeMap.firstKey()]
            }
        }

        // Converts each template widget to its submit form using the same V2 test as
        // loadModelDetail.
        val widgetList = modelDetail!!.widget.map {
            if(isFuture()&&isApproval()){
                it.turnSubmitV2()
            }else{
                it.turnSubmit()
            }
        }//将组件数据转为提交数据
        // The title is "<user name>-<model name>申请", and the final argument is 2 for a
        // resubmission, 1 otherwise.
        val body = CreateAprData(
            aprId!!,
            "${getUserName()}-${modelDetail!!.modelName}申请",
            modelDetail!!.processType,
            assignee,
            ArrayList<String>(),
            copyUserIds,
            outerCopyUserIds,
            widgetList,
            property1?.getShortContent()?:"",
            property2?.getShortContent()?:"",
            property3?.getShortContent()?:"",
            modelDetail!!.deployId,
            userOrgInfo!!.deptId,
            modelDetail!!.modelId,
            companyId,
            modelDetail!!.processId,
            modelDetail!!.version,
            if(reCommitData?.isNotEmpty() == true) 2 else 1,
        )
        showLog("提交审批数据 ===> ${GsonUtil.toJson(body)} <===")
        if(isFuture()&&isApproval()){
            viewModel?.createAprV6(body)
        }else{
            viewModel?.createAprV5(body)
        }

    }


    /**
     * Shows a bottom list of a copy of the options. The dismiss listener runs onCancel whenever
     * the dialog closes; both confirm and cancel only reset showing and targetProperty, so running
     * it again leaves the same state.
     */
    private fun singleSelectDialog(title:String,data:List<SelectFrameData>,onConfirm:((pos:Int,data:SelectFrameData) ->Unit),onCancel:(()->Unit)){
        val list = ArrayList<SelectFrameData>().apply {
            addAll(data)
        }
        BottomListDialogHelper(activity = mActivity,itemLayoutId = com.norrarix.ddbeslibrary.R.layout.item_title_with_select,title = "",data = list,onBindItem = SingleSelectItemBinder(list),onCancel = { onCancel() },onConfirm = onConfirm)
            .apply {
                this.initView()
            }.show(false,DialogInterface.OnDismissListener { dialog ->
                showLog("弹窗消失回调了------>")
                dialog.dismiss()
                onCancel()
            })
    }
    /**
     * Multi-choice variant: onCancel also runs on every dismissal.
     */
    private fun showListSelector(title:String,data:List<SelectFrameData>,singleSelect:Boolean,onConfirm:((res:List<SelectFrameData>)->Unit),onCancel:(()->Unit)){
        val list = ArrayList<SelectFrameData>().apply {
            addAll(data)
        }
        SelectListDialog(this,title,list,singleSelect,onConfirm,onCancel)
            .apply {
                this.initView()
            }
            .show(true,DialogInterface.OnDismissListener {
                onCancel()
            })
        }
    /**
     * Offers camera or gallery in a bottom dialog; both ask for limit - selectPicCount pictures,
     * "takePhoto" selecting the camera and "" the gallery.
     */
    fun dealPicSelect(selectPicCount:Int) {
        val view = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_personicon_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        val takePicture = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
        val selectPicture = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val dismiss = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.dismiss)
        takePicture.setOnClickListener {
            PictureNewHelper.beforeSelectPhoto(this,"takePhoto",false,limit - selectPicCount)
            dialog.dismiss()
        }
        selectPicture.setOnClickListener {
            PictureNewHelper.beforeSelectPhoto(this,"",false,limit - selectPicCount)
            dialog.dismiss()
        }
        dismiss.setOnClickListener { dialog.dismiss() }
    }


/**
 * The picker's calendars are built from the given start and end bounds.
 */
private fun initCustomTimePicker(startTime: Long?, endTime: Long?) {
    timePickerUtil = TimePickerUtil(this)
        timePickerUtil!!.initCustomTimePicker(null,timePickerUtil!!.getCalendars(startTime,endTime), 0)
    timePickerUtil!!.setPickerTypes(arrayOf(0,2))
}

/**
 * Creates the picker on first use only, so later bounds are not applied.
 */
fun showCustomPicker(dateType:Int,startTime: Long?, endTime:Long?, result:(Date)->Unit) {
    if(timePickerUtil == null){
        initCustomTimePicker(startTime,endTime)
    }
    timePickerUtil?.showCustomPicker(dateType, ShowCustomPickerCallback(result))
}

/**
 * Day labels run from "00 天" to "365 天" (366 entries), hours from "00" to "23" and minutes from
 * "00" to "59", with single digits zero-padded. The builder's own select callback does nothing;
 * the submit button calls returnData, which fires the listener installed by showCustomRangePicker.
 */
private fun initCustomTimeRangePicker() {
    dayRange.clear()
    hourRange.clear()
    minuteRange.clear()
    for (i in 0..365) {
        if (i < 10) dayRange.add("0$i 天") else dayRange.add("$i 天")
    }
    for (i in 0..23) {
        if (i < 10) hourRange.add("0$i") else hourRange.add(i.toString())
    }
    for (i in 0..59) {
        if (i < 10) minuteRange.add("0$i") else minuteRange.add(i.toString())
    }
    optionsPickerView = OptionsPickerBuilder(
        this
    ) { _: Int, _: Int, _: Int, _: View? -> }
        .setOptionsSelectChangeListener { _: Int, _: Int, _: Int -> }
        .setSelectOptions(0, 0, 0)
        .setLayoutRes(R.layout.dialog_time_selector) { v: View ->
            XUtil.hideView(v.findViewById(R.id.tv_title)
                , v.findViewById(R.id.tv_time_result)
                , v.findViewById(R.id.date_indicator)
                , v.findViewById(R.id.time_indicator))
            v.findViewById<View>(R.id.btn_submit).setOnClickListener {
                optionsPickerView?.returnData()
                optionsPickerView?.dismiss()
            }
            v.findViewById<View>(R.id.btn_cancel).setOnClickListener { optionsPickerView?.dismiss() }
        }
        .setCyclic(false, false, false)
        .setTextColorCenter(-0xe17810)
        .setTextXOffset(30,0,-30)
        .setDividerType(CustomWheelView.DividerType.NONE)
        .build()
    // Three independent wheels, starting at 0, 0, 0, which reads "00 天 00:00".
    optionsPickerView?.setNPicker(dayRange, hourRange, minuteRange)
    optionsPickerView?.setSelectOptions(0, 0, 0)
}

/**
 * Replaces the listener on each call, so the row that opened the picker last receives the value.
 */
fun showCustomRangePicker(view:View,result:(day:String,hour:String,minute:String) ->Unit) {
    optionsPickerView?.listener = OnOptionsSelectListener { options1, options2, options3, v ->
        result(dayRange[options1], hourRange[options2], minuteRange[options3])
    }
    optionsPickerView?.show(view)
}

inner class MyLocationListener
    /**
     * Does its setup only while locationService is null: it creates the listener, takes the
     * application's shared location service and requests fine-location permission. The second
     * callback shows a toast saying the permission is needed.
     */
    @SuppressLint("CheckResult")
    private fun autoLocation() {
        if (locationService == null) {
            locationListener = MyLocationListener()
            locationService = (mActivity.application as BaseApplication).locationService
            PermissionUtils.requestPermissionActivity(this@AprLaunchActivity
                , arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                , "当前审批需要获取你的位置信息"
                , {}
                , { ToastUtil.show(mActivity, "获取当前位置需要使用位置权限") })
        }
    }

    override fun onStop() {
        super.onStop()
    }
    /**
     * activity回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result with request code 20002 opens the messaging service's file selection page
        // through ARouter. Any other OK result goes to the parked row, which is then cleared.
        // Non-OK results go to the superclass and leave targetProperty set.
        if(resultCode == Activity.RESULT_OK && requestCode == 20002){
            val msgService =
                ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider
            msgService.openPageWithResult(this, "selectFile", Bundle()) {}

        }else{
            if(resultCode == Activity.RESULT_OK){
                //由 targetProperty 对应控件处理回调结果
                targetProperty?.checkResult(requestCode, resultCode, data)
                targetProperty = null
            }else{
                super.onActivityResult(requestCode, resultCode, data)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The approval cache is saved after the superclass teardown.
        UserHolder.saveApproCache()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): CommonListWithEditLayoutBinding= CommonListWithEditLayoutBinding.inflate(layoutInflater)

    /**
     * 接收城市地址选择页面返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCityResult(event:EventBusEvent<String>){
        // Handled on the main thread; only events coded "tcp_city_selector" with data count. A
        // non-empty result is wrapped in an Intent extra "result" and passed to the parked row as
        // an OK result with code 909, then the row is cleared. An empty result leaves the row
        // parked.
        if(event.data != null && event.code == "tcp_city_selector"){
            val result = event.data as String
            Loggerr.i("选择城市","==接收到回调==result=$result")
            if(!StringUtils.isEmpty(result)){
                val intent = Intent()
                intent.putExtra("result",result)
                targetProperty?.checkResult(909,Activity.RESULT_OK,intent)
                targetProperty = null
            }
        }
    }
}
