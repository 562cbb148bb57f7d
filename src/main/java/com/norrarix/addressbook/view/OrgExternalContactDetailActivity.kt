/*
 * Shows one external contact of an organization. It seeds the title, contact id and
 * registration/activation flags from intent extras, then loads the full detail through the view
 * model and renders it into the view binding. initView must assign viewModel before initLogic
 * registers the observers and starts the request. The success observer overwrites status and
 * active with server values and reruns dealStatusType, setTypeShow and setLevelShow. Clicks go
 * through onNoDoubleClick and use the phone, name, avatar and friend flag stored by the observers.
 * onActivityResult handles the return from the edit page (53) and the verification page (66).
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityOrgExternalContactDetailBinding
import com.norrarix.addressbook.viewModel.OrgExternalContactDetailViewModel
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ExternalContactDetailBean
import com.norrarix.ddbeslibrary.bean.ExternalContactListBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OrgExternalContactDetailActivity :
    MyUseBindingActivity<ActivityOrgExternalContactDetailBinding>() {

    /**
     * Assigned in initView; any use before that throws because the property is lateinit.
     */
    private lateinit var viewModel: OrgExternalContactDetailViewModel
    /**
     * Row bean passed as the "external" extra. It supplies the initial id and flags, and a
     * fallback avatar when the detail has none. It stays null when the extra is absent.
     */
    private var external: ExternalContactListBean? = null

    private var typeIndex = 0 //类型角标
    private var status = 0// 注册状态
    private var active = 0 //激活状态
    /**
     * Code from 0 to 3 that dealStatusType derives from the status/active pair; the meaning of
     * each code is listed there.
     */
    private var externalContactStatusType = 0
    private var externalContactName = ""
    private var externalContactId = ""
    /**
     * Type and level are stored as strings of the numeric fields so that setTypeShow and
     * setLevelShow can match "1", "2" and so on.
     */
    private var externalContactType = ""
    private var externalContactLevel = ""
    private var externalContactPhone = ""
    /**
     * Controls the edit icon and whether the invite layout shows for status type 1.
     */
    private var externalContactIsEdit = false
    private var companyId = ""

    /**
     * Set by the local friend lookup and by the "already friend" and "added" validation results;
     * the message click branches on it.
     */
    private var currentContactIsFriend = false //当前外部联系人是否是好友

    /**
     * Holds the latest friend-lookup subscription so that onDestroy can dispose it.
     */
    private var subscribe: Disposable? = null

    /**
     * Latest server detail. It is null until the first success, and the edit click does nothing
     * while it is null.
     */
    private var bean: ExternalContactDetailBean? = null

    /**
     * Header and IM name are filled from the detail and passed to the chat route as targetLogo and
     * targetName; both are empty before the detail arrives.
     */
    private var externalHeader = ""
    private var externalIMName = ""

    override fun getContentViewResId(): Int = R.layout.activity_org_external_contact_detail

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOrgExternalContactDetailBinding {
        return ActivityOrgExternalContactDetailBinding.inflate(layoutInflater)
    }

    /**
     * With no "external" extra the title falls back to "外部联系人" and externalContactId stays empty.
     * companyId is replaced only when its extra is non-blank.
     */
    override fun initImmersion() {
        showBackButton(LibR.drawable.back_grey)
        if (intent != null) {
            external =
                intent.getSerializableExtra("external") as ExternalContactListBean?
            val pageName: String = external?.name ?: "外部联系人"
            setPageTitle(pageName)
            if (external != null) {
                externalContactId = external!!.userId
                active = external!!.active
                status = external!!.status
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId").orEmpty()
            }
            externalContactIsEdit = intent.getBooleanExtra("isEdit", false)
            if (externalContactIsEdit) {
                // Registers this activity as the listener, so the icon click arrives in
                // onNoDoubleClick as iv_rightTitle.
                setRightImage(LibR.drawable.icon_right_top_edit, this)
            }
            // typeIndex is only passed on: to the edit page and in the list-refresh event.
            typeIndex = intent.getIntExtra("typeIndex", 0)
        }
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        viewModel = getModel(OrgExternalContactDetailViewModel::class.java)
        // Lays out the screen from the intent flags before any network result; the detail observer
        // runs this again with server values.
        dealStatusType()
    }

    override fun initLogic() {
        super.initLogic()
        binding.clCallLayout.setOnClickListener(this)
        binding.tvSendInvite.setOnClickListener(this)
        binding.clMsgLayout.setOnClickListener(this)
        // Observers are attached before the request starts, so its result has a handler.
        getObserver()
        getData()
    }

    private fun getData() {
        // The dialog is dismissed by the success or error observer.
        getLoadingDialog("", true)
        viewModel.getExternalContactDetail(
            bindToLifecycle(), companyId, externalContactId, getAccessToken()!!
        )
    }

    /**
     * 处理数据状态
     */
    private fun dealStatusType() {

        //注册-激活
        if (status == 1 && active == 0) {
            // Mapping: status 1/active 0 gives 0, status 1/active 1 gives 1, status 0/active 0
            // gives 2, status 0/active 1 gives 3. Any other pair, such as status 2, matches no
            // branch and keeps the previous code.
            externalContactStatusType = 0
        } else if (status == 1 && active == 1) {
            externalContactStatusType = 1
        } else if (status == 0 && active == 0) {
            externalContactStatusType = 2
        } else if (status == 0 && active == 1) {
            externalContactStatusType = 3
        }

        // The invite layout (clSendLayout) shows for code 3, and for code 1 only when editable.
        // The message layout is hidden for codes 2 and 3. Codes 0 and 1 run the friend lookup,
        // which shows it.
        when (externalContactStatusType) {
            0 -> {
                binding.clSendLayout.visibility = View.GONE
                dealIsFriendMsgLayoutShow()
            }
            1 -> {
                // Without edit rights this branch leaves clSendLayout at its current visibility;
                // it does not hide it.
                if (externalContactIsEdit) binding.clSendLayout.visibility = View.VISIBLE
                dealIsFriendMsgLayoutShow()
            }
            2 -> {
                binding.clSendLayout.visibility = View.GONE
                // 未注册
                binding.clMsgLayout.visibility = View.GONE
            }
            3 -> {
                binding.clSendLayout.visibility = View.VISIBLE
                //未激活
                binding.clMsgLayout.visibility = View.GONE
            }
        }
    }

    /**
     * 判断是否是好友
     */
    private fun dealIsFriendMsgLayoutShow() {
        // The layout shows at once; its icon and label are set when the lookup emits.
        binding.clMsgLayout.visibility = View.VISIBLE
        // Queries the local friend table on the io scheduler and delivers the result on the main
        // thread. A thrown exception counts as "not a friend". Each subscription emits one value
        // and never completes.
        subscribe = Observable.create<Boolean> {
            //判断是不是好友 发消息/加好友
            var bean: FriendBean? = null
            try {
                bean = FriendDaoOpe.getInstance().queryFriendByUserId(mContext!!, externalContactId)
            } catch (e: Exception) {
                bean = null
                showLog("查询好友---失败")
            }
            if (bean != null) {
                it.onNext(true)
            } else {
                it.onNext(false)
            }
        }
            .compose<Boolean>(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { it ->
                currentContactIsFriend = it
                // Friend: chat icon and "发消息". Otherwise: add icon and "加好友". The message click
                // uses the same flag to choose between chat and validation.
                if (currentContactIsFriend) {
                    binding.ivMsgIcon.setImageResource(R.drawable.icon_external_contact_msg)
                    binding.tvMsgTitle.text = "发消息"
                } else {
                    binding.ivMsgIcon.setImageResource(R.drawable.icon_external_contact_add_friend)
                    binding.tvMsgTitle.text = "加好友"
                }
            }
    }

    @SuppressLint("SetTextI18n")
    private fun getObserver() {

        //1.获取详情成功
        viewModel.getExternalContactDetailSuccessObservable
            .observe(this) {
                //判断激活状态
                dismissDialog()
                // Kept so that the edit click can pass it to AddOrgExternalContactActivity.
                bean = it
                // Server values replace the intent flags, so the dealStatusType call below
                // reflects the fetched state.
                status = it!!.status
                active = it.active
                // Registered contacts get the header image, taken from the detail avatar or else
                // from the list bean's avatar. If both are blank the image view is not reloaded.
                if (status != 0) {
                    binding.ivHeaderImage.visibility = View.VISIBLE
                    binding.tvNoRegister.visibility = View.GONE

                    if (StringUtils.isNotBlankAndEmpty(it!!.avatar)) {
                        ImageLoaderUtils.loadImage(
                            mContext!!,
                            binding.ivHeaderImage,
                            it!!.avatar
                        )

                    } else if (this.external != null && this.external!!.avatar != null && !this.external!!.avatar.isBlank()) {
                        ImageLoaderUtils.loadImage(
                            mContext!!,
                            binding.ivHeaderImage,
                            this.external!!.avatar
                        )
                    }

                    // An active value of 1 shows tvNoActive, which matches the "未激活" code 3 in
                    // dealStatusType.
                    if (it!!.active == 1) {
                        binding.tvNoActive.visibility = View.VISIBLE
                    } else {
                        binding.tvNoActive.visibility = View.GONE
                    }
                } else {
                    binding.tvNoActive.visibility = View.GONE
                    // INVISIBLE keeps the header's space in the layout, while tvNoRegister takes
                    // its place visually.
                    binding.ivHeaderImage.visibility = View.INVISIBLE
                    binding.tvNoRegister.visibility = View.VISIBLE
                }
                //描述
                externalContactPhone = it!!.mobile
                externalContactType = it.type.toString()
                externalContactLevel = it.level.toString()
                binding.tvName.text = it.name
                externalIMName = it.name
                // Uses the detail avatar even when it is blank; the list-bean fallback is applied
                // only to the image view.
                externalHeader = it.avatar
                binding.name.text = it.externalContactsName
                binding.tvEmail.text = it.email
                binding.tvPhone.text = externalContactPhone
                binding.tvRemark.text = it.desc
                // An updateTime of 0 means no save record, and tvSave keeps its previous text.
                // Otherwise it reads, for example, "2020-01-02 03:04:05 由 <user> 保存".
                if (it.updateTime != 0L) {
                    var date = XUtil.turnToTimeStr(it.updateTime, "yyyy-MM-dd HH:mm:ss")
                    binding.tvSave.text = "$date 由 ${it.updateUser} 保存"
                }
                dealStatusType()
                setTypeShow()
                setLevelShow()
            }
        //2.获取详情失败
        viewModel.getExternalContactDetailErrorObservable
            .observe(this) {
                dismissDialog()
                ToastUtil.show(mContext!!, it!!.message)
                // For error code 4001 this broadcasts a list refresh carrying typeIndex and closes
                // the page; other codes only show the toast.
                if (it.code == 4001){
                    EventBusUtils.sendEvent(EventBusEvent("Event_refresh_external_contact_list", typeIndex))
                    finish()
                }
            }

        /*
        发送邀请
         */

        //3. 发送申请消息成功
        viewModel.sendApplicationMsgSuccessObservable
            .observe(this) {
                dismissDialog()
                ToastUtil.show(mContext!!, "发送邀请成功")
            }
        //4.发送申请消息error
        viewModel.sendApplicationMsgErrorObservable
            .observe(this) {
                //Toast
                dismissDialog()
                ToastUtil.show(mContext!!, it!!)
            }

        /*
        判断是不是好友
        发消息 加好友
         */

        //5.校验好友申请成功
        viewModel.verifyFriendApplicationSuccessObservable
            .observe(this) {
                // Success means the request may proceed: open the verification page with request
                // code 66.
                dismissDialog()
                //跳转到填写验证页
                var intent = Intent(mContext, VerifyApplicationActivity::class.java)
                // The contact's user id travels under the "companyId" key.
                intent.putExtra("companyId", externalContactId)
                intent.putExtra("type", "addFriend")
                startActivityForResult(intent, 66)

            }
        //6.校验好友申请error
        viewModel.verifyFriendApplicationErrorObservable
            .observe(this) { result ->
                dismissDialog()
                // Branches on the exact server message text, so a wording change on the server
                // falls through to the generic toast.
                when (result) {

                    "好友申请上限" -> {
                        ToastUtil.showCustomToast(
                            null,
                            mContext!!,
                            true,
                            "您今天添加该用户次数过多，请明天再试"
                        )
                    }
                    "添加失败，该用户不允许他人添加为好友" -> {
                        ToastUtil.showCustomToast(
                            null,
                            mContext!!,
                            true,
                            "添加失败，对方不允许通过外部协作人员添加为好友"
                        )
                    }
                    "已经是好友了" -> {

                        // Refreshes the friend cache first, then marks the contact as a friend and
                        // opens the chat; the failure callback does nothing.
                        FriendCacheHolder.getFriendCacheListWithCallback(
                            this,
                            {
                                dealAlreadyFriend(result)
                            },
                            {

                            }
                        )

                    }
                    "好友添加成功！" -> {

                        // After the cache refresh this switches the button to chat and shows two
                        // toasts. The "update_friend_version" event tells other listeners that the
                        // friend data has changed.
                        FriendCacheHolder.getFriendCacheListWithCallback(
                            this,
                            {
                                hideLoading()
                                ToastUtil.show(mContext!!, result)
                                currentContactIsFriend = true
                                binding.ivMsgIcon.setImageResource(R.drawable.icon_external_contact_msg)
                                binding.tvMsgTitle.text = "发消息"
                                ToastUtil.show(mContext!!, "好友添加成功")

                                EventBusUtils.sendEvent(EventBusEvent("update_friend_version", ""))
                            },
                            {

                            }
                        )

                    }
                    else -> {
                        // Unknown messages are shown as they are; result must be non-null here.
                        ToastUtil.show(mContext!!, result!!)
                    }
                }
            }

    }

    /**
     * msg is the server message, which is shown as a toast before the chat page opens.
     */
    private fun dealAlreadyFriend(msg: String) {
        hideLoading()
        currentContactIsFriend = true
        binding.ivMsgIcon.setImageResource(R.drawable.icon_external_contact_msg)
        binding.tvMsgTitle.text = "发消息"
        ToastUtil.show(mContext!!, msg)
        // Same chat route as the friend branch in onNoDoubleClick, using the name and avatar
        // stored from the detail.
        ARouter.getInstance()
            .build("/message/IMMessageActivity")
            .withString("targetId", externalContactId)
            .withString("targetName", externalIMName)
            .withString("targetLogo", externalHeader)
            .navigation()
    }

    /**
     * 设置类型 角标是固定的
     */
    private fun setTypeShow() {
        // Type codes 1 to 5 map to labels; for example, type 3 becomes "3" and shows "供应商". Any
        // other value, including the empty string before the detail loads, shows "1".
        when (externalContactType) {
            "1" -> binding.type.text = "客户"
            "2" -> binding.type.text = "渠道商"
            "3" -> binding.type.text = "供应商"
            "4" -> binding.type.text = "合作伙伴"
            "5" -> binding.type.text = "其他类型"
            else -> binding.type.text = "1"
        }
    }

    /**
     * 设置角标
     */
    private fun setLevelShow() {
        // Levels 1 to 3 each set the background, icon, text color and label together. Any other
        // value leaves the layout's current styling.
        when (externalContactLevel) {
            //友好度：1-非常重要；2-重要；3-一般
            "1" -> {

                binding.clLevelLayout.setBackgroundResource(R.drawable.shape_external_contact_ffedd4)
                binding.ivLevelIcon.setImageResource(R.drawable.icon_external_contact_level_yellow)
                binding.tvLevelName.setTextColor(CommonUtils.getColor(mContext!!,LibR.color.colorFAA62F))
                binding.tvLevelName.text = "非常重要"

            }
            "2" -> {

                binding.clLevelLayout.setBackgroundResource(R.drawable.shape_external_contact_d4eff)
                binding.ivLevelIcon.setImageResource(R.drawable.icon_external_contact_level_blue)
                binding.tvLevelName.setTextColor(CommonUtils.getColor(mContext!!,LibR.color.main_blue))
                binding.tvLevelName.text = "重要"

            }
            "3" -> {

                binding.clLevelLayout.setBackgroundResource(R.drawable.shape_external_contact_e4edf5)
                binding.ivLevelIcon.setImageResource(R.drawable.icon_external_contact_level_grey)
                binding.tvLevelName.setTextColor(CommonUtils.getColor(mContext!!,LibR.color.color7EB0D6))
                binding.tvLevelName.text = "一般"

            }
        }
    }

    /**
     * Dispatches the four clickable targets: edit icon, call row, invite button and message row.
     */
    override fun onNoDoubleClick(v: View) {
        //修改 编辑
        if (v == iv_rightTitle) {
            // The edit click is ignored until a detail has loaded. The edit page returns through
            // request code 53.
            if (bean == null) return
            val intent = Intent(mContext!!, AddOrgExternalContactActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra("currentCompanyId", companyId)
            intent.putExtra("typeIndex", typeIndex)
            startActivityForResult(intent, 53)
        }
        //拨打电话
        else if (v == binding.clCallLayout) {
            // Dials only when the stored phone passes isPhoneNumber; otherwise the click does
            // nothing.
            if (StringUtils.isPhoneNumber(externalContactPhone)) {
                callPhone()
            }
        }
        //发送邀请
        else if (v == binding.tvSendInvite) {
            // Sends the invite to the phone from the detail; its result comes back through
            // observers 3 and 4.
            getLoadingDialog("", false)
            viewModel.sendApplicationMsg(
                bindToLifecycle(), companyId, externalContactPhone, getAccessToken()!!
            )
        }
        // 消息点击
        else if (v == binding.clMsgLayout) {

            // A non-friend goes through validation first, and observers 5 and 6 decide the next
            // step. A known friend goes straight to chat.
            if (!currentContactIsFriend) {
                getLoadingDialog("", false)
                viewModel.validate(
                    bindToLifecycle(), getAccessToken()!!, externalContactId
                )
            } else {
                ARouter.getInstance()
                    .build("/message/IMMessageActivity")
                    .withString("targetId", externalContactId)
                    .withString("targetName", externalIMName)
                    .withString("targetLogo", externalHeader)
                    .navigation()
            }
        }
    }

    private fun callPhone() {
        // ACTION_DIAL opens the dialer prefilled with the number without placing the call, so no
        // call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$externalContactPhone")
        startActivity(intent)
    }

    override fun openArouterReceive(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either child page are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 53) {
            // The edit page reports a deletion through the "delete" extra; this page then closes
            // instead of reloading.
            if (data != null && data.getBooleanExtra("delete", false)) {
                finish()
                return
            }
            //刷新界面
            getData()
        } else if (requestCode == 66) {
            ToastUtil.showCustomToast(
                null,
                mContext!!,
                true,
                "添加失败，对方不允许通过外部协作人员添加为好友"
            )
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the latest friend-lookup subscription, if it is still active.
        if (subscribe != null && !subscribe!!.isDisposed) {
            if (subscribe != null) subscribe!!.dispose()
        }
    }
}
