/*
 * Collects the remaining details for a new team whose name arrives in the "name" extra: logo,
 * industry, company type and scale, then submits them through the injected presenter. Each picker
 * stores its choice in a field and writes it to its label. The logo is uploaded as soon as a photo
 * is picked, and the value the upload returns is stored in logo. Submitting is refused while that
 * upload runs. On success the screen returns result code 34, posts two refresh events and closes.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.databinding.ActivityCreat2Binding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.CompanyTypeBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.toastShort
import javax.inject.Inject

class CreateOrganization2Activity : MyUseBindingActivity<ActivityCreat2Binding>() {
    private val contentViewResId = R.layout.activity_creat2
    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    /**
     * Filled by the Dagger inject call in initView, so nothing may use the presenter before
     * initView has run.
     */
    @Inject
    lateinit var presenter: AddressbookConstract.AddressbookPresenter
    /**
     * The choice fields start as empty strings and are changed only by the pickers and the upload
     * callback; submit reads whatever they hold at tap time.
     */
    private var companyType: String? = ""
    private var companyNums: String? = ""
    private var companyName: String? = ""
    private var logo: String? = ""
    private var picPath: String = ""
    /**
     * True from the moment an upload starts until either its success or its failure callback runs.
     */
    private var logoUploading = false
    private var industry: String? = ""

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityCreat2Binding {
        return ActivityCreat2Binding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("创建团队")
        whiteStatusBarBlackFont()
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
    }

    override fun initView() {
        // Injection comes first so that presenter is ready before any click handler can call it.
        DaggerAddressbookComponent.builder().build().inject(this)
        binding.apply {
            creat2Logo.setOnClickListener(this@CreateOrganization2Activity)
            creat2R1.setOnClickListener(this@CreateOrganization2Activity)
            creat2R2.setOnClickListener(this@CreateOrganization2Activity)
            creat2R3.setOnClickListener(this@CreateOrganization2Activity)
            creat2Next.setOnClickListener(this@CreateOrganization2Activity)
        }

        // A missing extra becomes the empty string, so companyName is never null after this and
        // the !! below cannot throw.
        companyName = intent.getStringExtra("name") ?: ""
        if (companyName.isNullOrBlank()) {
            // finish() does not leave initView, so the label below is still set, to a blank name,
            // while the activity closes.
            finish()
        }
        binding.creat2Name.text = companyName!!
    }

    override fun initLogic() {
        super.initLogic()
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.creat2_logo -> dealIcon()
            // 17: industry picker, result handled in onActivityResult
            R.id.creat2_r1 -> startActivityForResult(
                Intent(mContext!!, IndustryActivity::class.java),
                17
            )
            // Company types are fetched again on every tap; the list opens the type picker, and an
            // error message is shown as a toast.
            R.id.creat2_r2 -> presenter.getCompanyTypes(
                bindToLifecycle(),
                accessToken!!,
                { selCompanyType(it) },
                {
                    ToastUtil.show(mContext!!, it)
                }
            )
            R.id.creat2_r3 -> selCompanyNums()
            R.id.creat2_next -> {
                // Without this check, a logo picked moments ago would be submitted as an empty or
                // earlier value, because logo is set only when the upload reports back.
                if (logoUploading) {
                    toastShort("图片上传中，请稍候")
                    return
                }
                val params = HashMap<String, String>()
                params["name"] = companyName!!
                // If no type or scale was picked, companyType and companyNums still hold their
                // initial empty strings.
                params["type"] = companyType!!
                // logo is filled by the upload callback in onActivityResult. Submitting is held
                // back while that upload is still running.
                params["logo"] = logo ?: ""
                params["scale"] = companyNums!!
                params["industry"] = industry ?: ""
                // The loading dialog is closed in both the success and the failure callback.
                getLoadingDialog("正在创建", true)
                presenter.creatCompany(bindToLifecycle(), accessToken!!, params, {
                    dismissDialog()
                    toastShort("创建成功")
                    setResult(34)
                    // Two events go out so that other screens listening on the event bus can
                    // reload their organization and group lists.
                    EventBusUtils.sendEvent(EventBusEvent("refresh_organlist", "2"))
                    EventBusUtils.sendEvent(EventBusEvent("Event_refresh_group_list", "4"))
                    finish()
                }, {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                })
            }
        }
    }

    private fun selCompanyType(list: List<CompanyTypeBean>) {
        // The dialog is shown before its rows are added, so the rows appear in an already visible
        // sheet.
        val views = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_bottom_layout, null)
        val group = views.findViewById<LinearLayout>(com.norrarix.ddbeslibrary.R.id.dialog_bottom_layout)
        val dialog =
            BottomDialogUtil.showBottomDialog(mContext!!, views, Gravity.BOTTOM)
        // One row per type, in list order; each row keeps its index in its tag, and the click
        // reads the tag back to look up the chosen entry.
        for (i in list.indices) {
            val view = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.item_dialog_bottom, null)
            val tv = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.dialog_bottom_tv)
            val line = view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.dialog_bottom_line)
            tv.text = list[i].name
            // Only the last row hides its divider; with three types, rows 0 and 1 keep the line
            // and row 2 does not.
            if (i == list.size - 1) line.visibility = View.GONE
            view.tag = i
            view.setOnClickListener {
                companyType = list[view.tag as Int].name
                binding.creat2Tv2.text = companyType
                binding.creat2Next.text = "创建团队"
                dialog.dismiss()
            }
            // A width of -1 is MATCH_PARENT, and the height is 50 dp converted to pixels for the
            // device.
            group.addView(view, -1, DeviceUtil.dip2px(mContext!!, 50f))
        }
        views.findViewById<TextView>(R.id.dismiss).setOnClickListener { dialog.dismiss() }
    }

    private fun selCompanyNums() {
        val views = View.inflate(mContext, R.layout.dialog_companynums, null)
        val dialog =
            BottomDialogUtil.showBottomDialog(mContext!!, views, Gravity.BOTTOM)
        val group = views.findViewById<LinearLayout>(R.id.layout_companynums)
        val dismiss = views.findViewById<TextView>(R.id.dismiss)
        // Every child of the layout gets a listener, but only TextView children react, and the
        // tapped view's own text becomes the scale value.
        for (i in 0 until group.childCount) {
            group.getChildAt(i).setOnClickListener { view ->
                if (view is TextView) {
                    companyNums = view.text.toString()
                    binding.creat2Tv3.text = companyNums!!
                    binding.creat2Next.text = "创建团队"
                    dialog.dismiss()
                }
            }
        }
        dismiss.setOnClickListener { dialog.dismiss() }
    }

    private fun dealIcon() {
        val views = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_personicon_bottom_layout, null)
        val dialog =
            BottomDialogUtil.showBottomDialog(mContext!!, views, Gravity.BOTTOM)
        val takePicture = views.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
        val selectPicture = views.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val dismiss = views.findViewById<TextView>(R.id.dismiss)
        // Taking a picture passes the type "takePhoto", while choosing one from the gallery uses
        // the default empty type; each button also closes the sheet.
        takePicture.setOnClickListener {
            requestPhonePermission("takePhoto")
            dialog.dismiss()
        }
        selectPicture.setOnClickListener {
            requestPhonePermission()
            dialog.dismiss()
        }
        dismiss.setOnClickListener { dialog.dismiss() }
    }

    @SuppressLint("CheckResult")
    private fun requestPhonePermission(type: String = "") {
        PictureNewHelper.beforeSelectPhoto(this, type, true, 1)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // Request code 3 carries picked photos; a result without data is ignored.
            if (requestCode == 3 && null != data) {
                val selectList = PictureNewHelper.afterSelectPhotoPaths(data)
                if (selectList.isNotEmpty()) {
                    binding.creat2Logo.visibility = View.GONE
                    binding.ivLogo.visibility = View.VISIBLE
                    // Only the first picked path is used.
                    picPath = selectList[0]
                    if (isNotBlankAndEmpty(picPath)) {
                        Glide.with(mContext!!).load(picPath).into(binding.ivLogo)
                    }
                    // The flag is raised before the upload starts, so a tap on the next button in
                    // between is refused.
                    logoUploading = true
                    FileUploadUtil.uploadFileRequest("org", picPath, {
                        logoUploading = false
                        logo = it
                    }, {
                        logoUploading = false
                        ToastUtil.show(mContext!!, "上传失败")
                    }, TosFileType.LOGO)
                    binding.apply {
                        creat2Next.text = "创建团队"
                    }
                }
            }
        } else if (requestCode == 17) {
            if (data == null) {
                return
            }
            // A missing "industry" extra becomes the empty string, which is also what submit sends
            // when no industry was ever picked.
            industry = data.getStringExtra("industry") ?: ""
            binding.apply {
                creat2Tv1.text = industry
                creat2Next.text = "创建团队"
            }
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }


    override fun showToolBar(): Boolean {
        return true
    }
}
