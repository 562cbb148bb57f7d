/*
 * Shows the signed-in user's profile and lets each row start an edit through an injected
 * presenter. The presenter must be injected and given its view and context in initView before
 * initLogic asks it to load data, and the load ends in onDataSuccess or onDataError. Edits that
 * open other screens come back through onActivityResult, keyed by the request-code fields. The
 * avatar takes two steps: a picked image is uploaded, then its URL is committed, and the
 * presenter's onSuccess stores the returned bean and refreshes the cached user.
 */
package com.dalvirix.personal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.personal.R
import com.dalvirix.personal.contract.PersonInfoContract
import com.dalvirix.personal.databinding.ActivityPersoninfoLayoutBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.norrarix.common.util.CacheDataHolder
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.QrCodeData
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventUpdateUserInfo
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * The ARouter path is how other modules open this screen by name instead of by class.
 */
@Route(path = "/Personal/PersonInfoActivity")
class PersonInfoActivity(private val contentViewResId: Int = R.layout.activity_personinfo_layout) :
    MyUseBindingActivity<ActivityPersoninfoLayoutBinding>(), PersonInfoContract.PersonInfoView {
    override fun getContentViewResId(): Int = contentViewResId

    /**
     * Filled by DaggerPersonComponent in initView; any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PersonInfoContract.PersonInfoPresenter

    /**
     * Latest profile from the load or from a commit; it stays null until the first onDataSuccess.
     */
    private var userInfo: PersonInfoBean? = null

    /**
     * Request codes that onActivityResult switches on; PERSON_NAME serves both the name and the
     * email edits, which the returned "tag" extra tells apart.
     */
    private val IMAGE_CUT_CODE = 3
    private val PERSON_NAME = 4
    private val INDUSTRY_REQUEST_CODE = 5
    private val ADDRESS_REQUEST_CODE = 6
    private val WORKSTATION_REQUEST_CODE = 7

    /**
     * Both flags are only ever set to true here and are never reset while the activity lives.
     */
    private var avatarChanged:Boolean = false
    private var mainCompanyInfoChange:Boolean = false

    override fun initImmersion() {
        setPageTitle("个人资料")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey){
            onBackPressed()
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Must run before setView and setContext, or the lateinit presenter is not yet assigned.
        DaggerPersonComponent.builder().build().inject(this)
        presenter.setView(this)
        presenter.setContext(getMContext())
    }

    override fun initLogic() {
        super.initLogic()
        binding.rlIconLayout.setOnClickListener(this)
        binding.rlNameLayout.setOnClickListener(this)
        binding.rlBirthdayLayout.setOnClickListener(this)
        binding.rlSexLayout.setOnClickListener(this)
        binding.rlWorkLayout.setOnClickListener(this)
        binding.rlEmailLayout.setOnClickListener(this)
        binding.rlAreaLayout.setOnClickListener(this)
        binding.rlCompanyLayout.setOnClickListener(this)
        binding.rlQrLayout.setOnClickListener(this)

        getLoadingDialog("获取个人资料",false)
        // bindToLifecycle ties the request to this activity's lifecycle; the loading dialog is
        // closed in either result callback.
        presenter.getData(bindToLifecycle())
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onDataSuccess(result: PersonInfoBean) {
        userInfo = result
        dismissDialog()
        binding.tvName.setText(result.name)
        // Keeps only the date part, so "1990-05-12 00:00:00" shows as "1990-05-12"; a blank or
        // shorter value leaves the field as it is.
        if (StringUtils.isNotBlankAndEmpty(result.birthday) && result.birthday!!.length >= 10) {
            binding.tvBirthday.setText(result.birthday!!.substring(0, 10))
        }
        // "0" clears the text but keeps whatever icon is set; any code other than "0", "1" or "2"
        // changes neither text nor icon.
        when (result.gender) {
            "0" -> {
                binding.tvSex.setText("")
            }
            "1" -> {
                binding.tvSex.setText("男")
                binding.ivSexIcon.setImageResource(R.drawable.icon_personinfo_man_small)
            }
            "2" -> {
                binding.tvSex.setText("女")
                binding.ivSexIcon.setImageResource(R.drawable.icon_personinfo_girl_small)
            }
        }
        binding.tvWork.setText(result.profession)
        binding.tvEmail.setText(result.email)
        binding.tvArea.setText(result.address)
        CacheDataHolder.showLog("userInfo companyId = ${result.companyId},current mainCompanyId = ${CompanyHolder.getMainOrg()?.companyId}")
        // The company shown is the main org from CompanyHolder, not result.companyId; with no main
        // org the text is set to null.
        binding.tvCompanyName.setText(CompanyHolder.getMainOrg()?.name)

        if (isNotBlankAndEmpty(result.avatar)){
            ImageLoaderUtils.loadImage(getMContext()!!,binding.ivHeader,result.avatar)
        }
    }

    /**
     * A failed load closes the screen, as there is nothing to edit.
     */
    override fun onDataError(error: String) {
        dismissDialog()
        ToastUtil.show(getMContext()!!,"获取个人资料失败$error")
        finish()
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.rl_icon_layout -> {
                presenter.dealIcon(getMContext())
            }
            R.id.rl_name_layout -> {
                // Blank or whitespace-only text is passed as "", so the editor opens empty.
                if (StringUtils.isNotBlankAndEmpty(binding.tvName.text.toString()))
                    presenter.dealName(PERSON_NAME,binding.tvName.text.toString())
                else
                    presenter.dealName(PERSON_NAME,"")
            }
            R.id.rl_birthday_layout -> {
                presenter.dealDate(this@PersonInfoActivity,binding.tvBirthday)
            }
            R.id.rl_sex_layout -> {
                // show the gender picked by the presenter
                presenter.dealSex(this@PersonInfoActivity,binding.ivSexIcon,binding.tvSex.text.toString()){
                    binding.tvSex.setText(it)
                }
            }
            R.id.rl_work_layout -> {
                presenter.dealWork(INDUSTRY_REQUEST_CODE,binding.tvWork.text.toString())
            }
            R.id.rl_email_layout -> {
                if (StringUtils.isNotBlankAndEmpty(binding.tvEmail.text.toString()))
                    // Reuses PERSON_NAME as its request code, so the result is handled by the name
                    // branch and routed by its "tag" extra.
                    presenter.dealEmail(PERSON_NAME,binding.tvEmail.text.toString())
                else
                    presenter.dealEmail(PERSON_NAME,"")
            }
            R.id.rl_area_layout -> {
                presenter.dealAddress(ADDRESS_REQUEST_CODE)
            }
            R.id.rl_company_layout -> {
                presenter.dealWorkStation(WORKSTATION_REQUEST_CODE)
            }
            R.id.rl_qr_layout -> {
                // The QR text is the user id prefixed with "r.".
                val qrCodeData = QrCodeData(headImg = userInfo?.avatar ?: "",
                name = binding.tvName.text.toString(),
                    userId = userId,
                    content = "r.${userId}")
                ARouter.getInstance().build("/Personal/OrgQrCodeActivity")
                    .withSerializable("qrCodeData",qrCodeData).navigation()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
     // Cancelled or failed results go to super; OK results with an unknown code are dropped.
     if (resultCode == Activity.RESULT_OK) {
         when (requestCode) {
             IMAGE_CUT_CODE -> {
                if (data != null) {
                    // Only the first selected path is uploaded, and a blank path is skipped.
                    val list: List<String> = PictureNewHelper.afterSelectPhotoPaths(data)
                    if (list.isNotEmpty()) {
                        val url = list[0]
                        if (isNotBlankAndEmpty(url)){
                            // The !! throws if no access token is available.
                            presenter.uploadAvatar(bindToLifecycle(),url,getAccessToken()!!)
                        }
                    }
                }
             }
             PERSON_NAME -> {
                // The edit screen returns the new value in the "name" extra for both fields; "tag"
                // decides which label gets it.
                val fieldName = data!!.getStringExtra("tag")
                if (fieldName == "name") {
                    binding.tvName.setText(data.getStringExtra("name"))
                } else if (fieldName == "email") {
                    binding.tvEmail.setText(data.getStringExtra("name"))
                }
             }
             ADDRESS_REQUEST_CODE -> {
                val address: String? = data!!.getStringExtra("address")
                binding.tvArea.setText(address)
             }
             INDUSTRY_REQUEST_CODE -> {
                val industry: String? = data!!.getStringExtra("industry")
                binding.tvWork.setText(industry)
             }
             WORKSTATION_REQUEST_CODE -> {
                 // The flag is set before the name is read, so it is true even if "companyName" is
                 // missing.
                 mainCompanyInfoChange = true
                 val companyName = data!!.getStringExtra("companyName")
                 binding.tvCompanyName.setText(companyName)
             }
             else -> {

             }
         }
     } else {
         super.onActivityResult(requestCode, resultCode, data)
     }
    }
    /**
     * The upload returns the stored image URL, which is then committed as the "avatar" field, with
     * a second loading dialog.
     */
    override fun onUploadPicSuccess(result: Any) {
        dismissDialog()
        // The result must be a String; any other type throws ClassCastException.
        val picUrl = result as String
        if (StringUtils.isNotBlankAndEmpty(picUrl)){
            getLoadingDialog("上传头像", false)
            presenter.commitPersonInfo(this,picUrl,"avatar")
        }
    }

    override fun onUploadPicError(error: String) {
        dismissDialog()
        error.toast()
    }

    /**
     * type names the committed field; only "avatar" reloads the header image and posts
     * EventUpdateUserInfo.
     */
    override fun onSuccess(type: String, result: PersonInfoBean) {
        dismissDialog()
        userInfo = result
        if ("avatar" == type){
            avatarChanged = true
            // The event is posted only when the returned avatar is non-blank.
            if (isNotBlankAndEmpty(result.avatar)){
                ImageLoaderUtils.loadImage(getMContext()!!,binding.ivHeader,result.avatar)
                EventBus.getDefault().post(EventUpdateUserInfo())
            }
        }
        // Runs for every committed field, so the cached user always matches the last server
        // result.
        UserHolder.onLogin(result,true)
        ToastUtil.show(getMContext()!!,"设置成功")
    }

    override fun onError(error: String) {
        dismissDialog()
        ToastUtil.show(getMContext()!!,"提交失败")
    }
    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base class has finished its own teardown.
        presenter.destory()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersoninfoLayoutBinding {
        return ActivityPersoninfoLayoutBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
