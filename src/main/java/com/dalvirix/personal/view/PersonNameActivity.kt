/*
 * One screen edits a single text value whose meaning comes from the "type" extra: a person's name
 * or email, a cooperation email, a team's contact email, phone or website, or a group name.
 * initImmersion reads type and the "name" prefill and sets the title; initView injects presenter
 * and adjusts the tip texts; initLogic sets hints, prefills the field, attaches a length-limiting
 * watcher and observes the view model, and all of these branch on type, so type must be set first.
 * The toolbar's "保存" button leads to onSave, which checks the value for its type and sends it
 * through presenter, through modifyOrgInfoViewModel, or straight back as the activity result.
 */
package com.dalvirix.personal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.personal.R
import com.dalvirix.personal.contract.PersonCommitContract
import com.dalvirix.personal.databinding.ActivityPersonnameLayoutBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.viewmodel.ModifyOrgInfoViewModel
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.flutter.EventRefreshGroupInfo
import com.norrarix.flutter.EventUpdateUserInfo

import org.greenrobot.eventbus.EventBus

/**
 * 姓名修改界面
 */
@Route(path = "/Personal/PersonNameActivity")
class PersonNameActivity : MyUseBindingActivity<ActivityPersonnameLayoutBinding>() {
    /**
     * Set by the Dagger injection in initView; onSave calls it for the name, email and
     * cooperationEmail types, and it throws UninitializedPropertyAccessException if it is read
     * before that injection.
     */
    lateinit var presenter: PersonCommitContract.PersonCommitPresenter
    /**
     * Length limit used by the text watcher. It starts at 10 and is reset on every edit to 30, 67,
     * 10 or 20 for groupName, companyWeb, name and companyPhone; the email types never change it.
     */
    var maxNum = 10
    /**
     * Selects the title, tips, hint, length limit and save path; it stays "" when the "type" extra
     * is missing or blank.
     */
    var type = ""
        private set
    @JvmField
    @Autowired
    var companyId = ""
    /**
     * Initial text of the input, taken from the "name" extra whatever the type.
     */
    private var personName = ""

    /**
     * Assigned in initView; initLogic observes its success and error streams, so initView must run
     * before initLogic.
     */
    private lateinit var modifyOrgInfoViewModel: ModifyOrgInfoViewModel

    @SuppressLint("ResourceAsColor")
    override fun initImmersion() {
        type = if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))) {
            intent.getStringExtra("type") ?: ""
        } else {

            ""
        }

        // Only a non-blank "name" extra replaces the empty default.
        if (intent != null && StringUtils.isNotBlankAndEmpty(intent.getStringExtra("name"))) {
            personName = intent.getStringExtra("name") ?: ""
        }

        // finish() does not return, so the title, back button and save button below are still set
        // up for a blank type.
        if (type.isBlank()){
            finish()
        }
        // A type not listed here keeps whatever title the base class shows.
        when (type) {
            "name" -> {
                setPageTitle("修改姓名")
            }
            "email" -> {
                setPageTitle("修改邮箱")
            }
            "cooperationEmail" -> {
                setPageTitle("修改邮箱")
            }
            "companyEmail" -> {
                setPageTitle("邮箱")
            }
            "companyPhone" -> {
                setPageTitle("联系电话")
            }
            "groupName" -> {
                setPageTitle("修改群组名称")
            }
            "companyWeb" -> {
                setPageTitle("官方网站")
            }
        }

        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        // Passing this as the listener routes the save click to onNoDoubleClick.
        setRightTitleColor(ContextCompat.getColor(mContext!!, R.color.color1A76F1), "保存", this)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Fills presenter; it must happen before any save.
        DaggerPersonComponent.builder().build()
            .inject(this)

        // The name type keeps the layout's default tips.
        when (type) {
            "name" -> {
            }
            "email" -> {
                binding.tvEmailTip.visibility = View.VISIBLE
                binding.tvEmailRule.visibility = View.GONE
                binding.tvNameTip.text = "电子邮件地址的标准格式：用户名@服务器域名"
            }
            "cooperationEmail" -> {
                binding.tvEmailTip.visibility = View.VISIBLE
                binding.tvEmailRule.visibility = View.GONE
                binding.tvNameTip.text = "电子邮件地址的标准格式：用户名@服务器域名"
            }
            "companyEmail" -> {
                binding.tvEmailTip.visibility = View.VISIBLE
                binding.tvEmailRule.visibility = View.GONE
                binding.tvNameTip.text = "电子邮件地址的标准格式：用户名@服务器域名"
            }
            "companyPhone" -> {
                binding.tvEmailTip.visibility = View.GONE
                binding.tvEmailRule.visibility = View.GONE
                binding.tvNameTip.visibility = View.VISIBLE
                binding.tvNameTip.text = "请不要输入阿拉伯数字0-9,(,),-以外的字符"
            }
            "groupName" -> {
                // Group names use the remaining-count view instead of the tip; the watcher updates
                // it.
                binding.tvNameTip.visibility = View.GONE
                binding.tvGroupCount.visibility = View.VISIBLE
            }
            "companyWeb" -> {
                // For companyWeb the rule view ends up visible with the domain-format text, and
                // the name tip is hidden.
                binding.tvNameTip.visibility = View.GONE
                binding.tvEmailRule.visibility = View.GONE
                binding.tvEmailRule.visibility = View.VISIBLE
                binding.tvEmailRule.text = "国际域名格式如下:\n" +
                        "域名由各国文字的特定字符集、英文字母、数字及“-”(即连字符或减号)任意组合而成, 但\n" +
                        "开头及结尾均不能含有“-”。 域名中字母不分大小写。域名最长可达67个字节(包括后\n" +
                        "缀.com、.net、.org等)。例如: your-name.com 即是一个合格的域名, 而www.your\n" +
                        "-name.com是域名your-name.com下名为www的主机名。\n" +
                        "中文国内域名格式如下：\n" +
                        "各级域名长度限制在20个合法字符（汉字，英文a-z，A-Z，数字0-9和-等均算一个字\n" +
                        "符）；\n" +
                        "不能是纯英文或数字域名，应至少有一个汉字。-不能连续出现"
            }
        }
        modifyOrgInfoViewModel = getModel(ModifyOrgInfoViewModel::class.java)

    }

    override fun initLogic() {
        super.initLogic()

        // Every type except groupName gets a line limit; companyWeb allows 3 lines for long
        // domains.
        when (type) {
            "name" -> {
                binding.etEmail.hint = "请输入姓名"
                binding.etEmail.setMaxLines(1)
            }
            "email" -> {
                binding.etEmail.hint = "请输入邮箱"
                binding.etEmail.setMaxLines(1)
            }
            "cooperationEmail" -> {
                binding.etEmail.hint = "请输入邮箱"
                binding.etEmail.setMaxLines(1)
            }
            "companyEmail" -> {
                binding.etEmail.hint = "请输入团队联系邮箱"
                binding.etEmail.setMaxLines(1)
            }
            "companyPhone" -> {
                binding.etEmail.hint = "请输入团队联系电话"
                binding.etEmail.setMaxLines(1)
            }
            "groupName" -> {
                binding.etEmail.hint = "请输入群组名称"
            }
            "companyWeb" -> {
                binding.etEmail.hint = "请输入团队官方网站域名"
                binding.etEmail.setMaxLines(3)
            }
        }


        // The text is set before the watcher is attached below, so the prefilled value gets no
        // length check or counter until the user edits it.
        if (StringUtils.isNotBlankAndEmpty(personName)) {
            binding.etEmail.setText(personName)
        }
        // Captures the counter's layout colors before the watcher can turn them red, so they can
        // be restored once the length falls back within the limit.
        val groupCountColors = binding.tvGroupCount.textColors
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The email types skip the watcher entirely: no length limit and no counter.
                if (type != "email" && type != "companyEmail" && type != "cooperationEmail") {
                    if (s != null) {
                        // The limit is picked again on every edit from the current type.
                        when (type) {
                            "groupName" -> {
                                maxNum = 30
                            }
                            "companyWeb" -> {
                                maxNum = 67
                            }
                            "name" -> {
                                maxNum = 10
                            }
                            "companyPhone" -> {
                                maxNum = 20
                            }
                        }
                        // Over the limit, every type shows a toast; groupName is then marked in
                        // red, while the other types have their text cut down to the limit.
                        if (s.length > maxNum) {
                            when (type) {
                                "groupName" -> {
                                    ToastUtil.showCustomToast(
                                        null, mContext!!, true, "群组名称最多${maxNum}个字符"
                                    )
                                }
                                "companyWeb" -> {
                                    ToastUtil.showCustomToast(
                                        null, mContext!!, true, "请将域名控制在${maxNum}个字符内"
                                    )
                                }
                                "name" -> {
                                    ToastUtil.showCustomToast(
                                        null, mContext!!, true, "姓名最多${maxNum}个字符"
                                    )
                                }
                                "companyPhone" -> {
                                    ToastUtil.showCustomToast(
                                        null, mContext!!, true, "请将联系电话控制在${maxNum}个字符内"
                                    )
                                }
                            }
                            // For example with companyPhone, typing a 21st character gives length
                            // 21 > 20, so delete(20, 21) keeps the first 20 characters and the
                            // counter below reads "20/20".
                            if (type != "groupName") {
                                s.delete(maxNum, s.length)
                            } else {
                                // Group names are not truncated: 32 characters show "-2" in red,
                                // and onSave rejects them.
                                binding.tvGroupCount.text = (30 - s.length).toString()
                                binding.tvGroupCount.setTextColor(
                                    CommonUtils.getColor(
                                        mContext!!, com.norrarix.ddbeslibrary.R.color.red
                                    )
                                )
                            }
                        }
                        // Non-group types show "length/limit"; for a group name within 30, for
                        // example 25 characters, the counter reads "5" in its original colors.
                        if (type != "groupName") {
                            val text = s.length.toString() + "/" + maxNum
                            binding.tvEmailCount.visibility = View.VISIBLE
                            binding.tvEmailCount.text = text
                        } else if (s.length <= maxNum) {
                            binding.tvGroupCount.text = (30 - s.length).toString()
                            binding.tvGroupCount.setTextColor(groupCountColors)
                        }
                    }
                }
            }
        })

        // The success path for modifyCompany, used by companyEmail, companyPhone and companyWeb:
        // it closes the loading dialog and returns RESULT_OK with the incoming intent unchanged.
        modifyOrgInfoViewModel.modifyOrgInfoSuccessObservable.observe(this) {
            dismissDialog()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // On failure the loading dialog is closed and the screen stays open; it!! throws if the
        // posted message is null.
        modifyOrgInfoViewModel.modifyOrgInfoErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_personname_layout
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersonnameLayoutBinding {
        return ActivityPersonnameLayoutBinding.inflate(layoutInflater)
    }


    override fun onNoDoubleClick(v: View) {
        // Only the toolbar's right button, the "保存" title, triggers a save.
        if (v.id == com.norrarix.ddbeslibrary.R.id.tv_toolbar_right) {
            onSave()
        }
    }

    private fun onSave() {
        val content = binding.etEmail.text.toString()
        when (type) {
            "name" -> {
                // For the name type, only empty input is rejected here; the length was already
                // limited by the watcher.
                if (StringUtils.isEmpty(content)) {
                    toastShort("请输入姓名")
                    return
                }
                // On success the returned value is passed to UserHolder.onLogin, and the caller
                // receives the type under "tag" and the new text under "name".
                presenter.commitPersonInfo(
                    this@PersonNameActivity, content, type, {
                        updateFlutterInfo()
                        UserHolder.onLogin(it, true)
                        val intent = Intent()
                        intent.putExtra("tag", type)
                        intent.putExtra("name", content)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }, {
                        ToastUtil.show(mContext!!, it)
                    }
                )
            }
            "cooperationEmail", "email", "companyEmail" -> {
                // Only non-blank text is checked for email format, so blank input goes on to be
                // submitted for all three email types.
                if (StringUtils.isNotBlankAndEmpty(content) && !CommonUtils.verifyEmailFormat(
                        content
                    )
                ) {
                    ToastUtil.showCustomToast(
                        null, mContext!!, true, "请遵循输入框下方提示内容输入正确格式的联系邮箱"
                    )
                    return
                }
                if (type == "email") {
                    presenter.commitPersonInfo(
                        this@PersonNameActivity, content, type, {
                            updateFlutterInfo()
                            UserHolder.onLogin(it, true)
                            val intent = Intent()
                            intent.putExtra("tag", type)
                            intent.putExtra("name", content)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }, {
                            ToastUtil.show(mContext!!, it)
                        }
                    )
                } else if (type == "cooperationEmail") {
                    // Shown before the request and closed in both callbacks.
                    getLoadingDialog("", false)
                    presenter.commitCooperationOwnEmail(bindToLifecycle(),
                        content,
                        companyId,
                        accessToken!!,
                        {
                            dismissDialog()
                            ToastUtil.show(mContext!!, "修改成功")
                            updateFlutterInfo()
                            // Unlike the name and email saves, this one adds "email" to the
                            // incoming intent and returns that intent, not a new one.
                            intent.putExtra("email", content)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }, {
                            dismissDialog()
                            ToastUtil.show(mContext!!, it)
                        })
                } else {
                    // The team's contact email goes out as "linkManMail"; the result comes back
                    // through the observers in initLogic.
                    val params = HashMap<String, String>()
                    params["companyId"] = companyId
                    params["linkManMail"] = content
                    getLoadingDialog("", false)
                    modifyOrgInfoViewModel.modifyCompany(bindToLifecycle(), accessToken!!, params)
                }
            }
            "companyPhone" -> {
                // The input is rejected only if it matches neither the telephone nor the
                // mobile-number format.
                if (!StringUtils.isTelPhone(content) && !StringUtils.isPhoneNumber(content)) {
                    ToastUtil.showCustomToast(
                        null, mContext!!, true, "请遵循输入框下方提示内容输入正确格式的联系电话"
                    )
                    return
                }
                val params = HashMap<String, String>()
                params["companyId"] = companyId
                params["linkManPhone"] = content
                getLoadingDialog("", false)
                modifyOrgInfoViewModel.modifyCompany(bindToLifecycle(), accessToken!!, params)
            }
            "groupName" -> {
                // The watcher lets a group name grow past 30, so this is where an over-long name
                // is stopped.
                if (content.length > 30) {
                    toastShort("群组名称不得超过30字")
                    return
                }
                // There is no network call: a non-blank name is returned as "groupName" and
                // EventRefreshGroupInfo is posted, while blank input closes the screen without
                // setting a result.
                if (StringUtils.isNotBlankAndEmpty(content)) {
                    val intent = Intent()
                    intent.putExtra("groupName", content)
                    setResult(Activity.RESULT_OK, intent)
                    EventBus.getDefault().post(EventRefreshGroupInfo())
                }
                finish()
            }
            "companyWeb" -> {
                // A failed domain check keeps the screen open; a valid domain is sent as
                // "officialWebsite" through the same modifyCompany path as the team's contact
                // fields.
                if (!StringUtils.isWebUrl(content)) {
                    ToastUtil.showCustomToast(
                        null, mContext!!, true, "请遵循输入框下方提示内容输入正确格式的域名"
                    )
                    return
                }

                val params = HashMap<String, String>()
                params["companyId"] = companyId
                params["officialWebsite"] = content

                getLoadingDialog("", false)
                modifyOrgInfoViewModel.modifyCompany(bindToLifecycle(), accessToken!!, params)
            }
        }
    }

    /**
     * Called only after a successful name, email or cooperationEmail save; it posts
     * EventUpdateUserInfo on the default EventBus.
     */
    private fun updateFlutterInfo() {
        //通知flutter 用户信息变化了
        EventBus.getDefault().post(EventUpdateUserInfo())
    }

    override fun openArouterReceive(): Boolean {
        return true
    }
}
