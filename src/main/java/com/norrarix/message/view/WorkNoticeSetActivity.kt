/*
 * Shows and edits one notification switch, either for a built-in work notice type picked by
 * settingType or, for any other settingType, for a company identified by the routed logo, name and
 * companyId. The current switch state always comes from pushSetting, which is loaded from
 * CompanyHolder and re-read by updateView whenever it changes. Most toggles edit a copy in
 * pushSettingCache and send it through WorkNoticeSetViewModel. Only on success does the copy
 * replace pushSetting, get saved and go out as a sync message to the user's other devices. Leaving
 * the page returns the final isOpen to the caller.
 */
package com.norrarix.message.view

import android.app.Activity
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.message.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.PushSettingData
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.message.databinding.ActivityWorkNoticeSetBinding
import com.norrarix.message.viewModel.WorkNoticeSetViewModel
import com.trello.rxlifecycle3.LifecycleTransformer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/message/WorkNoticeSetActivity")
class WorkNoticeSetActivity : MyUseBindingActivity<ActivityWorkNoticeSetBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_work_notice_set
    /**
     * Filled by ARouter injection and read only by the company branch of updateView and
     * onCheckEvent.
     */
    @JvmField
    @Autowired
    var logo = ""

    @JvmField
    @Autowired
    var name = ""

    @JvmField
    @Autowired
    var companyId = ""
    /**
     * Replaced by the "settingType" intent extra when present. Any value not matched in
     * updateView, including this default of 2, is treated as a company setting.
     */
    private var settingType = 2
    private lateinit var viewModel: WorkNoticeSetViewModel
    /**
     * Assigned in initLogic, so updateView and onCheckEvent must not run before it.
     */
    private lateinit var pushSetting: PushSettingData
    private var isOpen = false

    /**
     * Holds the edited copy sent to the server until the success observer adopts it.
     */
    private var pushSettingCache: PushSettingData?=null
    /**
     * Sent as handleId in the sync message after a successful change.
     */
    private var sessionId = ""

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityWorkNoticeSetBinding {
        return ActivityWorkNoticeSetBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("设置")
        // The back arrow records the result before closing, the same as the system back key.
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) {
            saveSet()
            finish()
        }
        intent?.apply {
            settingType = getIntExtra("settingType",settingType)
            sessionId = getStringExtra("sessionId").orEmpty()
        }
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        viewModel = getModel(WorkNoticeSetViewModel::class.java)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    /**
     * pushSetting must be set before updateView reads it, and the observers are attached
     * afterwards to handle the later toggles.
     */
    override fun initLogic() {
        super.initLogic()
        pushSetting = CompanyHolder.pushSetting
        updateView()
        getObservable()
    }

    /**
     * Applies push settings synchronized from another device and redraws the switch. Events with
     * other codes or null data are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMultilMsg(event: EventBusEvent<PushSettingData>) {
        if (event.code == "tcp_multil_synchronization") {
            pushSetting = event.data?:return
            updateView()
        }
    }
    private fun updateView() {
        when(settingType){
            10000 -> {
                binding.tvCompanyName.text = "系统通知"
                // A null flag counts as off, as it does in every branch below.
                isOpen = pushSetting.systemPushSwitch != null && pushSetting.systemPushSwitch == 1
                binding.ivCompanyLogo.setImageResource(com.norrarix.ddbeslibrary.R.mipmap.icon)
            }
            30000 ->{
                binding.tvCompanyName.text = "审批"
                isOpen = pushSetting.approvalPushSwitch != null  && pushSetting.approvalPushSwitch == 1
                binding.ivCompanyLogo.setImageResource(R.drawable.ic_msg_list_apr)
            }
            60000 -> {
                binding.tvCompanyName.text = "工单"
                isOpen = pushSetting.ticketPushSwitch != null && pushSetting.ticketPushSwitch == 1
                binding.ivCompanyLogo.setImageResource(R.drawable.ic_ticket)
            }
            70000 -> {
                binding.tvCompanyName.text = "库存"
                isOpen = pushSetting.inventorySwitch != null && pushSetting.inventorySwitch == 1
                binding.ivCompanyLogo.setImageResource(R.drawable.ic_matter)
            }
            80000 -> {
                binding.tvCompanyName.text = "HR消息助手"
                isOpen = pushSetting.kingdeePushSwitch != null && pushSetting.kingdeePushSwitch == 1
                binding.ivCompanyLogo.setImageResource(R.drawable.ic_kingdee)
            }
            90000 -> {
                binding.tvCompanyName.text = "培训提醒"
                isOpen = pushSetting.trainingSwitch != null && pushSetting.trainingSwitch == 1
                binding.ivCompanyLogo.setImageResource(R.drawable.ic_train)
            }
            110000 -> {
                binding.tvCompanyName.text = "综合管理平台"
                isOpen = pushSetting.managementSwitch != null && pushSetting.managementSwitch == 1
                binding.ivCompanyLogo.setImageResource(com.norrarix.ddbeslibrary.R.drawable.session_gener_management)
            }
            else -> {
                // A blank logo leaves the layout's default image. The literal "合作团队" selects a
                // bundled drawable instead of loading a URL.
                if (StringUtils.isNotBlankAndEmpty(logo)) {
                    if(logo != "合作团队"){
                        ImageLoaderUtils.loadImage(mContext!!, binding.ivCompanyLogo, logo)
                    }else{
                        binding.ivCompanyLogo.setImageResource(com.norrarix.ddbeslibrary.R.drawable.icon_msg_cooperation_company)
                    }
                }
                if (StringUtils.isNotBlankAndEmpty(name)) {
                    binding.tvCompanyName.text = name
                }
                // The company is on only if its id is listed, e.g. ids ["a","b"] with companyId
                // "b" gives true, and null or empty ids give false.
                isOpen = !pushSetting.ids.isNullOrEmpty() && pushSetting.ids!!.contains(companyId)
            }
        }
        // setCheckedNoEvent lets each redraw set the switch without calling onCheckEvent, so
        // redraws do not loop into new requests.
        binding.noticeSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onCheckEvent(isChecked) }
        binding.noticeSwitch.setCheckedNoEvent(isOpen)
    }

    private fun onCheckEvent(isChecked: Boolean) {
        isOpen = isChecked

        // The 80000 and 90000 switches are only saved locally through CompanyHolder: no server
        // request and no sync message follow.
        if(settingType == 80000){
            pushSetting.kingdeePushSwitch = if (isOpen) 1 else 0
            CompanyHolder.savePushSetting(pushSetting)
            updateView()
            return
        }
        if(settingType == 90000){
            pushSetting.trainingSwitch = if (isOpen) 1 else 0
            CompanyHolder.savePushSetting(pushSetting)
            updateView()
            return
        }
        // Editing a copy keeps pushSetting unchanged while the request runs, so the error path can
        // redraw the old state.
        pushSettingCache = pushSetting.copy()
        pushSettingCache?.apply {
            // The two switches that are only kept locally are cleared in the copy passed to
            // changeWorkNoticeSet.
            kingdeePushSwitch = null
            trainingSwitch = null
            when (settingType) {
                10000 -> {
                    systemPushSwitch = if (isOpen) 1 else 0
                }
                30000 -> {
                    approvalPushSwitch = if (isOpen) 1 else 0
                }
                60000 -> {
                    ticketPushSwitch = if (isOpen) 1 else 0
                }
                70000 -> {
                    inventorySwitch = if (isOpen) 1 else 0
                }
                110000 -> {
                    managementSwitch = if (isOpen) 1 else 0
                }
                else -> {
                    // Adds companyId when turning on and removes it when turning off, never adding
                    // it twice, e.g. ["a"] with "b" switched on becomes ["a","b"].
                    val ids = ids!!
                    if (isOpen) {
                        if(ids.isEmpty() || !ids.contains(companyId)){
                            ids.add(companyId)
                        }
                    } else {
                        if (ids.contains(companyId)) {
                            ids.remove(companyId)
                        }
                    }
                    this.ids = ids
                }
            }
            // Passes the lifecycle transformer so the request is bound to this activity, along
            // with the edited copy.
            viewModel.changeWorkNoticeSet(bindToLifecycle(), this)
        }
    }

    private fun getObservable() {
        // On success the edited copy becomes the stored setting, the view is redrawn, and other
        // logged-in devices are notified over IM.
        viewModel.changeWorkNoticeSetSuccessObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "修改成功")
            pushSettingCache?.let {
                pushSetting = it
                CompanyHolder.savePushSetting(pushSetting)
            }
            updateView()
            // Looks up the user's own chat session. When none is cached, getImSessionId fetches it
            // and the message is sent from the callback.
            val sessionIdByChatId = UserHolder.getSessionIdByChatId(userId_2!!)
            // Gives JSON such as {"handleType":5,"handleId":sessionId,"switchStatus":1}, carried
            // in ext1 of the IM message.
            val extMsg = linkedMapOf<String,Any>(
                "handleType" to 5,"handleId" to sessionId,
                "switchStatus" to if(isOpen) 1 else 0
            )
            val content = GsonUtil.toJson(extMsg)
            val guid = SendMsgHelper.getUUID()
            val extChatMsg = MsgBean.ExtMsg.newBuilder().setExt1(content).build() // 消息对象
            if(sessionIdByChatId.isNullOrBlank()){
                ImNetUtil.getImSessionId(bindToLifecycle(), userId_2, onSuccess = {sessionIdBack->
                    val msg = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(sessionIdBack, extChatMsg, guid)
                    ImService.sendMsg(msg)
                })
            }else{
                val msg = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(sessionIdByChatId, extChatMsg, guid)
                ImService.sendMsg(msg)
            }
        }
        // pushSetting was never changed, so updateView turns the switch back to its last confirmed
        // state before the error text is shown.
        viewModel.changeWorkNoticeSetErrorObservable.observe(this) {
            dismissDialog()
            updateView()
            ToastUtil.show(mContext!!, it)
        }
    }

    override fun onBackPressed() {
        saveSet()
        super.onBackPressed()
    }

    /**
     * Puts isOpen into this activity's own intent and returns it with RESULT_OK.
     */
    private fun saveSet(){
        intent.putExtra("isOpen",isOpen)
        setResult(Activity.RESULT_OK,intent)
    }
}
