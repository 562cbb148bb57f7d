/*
 * A form screen that creates or edits an organization's external collaborator and sends the result
 * through AddOrgExternalContactViewModel. initImmersion reads the launching intent: a serialized
 * ExternalContactDetailBean switches the screen to edit mode and supplies the contact id.
 * initLogic then uses that id and bean to prefill the form, so it depends on initImmersion having
 * run first. getObserver depends on the viewModel assigned in initView. Type and level are kept as
 * code strings that the pickers, the display helpers and saveExternalContact all share. Each
 * success observer sets RESULT_OK, posts a refresh event carrying typeIndex and finishes the
 * screen.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ExternalContactLevelSelectAdapter
import com.norrarix.addressbook.adapter.ExternalContactTypeSelectAdapter
import com.norrarix.addressbook.databinding.ActivityAddOrgExternalContactBinding
import com.norrarix.addressbook.viewModel.AddOrgExternalContactViewModel
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.ExternalContactDetailBean
import com.norrarix.ddbeslibrary.bean.FriendSimpleBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

import java.util.HashMap

/**
 * Runs in two modes, chosen by whether externalContactId is empty: add mode calls
 * addExternalContact, and edit mode calls updateExternalContact and also offers delete.
 */
class AddOrgExternalContactActivity : MyUseBindingActivity<ActivityAddOrgExternalContactBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_add_org_external_contact

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAddOrgExternalContactBinding {
        return ActivityAddOrgExternalContactBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    /**
     * Empty means add mode. Non-empty shows the delete button, prefills the form, and makes
     * saveExternalContact call update with "userId".
     */
    private var externalContactId = ""
    /**
     * Holds a code from "1" to "5" that pairs with the labels in selectType and setTypeShow. While
     * it is "", saving is refused.
     */
    internal var externalContactType = ""
    /**
     * Holds a code from "1" to "3" set by selectLevel. An empty or unknown value hides the level
     * icon, and an empty value blocks saving.
     */
    internal var externalContactLevel = ""
    private var externalContactName = ""
    private var externalContactPhone = ""
    private var externalContactEmail = ""
    private var externalContactRemark = ""
    /**
     * Stays "" when the intent extra is blank. It is sent as "companyId" on save and passed to
     * deleteExternalContact.
     */
    private var currentCompanyId = ""//当前所在组织id

    /**
     * Set only when the intent carries "bean"; initLogic reads it to fill the form in edit mode.
     */
    private var bean: ExternalContactDetailBean? = null

    /**
     * Read from the intent with a default of 0. It is only echoed back, in the result intent and
     * in the refresh events.
     */
    private var typeIndex = 0

    /**
     * The right toolbar action uses a no-double-click listener, so a quick second tap does not
     * start a second save request.
     */
    override fun initImmersion() {
        setLeftTitle("取消")
        setRightTitleColor(
            CommonUtils.getColor(mContext!!, LibR.color.main_blue),
            "保存",
            object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    saveExternalContact()
                }
            }
        )
        if (intent != null) {
            // The presence of the "bean" extra alone decides edit versus add: it sets the title
            // and the contact id that the later steps branch on.
            if (intent.getSerializableExtra("bean") != null) {
                bean = intent.getSerializableExtra("bean") as ExternalContactDetailBean?
                externalContactId = bean?.userId!!
                setPageTitle("修改外部协作人员")
            } else {
                setPageTitle("添加外部协作人员")
            }
            // Only a non-blank extra replaces the default "", so a missing company id reaches the
            // server as an empty string.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("currentCompanyId"))) {
                currentCompanyId = intent.getStringExtra("currentCompanyId") ?: ""
            }
            typeIndex = intent.getIntExtra("typeIndex", 0)
        }
    }

    private lateinit var viewModel: AddOrgExternalContactViewModel

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        // Each required field's label gets a red asterisk appended as a colour span. The four
        // labels built here match the four checks saveExternalContact enforces: name, phone, type
        // and level.
        binding.tvNameTitle.text = Spanny().append("姓名 ").append(
            "*",
            ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.red))
        )
        binding.tvPhoneTitle.text = Spanny().append("手机号 ").append(
            "*",
            ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.red))
        )
        binding.kindLeftText.text = Spanny().append("类型 ").append(
            "*",
            ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.red))
        )
        binding.levelLeftText.text = Spanny().append("重要级别 ").append(
            "*",
            ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.red))
        )

        // viewModel is lateinit. It must be assigned here before getObserver, saveExternalContact
        // or delete touch it, or Kotlin throws UninitializedPropertyAccessException.
        viewModel = getModel(AddOrgExternalContactViewModel::class.java)
    }

    override fun initLogic() {
        // Edit mode: copies the bean's values into the shared fields first, so that setTypeShow,
        // setLevelShow and a later save all see the stored values.
        if (StringUtils.isNotBlankAndEmpty(externalContactId)) {
            binding.delete.visibility = View.VISIBLE

            // A missing type, email, remark or level becomes "". setTypeShow and setLevelShow
            // drop to their else branches for that value.
            externalContactType = bean?.type?.toString() ?: ""
            externalContactEmail = bean?.email?.toString() ?: ""
            externalContactPhone = bean?.mobile.toString()
            externalContactRemark = bean?.desc?.toString() ?: ""
            externalContactLevel = bean?.level?.toString() ?: ""
            externalContactName = bean?.externalContactsName.toString()

            binding.nameEdit.setText(externalContactName)
            binding.phoneEdit.setText(externalContactPhone)
            binding.remarkEdit.setText(externalContactRemark)
            binding.emailEdit.setText(externalContactEmail)

            // When active is 0, the phone field is made non-editable and greyed, and the SMS row
            // is hidden, so a save sends the prefilled phone unchanged.
            if (bean?.active == 0) {
                binding.phoneEdit.isFocusable = false
                binding.phoneEdit.isFocusableInTouchMode = false
                binding.phoneEdit.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        R.color.color9a9a9a
                    )
                )
                binding.sendSmsLayout.visibility = View.GONE
            }
        } else {
            binding.delete.visibility = View.GONE
        }

        // The activity itself is the listener for these views, and each click is routed by view
        // identity in onNoDoubleClick below.
        binding.nameRightIv.setOnClickListener(this)
        binding.kindRightIv.setOnClickListener(this)
        binding.kindRightTv.setOnClickListener(this)
        binding.levelRightIv.setOnClickListener(this)
        binding.levelRightTv.setOnClickListener(this)
        binding.levelRightIcon.setOnClickListener(this)
        binding.delete.setOnClickListener(this)

        // These run after the fields are loaded. In add mode both codes are "", so the type label
        // shows its placeholder and the level icon is hidden.
        setTypeShow()
        setLevelShow()

        getObserver()
    }

    /**
     * Both the arrow icon and the text of a row map to the same picker, so tapping either opens
     * it. The name icon opens the add-source choice instead.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.nameRightIv -> {
                selectAddType()
            }
            binding.kindRightIv, binding.kindRightTv -> {
                selectType()
            }
            binding.levelRightIv, binding.levelRightTv, binding.levelRightIcon -> {
                selectLevel()
            }
            binding.delete -> {
                delete()
            }
        }
    }

    /**
     * Every observer first dismisses the loading dialog that saveExternalContact or delete showed
     * before its request.
     */
    private fun getObserver() {
        viewModel.updateOrgExternalContactSuccessObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "修改外部协作人员成功")

            // The launching intent is reused as the result data, with typeIndex added so the
            // caller can tell which list to refresh.
            intent.putExtra("typeIndex", typeIndex)
            setResult(Activity.RESULT_OK, intent)
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_external_contact_list", typeIndex))
            finish()
        }
        viewModel.addOrgExternalContactSuccessObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "添加外部协作人员成功")

            intent.putExtra("typeIndex", typeIndex)
            setResult(Activity.RESULT_OK, intent)
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_external_contact_list", typeIndex))
            finish()
        }
        // The add error payload is a message string shown as is. The update error below carries
        // both a message and a code.
        viewModel.addOrgExternalContactErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        }
        viewModel.updateOrgExternalContactErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it.message)
            // On code 4001 the screen still returns RESULT_OK and closes after the toast. Unlike
            // the success paths, it posts no refresh event.
            if (it.code == 4001) {
                intent.putExtra("typeIndex", typeIndex)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        viewModel.deleteOrgExternalContactSuccessObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "删除外部协作人员成功")

            // A fresh Intent is used here, so the caller gets only "delete"=true, while typeIndex
            // travels in the refresh event instead.
            val intentTo = Intent()
            intentTo.putExtra("delete", true)
            setResult(Activity.RESULT_OK, intentTo)

            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_external_contact_list", typeIndex))
            finish()
        }
        viewModel.deleteOrgExternalContactErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        }
    }

    /**
     * 添加方式
     * */
    private fun selectAddType() {
        // A bottom sheet with two sources. Position 0 opens PhoneContactActivity with request 54,
        // and any other position opens SearchResultActivity through ARouter with request 55. Both
        // results come back to onActivityResult, and the sheet is dismissed either way.
        object : DialogHolder(this@AddOrgExternalContactActivity, LibR.layout.dialog_white_top_corner, Gravity.BOTTOM) {
            override fun bindView(dialogView: View) {
                dialogView.let {
                    it.findViewById<TextView>(R.id.cancel)
                        .setOnClickListener { dialog?.dismiss() }
                    val rvList = it.findViewById<RecyclerView>(R.id.rv_list)
                    rvList.layoutManager = LinearLayoutManager(mContext)
                    val list = arrayListOf<String>()
                    list.add("从手机通讯录添加")
                    list.add("从担当好友添加")
                    val adapter = ExternalContactTypeSelectAdapter(mContext!!, list)
                    rvList.adapter = adapter
                    adapter.setItemClickListener(object : ItemClickListener {
                        override fun onItemClick(position: Int) {
                            if (position == 0) {
                                val intentFind = Intent(mContext!!, PhoneContactActivity::class.java)
                                // Marks the contact picker as opened from this screen.
                                intentFind.putExtra("isAddExternalContact", true)
                                startActivityForResult(intentFind, 54)
                            } else {
                                ARouter.getInstance()
                                    .build("/addressbook/SearchResultActivity")
                                    .withString("type", "addExternalContact")
                                    .navigation(this@AddOrgExternalContactActivity, 55)
                            }
                            dialog?.dismiss()
                        }
                    })
                }
            }
        }.run {
            initView()
            show(true)
        }
    }

    /**
     * Reachable only from the delete button, which initLogic shows only in edit mode, so
     * externalContactId is non-empty here. Confirming dismisses the dialog, shows loading and
     * requests the delete. The outcome arrives in the delete observers.
     */
    private fun delete() {
        object :
            DialogHolder(this@AddOrgExternalContactActivity, R.layout.dialog_delete_external_contact, Gravity.CENTER) {
            override fun bindView(dialogView: View) {
                dialogView.let {
                    it.findViewById<TextView>(R.id.cancel)
                        .setOnClickListener {
                            dialog?.dismiss()
                        }
                    it.findViewById<TextView>(R.id.delete)
                        .setOnClickListener {
                            dialog?.dismiss()
                            getLoadingDialog("", true)
                            viewModel.deleteExternalContact(
                                bindToLifecycle(),
                                currentCompanyId,
                                externalContactId,
                                accessToken!!
                            )
                        }
                }
            }
        }.run {
            initView()
            show(true)
        }
    }

    /**
     * 设置级别显示
     * */
    internal fun setLevelShow() {
        binding.levelRightIcon.visibility = View.VISIBLE
        when (externalContactLevel) {
            "1" -> {
                binding.levelRightIcon.setImageResource(R.drawable.icon_external_contact_level_yellow)
                binding.levelRightTv.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        LibR.color.colorFAA62F
                    )
                )
                binding.levelRightTv.text = "非常重要"
            }
            "2" -> {
                binding.levelRightIcon.setImageResource(R.drawable.icon_external_contact_level_blue)
                binding.levelRightTv.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        LibR.color.main_blue
                    )
                )
                binding.levelRightTv.text = "重要"
            }
            "3" -> {
                binding.levelRightIcon.setImageResource(R.drawable.icon_external_contact_level_grey)
                binding.levelRightTv.setTextColor(
                    CommonUtils.getColor(
                        mContext!!,
                        LibR.color.color7EB0D6
                    )
                )
                binding.levelRightTv.text = "一般"
            }
            else -> {
                binding.levelRightIcon.visibility = View.GONE
            }
        }
    }

    /**
     * 选择重要级别
     * */
    private fun selectLevel() {
        object :
            DialogHolder(this@AddOrgExternalContactActivity, LibR.layout.dialog_white_top_corner, Gravity.BOTTOM) {
            override fun bindView(dialogView: View) {
                dialogView.let {
                    it.findViewById<TextView>(R.id.cancel)
                        .setOnClickListener {
                            dialog?.dismiss()
                        }
                    val rvList = it.findViewById<RecyclerView>(R.id.rv_list)
                    rvList.layoutManager = LinearLayoutManager(mContext)
                    val list = arrayListOf("1", "2", "3")
                    val adapter = ExternalContactLevelSelectAdapter(mContext!!, list)
                    rvList.adapter = adapter
                    adapter.setItemClickListener(object : ItemClickListener {
                        override fun onItemClick(position: Int) {
                            externalContactLevel = adapter.mData[position]
                            setLevelShow()
                            dialog?.dismiss()
                        }
                    })
                }
            }
        }.run {
            initView()
            show(true)
        }
    }

    /**
     * 选择类型
     * */
    private fun selectType() {
        object :
            DialogHolder(this@AddOrgExternalContactActivity, LibR.layout.dialog_white_top_corner, Gravity.BOTTOM) {
            override fun bindView(dialogView: View) {
                dialogView.let {
                    it.findViewById<TextView>(R.id.cancel)
                        .setOnClickListener {
                            dialog?.dismiss()
                        }
                    val rvList = it.findViewById<RecyclerView>(R.id.rv_list)
                    rvList.layoutManager = LinearLayoutManager(mContext)
                    val list = arrayListOf("客户", "渠道商", "供应商", "合作伙伴", "其他类型")
                    val adapter = ExternalContactTypeSelectAdapter(mContext!!, list)
                    rvList.adapter = adapter
                    adapter.setItemClickListener(object : ItemClickListener {
                        override fun onItemClick(position: Int) {
                            val s: String = adapter.mData[position]
                            // The else branch returns "", which would make saving refuse with the
                            // missing-type toast. The five entries listed above all have explicit
                            // codes.
                            externalContactType = when (s) {
                                "客户" -> {
                                    "1"
                                }
                                "渠道商" -> {
                                    "2"
                                }
                                "供应商" -> {
                                    "3"
                                }
                                "合作伙伴" -> {
                                    "4"
                                }
                                "其他类型" -> {
                                    "5"
                                }
                                else -> {
                                    ""
                                }
                            }
                            binding.kindRightTv.text = s
                            dialog?.dismiss()
                        }
                    })
                }
            }
        }.run {
            initView()
            show(true)
        }
    }

    /**
     * The inverse of the selectType mapping. An empty or unknown code shows the placeholder label,
     * and saving then fails its type check.
     */
    private fun setTypeShow() {
        val s: String = when (externalContactType) {
            "1" -> {
                "客户"
            }
            "2" -> {
                "渠道商"
            }
            "3" -> {
                "供应商"
            }
            "4" -> {
                "合作伙伴"
            }
            "5" -> {
                "其他类型"
            }
            else -> {
                "未选择"
            }
        }
        binding.kindRightTv.text = s
    }

    /**
     * Validates in a fixed order: name, phone, email, type, level. The first failure shows a toast
     * and returns before any loading dialog or request. Email is optional: it is checked only when
     * non-blank, and a blank email is still sent as "". The remark is always sent, and "isSend" is
     * 1 or 0 from the switch.
     */
    private fun saveExternalContact() {
        val map = HashMap<String, Any>()
        // The text inputs are re-read from the views here, because the user may have edited them
        // after initLogic or onActivityResult filled them.
        externalContactName = binding.nameEdit.text.toString()
        if (StringUtils.isEmpty(externalContactName)) {
            ToastUtil.show(mContext!!, "请输入团队备注姓名")
            return
        } else {
            map["name"] = externalContactName
        }
        externalContactPhone = binding.phoneEdit.text.toString()
        // An empty phone or one rejected by isPhoneNumber produces the same toast.
        if (StringUtils.isEmpty(externalContactPhone)
            || !StringUtils.isPhoneNumber(externalContactPhone)
        ) {
            ToastUtil.show(mContext!!, "请输入正确的手机号")
            return
        } else {
            map["phone"] = externalContactPhone
        }
        externalContactEmail = binding.emailEdit.text.toString()
        if (StringUtils.isNotBlankAndEmpty(externalContactEmail) &&
            !CommonUtils.verifyEmailFormat(
                externalContactEmail
            )
        ) {
            ToastUtil.show(mContext!!, "请输入正确的邮箱")
            return
        } else {
            map["email"] = externalContactEmail
        }
        // Type and level are not read from views but come from the shared fields, set by initLogic
        // or the pickers.
        if (StringUtils.isEmpty(externalContactType)) {
            ToastUtil.show(mContext!!, "请选择外部联系人类型")
            return
        } else {
            map["type"] = externalContactType
        }
        if (StringUtils.isEmpty(externalContactLevel)) {
            ToastUtil.show(mContext!!, "请选择外部联系人重要级别")
            return
        } else {
            map["level"] = externalContactLevel
        }
        externalContactRemark = binding.remarkEdit.text.toString()
        map["desc"] = externalContactRemark
        map["isSend"] = if (binding.sendMsgSwitch.isChecked) 1 else 0
        map["companyId"] = currentCompanyId

        // Shown only once every check has passed, so each path that reaches it ends in an observer
        // that dismisses it.
        getLoadingDialog("", true)

        // The same map serves both calls. Edit mode adds "userId" so the update targets the
        // existing contact.
        if (StringUtils.isNotBlankAndEmpty(externalContactId)) {
            map["userId"] = externalContactId
            viewModel.updateExternalContact(bindToLifecycle(), map, accessToken!!)
        } else {
            viewModel.addExternalContact(bindToLifecycle(), map, accessToken!!)
        }

    }

    /**
     * Only RESULT_OK is handled. Request 54 (phone contacts) fills name and phone, and 55
     * (friends) also fills email. The fields are only prefilled, so nothing is sent until the user
     * saves. A result without a "bean" extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                54 -> {//从手机通讯录添加
                    if (data?.getSerializableExtra("bean") != null) {
                        val bean = data.getSerializableExtra("bean") as FriendSimpleBean
                        binding.nameEdit.setText(bean.name)
                        binding.phoneEdit.setText(bean.phone)
                    }
                }
                55 -> {//从担当好友添加
                    if (data?.getSerializableExtra("bean") != null) {
                        val bean = data.getSerializableExtra("bean") as FriendSimpleBean
                        binding.nameEdit.setText(bean.name)
                        binding.phoneEdit.setText(bean.phone)
                        binding.emailEdit.setText(bean.email)
                    }
                }
            }
        }
    }
}
