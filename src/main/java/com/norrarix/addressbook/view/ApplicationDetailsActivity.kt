/*
 * Shows one pending application, either a request to join an organization (enter type 2) or a
 * friend request (enter type 3), and lets the viewer agree to it or ignore it. initImmersion reads
 * the intent for the enter type, an optional status and a fallback CompanyUndoListBean. initLogic
 * then either shows that bean directly or loads the details through the injected presenter,
 * turning both kinds of request into a CompanyUndoListBean for dealShowInfo. dealShowInfo caches
 * the company, person and name fields that the agree and ignore handlers later send to the
 * presenter, and dealStatus switches the layouts by the shared status value. A successful action
 * updates status and posts EventBus refresh events; for a friend request it also sends a greeting
 * and writes the message and the session to the local database.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.util.FriendCacheHolder
import com.google.gson.GsonBuilder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.ApplicationDetailConstract.ApplicationDetailPresenter
import com.norrarix.addressbook.databinding.ActivityApplicationdetailLayoutBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.R.mipmap
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.CompanyUndoListBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.imbean.AddFriendDetailBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

@Route(path = "/addressbook/ApplicationDetailsActivity")
class ApplicationDetailsActivity : MyUseBindingActivity<ActivityApplicationdetailLayoutBinding>() {

    /**
     * Set by the Dagger injection in initView, and it must be set before initLogic calls it.
     */
    lateinit var presenter:ApplicationDetailPresenter

    override fun getContentViewResId(): Int = R.layout.activity_applicationdetail_layout

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityApplicationdetailLayoutBinding {
        return ActivityApplicationdetailLayoutBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Filled from the "paramId" extra by the ARouter injector. When it stays empty, no detail
     * request is made and the bean from the intent is shown instead.
     */
    @Autowired
    @JvmField
    var paramId:String = ""
    /**
     * Status codes as dealStatus reads them: 0 pending, 1 agreed, 2 ignored, 3 expired, 4 team
     * dissolved. Any other value leaves the layout untouched.
     */
    private var status = 0
    private var companyId :String = ""
    private var personId :String = ""
    private var companyName :String = ""
    private var nameText :String = ""
    /**
     * 2 selects the organization join flow and 3 the friend request flow. It defaults to 2 and is
     * reset in initImmersion.
     */
    private var enterType = 2

    fun getEnterType():Int = enterType

    /**
     * Set only when friend request details load. The friend agree branch reads its imId, userId,
     * name and headimg for the greeting message and the session.
     */
    lateinit var bean: AddFriendDetailBean

    /**
     * Display model for both kinds of request. It comes either from the "undobean" extra or from
     * the loaded details, and the organization handlers check isInitialized before reading it.
     */
    lateinit var beanCompany: CompanyUndoListBean

    fun setStatus(newStatus: Int){status = newStatus}

    override fun initImmersion() {
        showBackButton(drawable.back_grey)
        setPageTitle("申请详情")
        if (intent!=null){
            val type = intent.getStringExtra("type")?: ""
            // Only the exact type "dealAddFriend" selects the friend flow. A missing extra becomes
            // an empty string and falls to the organization flow.
            enterType = if (type == "dealAddFriend") 3 else 2

            // A zero status extra is ignored, so dealShowInfo can later take the status from the
            // loaded bean.
            if (intent.getIntExtra("status",0)!=0){
                status = intent.getIntExtra("status",0)
            }

            // The serialized bean is used only when routing gave no paramId. Its recordId then
            // becomes paramId, so initLogic still requests details unless that recordId is empty.
            if (StringUtils.isEmpty(paramId) && intent.getSerializableExtra("undobean")!=null){
                beanCompany = intent.getSerializableExtra("undobean") as CompanyUndoListBean
                paramId = beanCompany.recordId
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        //dagger2需要加的方法
        DaggerAddressbookComponent.builder().build().inject(this)
    }

    override fun initLogic() {
        super.initLogic()
        binding.agree.setOnClickListener(this)
        binding.ignore.setOnClickListener(this)
        // With no id to request, the bean from the intent is shown as it is. This relies on
        // initImmersion having set beanCompany.
        if (StringUtils.isEmpty(paramId)){
            dealShowInfo(beanCompany)
        }else{
            getLoadingDialog("请求申请详情...",false)
            Logger.i("---执行--开始-获取好友申请详情---","--开始---")
            // The enter type picks which details the presenter fetches. The success callback
            // receives an untyped object that is converted according to that type.
            presenter.getApplicationDetailData(bindToLifecycle(),
                accessToken,paramId,getEnterType(), {
                    dismissDialog()

                    if (getEnterType() == 2){
                        //申请加入组织
                        Logger.i("---执行---获取加入组织申请详情-成功--","---${GsonUtil.toJson(it)}")
                        // Writing the result back to JSON and parsing it again turns the generic
                        // response into the typed bean. Complex map key serialization writes maps
                        // with non-string keys as JSON arrays.
                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                        beanCompany = gson.fromJson(gson.toJson(it),CompanyUndoListBean::class.java)
                    }else if (getEnterType() == 3){
                        Logger.i("---执行---获取好友申请详情-成功--","---${GsonUtil.toJson(it)}")
                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                        bean = gson.fromJson(gson.toJson(it),AddFriendDetailBean::class.java)

                        //使用同一个类CompanyUndoListBean作为数据javabean，只好兼容这里了
                        val createTime = bean.createTime.toString()
                        val headImg = bean.headimg
                        val name = bean.name
                        val companyName = bean.birthday
                        val companyId = bean.status
                        val gender = bean.gender.toInt()
                        val content = bean.message
                        val userId = bean.userId
                        // The !! throws if the current user's name is null.
                        val handlerName = getUserName()!!
                        val userStatus = bean.userStatus
                        // Packs the friend details into the organization bean's constructor slots
                        // so dealShowInfo can render both kinds. The literal "recordId" fills the
                        // record id, and the current user's name becomes handlerName.
                        beanCompany = CompanyUndoListBean(createTime,headImg,name,"recordId",companyName,"",companyId,gender,"",content,userId,handlerName, userStatus = userStatus)


                    }
                    dealShowInfo(beanCompany)
                }, {
                    // On failure the dialog closes and a toast shows the message; the layout keeps
                    // its initial state.
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                })
        }

    }

    /**
     * Switches among the pending action buttons, the handled-status panel and the outdated notice
     * according to status. isFirstEnter is true only when called from dealShowInfo, where the
     * handler name comes from the bean; after an action the current user's name is shown instead.
     * The time shown is the moment of this call, formatted by CommonUtils.stampToDate.
     */
    @SuppressLint("SetTextI18n")
    private fun dealStatus(isFirstEnter:Boolean = false,handlerName:String = ""){
        when(status){
            0 ->{
                binding.clDealLayout.visibility = View.VISIBLE
                binding.clStatusLayout.visibility = View.INVISIBLE
                binding.outdated.visibility = View.INVISIBLE
            }
            1,2 -> {
                binding.clDealLayout.visibility = View.INVISIBLE
                binding.clStatusLayout.visibility = View.VISIBLE
                binding.outdated.visibility = View.INVISIBLE
                binding.statusText.text = if (status == 1)"已同意" else "已忽略"
                val time = CommonUtils.stampToDate(System.currentTimeMillis())
                if (getEnterType() == 3){
                    //好友申请
                    binding.time.text = time
                }else{
                    //加入组织申请
                    if (!isFirstEnter){
                        binding.time.text = "$time 处理人：${getUserName()}"
                    }else{
                        binding.time.text = "$time 处理人：$handlerName"
                    }
                }
            }
            3 -> {
                // Expired requests show a toast, then both panels are hidden in favour of the
                // outdated text.
                ToastUtil.showCustomToast(null,mContext!!,true,"申请超过7天没有处理，已过期")
                binding.clDealLayout.visibility = View.INVISIBLE
                binding.clStatusLayout.visibility = View.INVISIBLE
                binding.outdated.visibility = View.VISIBLE
                binding.outdated.text = "申请已过期"
            }
            // Reached after an agree call fails with the dissolved-team message, or when the
            // loaded status is 4.
            4 -> {
                binding.clDealLayout.visibility = View.INVISIBLE
                binding.clStatusLayout.visibility = View.INVISIBLE
                binding.outdated.visibility = View.VISIBLE
                binding.outdated.text = "该团队已解散，无法处理此请求"
            }
            else ->{
            }
        }
    }

    /**
     * Renders a request and records companyId, companyName, personId and nameText for the action
     * handlers and jumpToAssignDep. A null bean skips all of this, but the complaint notice text
     * is still set. A null or unmatched userStatus leaves the complaint layout's visibility
     * unchanged.
     */
    @SuppressLint("SetTextI18n")
    private fun dealShowInfo(beanCompany: CompanyUndoListBean?){
        if (beanCompany!=null){
            if (StringUtils.isNotBlankAndEmpty(beanCompany.headimg)){
                ImageLoaderUtils.loadImage(mContext!!,binding.ivUserIcon,beanCompany.headimg)
            }
            // Parsing errors are caught, so a malformed birthday only leaves the age field unset.
            try {
                if (StringUtils.isNotBlankAndEmpty(beanCompany.birthday)){
                    val age = CommonUtils.getAge(CommonUtils.parse(beanCompany.birthday))
                    binding.age.text = "$age 岁"
                }

            }catch (e:Exception){
                e.printStackTrace()
            }

            // Gender 1 picks the male icon and 2 the female icon. Any other value, such as 0,
            // shows the unknown-sex icon.
            when(beanCompany.gender){
                1 -> {
                    binding.gender.visibility = View.VISIBLE
                    binding.gender.setImageResource(drawable.icon_personinfo_man_small)
                }
                2 -> {
                    binding.gender.visibility = View.VISIBLE
                    binding.gender.setImageResource(drawable.icon_personinfo_girl_small)
                }
                else -> {
                    binding.gender.visibility = View.VISIBLE
                    binding.gender.setImageResource(mipmap.icon_sex_none)
                }
            }

            // companyName is kept only when it is not blank, so a blank value never replaces an
            // earlier one. The label and companyId always take the bean's values.
            if (getEnterType() == 2){
                //申请加入组织
                if (StringUtils.isNotBlankAndEmpty(beanCompany.companyName)){
                    companyName = beanCompany.companyName
                }
                binding.company.text = "申请加入：${beanCompany.companyName}"
                companyId = beanCompany.companyId
            }else{
                //申请添加好友
                binding.company.text = "申请添加好友"
            }
            binding.name.text = beanCompany.name
            if (StringUtils.isNotBlankAndEmpty(beanCompany.name)){
                nameText = beanCompany.name
            }
            personId = beanCompany.userId
            binding.reasonText.text = beanCompany.content

            // A non-zero status from the intent wins over the bean's status. Only a pending 0
            // takes the loaded value.
            if (status == 0){
                status = beanCompany.status
            }

            // Passing true makes the organization panel show the bean's handlerName.
            dealStatus(true,beanCompany.handlerName)
        }

        binding.rlComplainLayout.tvComplainText.text = "对方曾被他人投诉，请核实身份再通过验证，谨防诈骗"
        //userStatus，0-正常，1-被投诉，2-被封禁
        when(beanCompany?.userStatus){
            0 -> binding.rlComplainLayout.rlComplainLayout.visibility = View.GONE
            1 -> binding.rlComplainLayout.rlComplainLayout.visibility = View.VISIBLE
            // A banned account turns the agree button into a disabled notice and hides ignore.
            // Setting isClickable to false stops clicks even though the listener stays attached.
            2 -> {
                //被封禁
                binding.rlComplainLayout.rlComplainLayout.visibility = View.VISIBLE
                binding.agree.text = "对方账号已被封禁"
                binding.agree.isClickable = false
                binding.agree.setBackgroundColor(ContextCompat.getColor(this,color.gray_dfe7ed))
                binding.agree.setTextColor(ContextCompat.getColor(this,color.red))
                binding.ignore.visibility = View.GONE
            }
        }
    }

    /**
     * Handles the two action buttons. Each branch shows a loading dialog and calls the matching
     * presenter endpoint. On success it moves status to 1 or 2 and posts "refresh_apply_list"
     * tagged "org" or "friend".
     */
    override fun onNoDoubleClick(v: View) {
        when(v){
            binding.ignore -> {
                //忽略，判断是好友还是加入组织，对应的接口不同
                if (getEnterType() == 2){
                    //加入组织申请
                    getLoadingDialog("忽略请求...",false)
                    if (!this::beanCompany.isInitialized) {
                        //这里为null，直接返回，不做任何处理
                        dismissDialog()
                        return
                    }
                    // The reject request carries the companyId and personId cached by
                    // dealShowInfo, plus the bean's recordId.
                    val maps = hashMapOf<String, String>()
                    maps["companyId"] = companyId
                    maps["userId"] = personId
                    maps["recordId"] = beanCompany.recordId
                    presenter.rejectUserJoin(bindToLifecycle(),
                        accessToken, maps, {
                            dismissDialog()
                            setStatus(2)
                            dealStatus()
                            //刷新申请列表
                            EventBusUtils.sendEvent(EventBusEvent("refresh_apply_list","org"))
                        }, {
                            dismissDialog()
                            ToastUtil.show(mContext!!, it)
                        })
                }else{
                    //添加好友申请
                    getLoadingDialog("忽略请求.",false)
                    // Friend requests are identified by paramId. This call passes 2 where
                    // agreeAddFriend passes 1, the same codes status uses for ignored and agreed.
                    presenter.rejectAddFriendJoin(bindToLifecycle(),
                        accessToken, paramId, 2, {
                            Logger.i("---执行---拒绝好友申请----","--成功-----")
                            Logger.i("---执行----拒绝好友请求返回数据---","--it--${GsonUtil.toJson(it)}")
                            dismissDialog()
                            setStatus(2)
                            dealStatus()
                            //刷新申请列表
                            EventBusUtils.sendEvent(EventBusEvent("refresh_apply_list","friend"))
                        }, {
                            Logger.i("---执行---拒绝好友申请----","--失败-----")
                            dismissDialog()
                            ToastUtil.show(mContext!!, it)
                        })
                }
            }
            binding.agree -> {
                //通过，判断是好友还是加入组织，对应的接口不同
                if (getEnterType() == 2){
                    //加入组织申请
                    getLoadingDialog("同意加入...",false)
                    if (!this::beanCompany.isInitialized){
                        dismissDialog()
                        return
                    }
                    val maps = hashMapOf<String,String>()
                    maps["companyId"] = companyId
                    maps["recordId"] = beanCompany.recordId
                    maps["userId"] = personId
                    Logger.i("---执行--同意团队加入申请-","--companyId--$companyId")
                    Logger.i("---执行--同意团队加入申请-","--beanCompany.recordId--${beanCompany.recordId}")
                    Logger.i("---执行--同意团队加入申请-","--personId--$personId")
                    // On success the organization is added through CompanyHolder, the list refresh
                    // is posted, and the user goes to department assignment before this screen
                    // finishes.
                    presenter.orgAgreeUserJoin(bindToLifecycle(),accessToken,maps, {
                        Logger.i("---执行--同意团队加入申请-","--成功--")
                        Logger.i("---执行----同意团队加入申请---","--返回json数据--${GsonUtil.toJson(it)}")
                        dismissDialog()
                        setStatus(1)
                        dealStatus()
                        //公司列表添加该公司
                        CompanyHolder.setOrgInfo(UserInfo(beanCompany.companyId,beanCompany.headimg,beanCompany.companyName))

                        //刷新申请列表
                        EventBusUtils.sendEvent(EventBusEvent("refresh_apply_list","org"))
                        // jumpToAssignDep reads the fields cached by dealShowInfo, so it runs
                        // before finish.
                        jumpToAssignDep()
                        finish()
                    }, {
                        Logger.i("---执行--同意团队加入申请-","--失败--")
                        Logger.i("---执行----同意团队加入申请---","--返回json数据--${GsonUtil.toJson(it)}")
                        dismissDialog()
                        ToastUtil.show(mContext!!, it)

                        //说明团队已被解散
                        if (it.contains("该团队已解散")){
                            //刷新申请列表
                            EventBusUtils.sendEvent(EventBusEvent("refresh_apply_list","org"))
                            // A dissolved team is detected only by the error text containing that
                            // phrase. Status 4 then shows the dissolved notice.
                            setStatus(4)
                            dealStatus()
                        }
                    })
                }else{
                    //添加好友申请
                    getLoadingDialog("同意添加好友.",false)
                    presenter.agreeAddFriend(bindToLifecycle(),
                        accessToken, paramId, 1, {
                            Logger.i("---执行---同意好友申请----","--成功-----")
                            Logger.i("---执行----同意好友请求返回数据---","--it--${GsonUtil.toJson(it)}")
                            dismissDialog()
                            setStatus(1)
                            dealStatus()
                            //保存好友
                            FriendCacheHolder.saveFriend(UserInfo(beanCompany.userId,beanCompany.headimg,beanCompany.name))

                            //通知刷新好友列表
                            EventBusUtils.sendEvent(EventBusEvent("tcp_refresh_friend_list", ""))

                            //刷新申请列表
                            EventBusUtils.sendEvent(EventBusEvent("refresh_apply_list","friend"))

                            //发送一条消息：我们已经是好友了，快来和我一起聊天吧！
                            val sendMsgContent = "我们已经是好友了,快来和我一起聊天吧!"
                            // The same uuid is used for the network request and for the stored
                            // database message.
                            val uuid = SendMsgHelper.getUUID()

                            val c2CMsgRequestMsg = SendMsgHelper
                                .getC2CMsgRequestMsg(bean.imId, sendMsgContent, uuid)

                            // The boolean result only sets the stored success flag. The local
                            // message and the session are written either way.
                            val isSucceed = ImService.sendMsg(c2CMsgRequestMsg)
                            //写入数据库，如果不成功，则设置消息失败
                            val message = SendMsgToDBMsgUtil.getDbMsgFromText(userId!!,
                                bean.userId, bean.imId, sendMsgContent, uuid)
                            Logger.i("--执行-发送文本-", "--isSucceed-$isSucceed")
                            if (!isSucceed) {
                                message.setIsSuccess(0)
                            }
                            MessageDaoOpe.getInstance().insertMessage(this,message)
                            //更新db,会话内容
                            val session = SessionToDBUtil.getSessionDB(
                                userId, bean.name,bean.headimg, 0, message)
                            // The session row is built from the stored greeting message, and then
                            // tcp_session_change tells listeners to refresh.
                            SessionDaoOpe.getInstance().insertSession(this,session)
                            //刷新会话列表
                            EventBusUtils.sendEvent(EventBusEvent<Any>("tcp_session_change"))

                        }, {
                            Logger.i("---执行---同意好友申请----","--失败-----")
                            dismissDialog()
                            ToastUtil.show(mContext!!, it)
                        })
                }
            }
            else -> {

            }
        }
    }

    /**
     * 跳转到选择部门页面
     */
    private fun jumpToAssignDep() {
        // Passes the applicant as a one-element list, with depId "0" and type "undoDeal".
        // companyName, companyId, personId and nameText all come from dealShowInfo.
        val intent = Intent(mContext, OrgDepartmentActivity::class.java)
        intent.putExtra("type","undoDeal")
        intent.putExtra("depName",companyName)
        intent.putExtra("userIds", arrayListOf(personId))
        intent.putExtra("depId","0")
        intent.putExtra("companyId",companyId)
        intent.putExtra("name",nameText)
        startActivity(intent)
    }

    companion object

}
