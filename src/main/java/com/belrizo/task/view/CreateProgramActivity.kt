/*
 * Creates a new project or edits an existing one, chosen by the "isEdit" intent extra read in
 * initView. Edit mode fills the form from a serialized ProgramBean; create mode picks a random
 * default logo. The toolbar's right button is enabled only while the name is non-empty, and it
 * routes through onNoDoubleClick to editProgram or createProgram, each of which posts a field map
 * to TaskService. After a project is created, the person picker opens; its EventBus reply goes to
 * the view model, whose success LiveData calls successJump to open TaskActivity. The fields logo,
 * projectId, companyId and flagLostProjectLeaderStatus are shared by these paths.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.TaskService
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.isNotBlankAndEmpty
import com.belrizo.task.R
import com.belrizo.task.viewmodels.CreateProgramViewModel
import java.util.HashMap
import java.util.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Desc 新建项目页面
 */
class CreateProgramActivity :MyUseBaseActivity() {

    /**
     * Read once from the intent in initView; it decides the right button's label and whether a
     * submit edits or creates.
     */
    private var isEdit: Boolean = false//当前是否是编辑状态
    /**
     * Set only when the "bean" extra is present in edit mode; editProgram and deleteProgram
     * dereference it with !!.
     */
    private var pro_bean: ProgramBean? = null
    /**
     * Empty until create mode picks a default or an upload succeeds; in edit mode an empty value
     * means the bean's existing logo is resubmitted.
     */
    var logo: String = ""
    /**
     * In edit mode this comes from the bean; in create mode it is the id returned by creatProgram.
     * It is later used to add joiners, passed to TaskActivity and matched against leader-loss
     * events.
     */
    private var projectId: String = ""
    /**
     * Filled in initLogic from the current organization, or "" when there is none.
     */
    private var companyId: String = ""
    /**
     * Created in initView and observed in getObservable, so it must be assigned before initLogic
     * runs.
     */
    private lateinit var viewModel: CreateProgramViewModel
    override fun getContentViewResId(): Int = R.layout.activity_creat_program
    override fun initImmersion() {
        // Default title; in edit mode initView replaces it with the project name.
        setPageTitle("新项目")
        showBackButton(R.drawable.back_grey)
        whiteStatusBarBlackFont()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The submit button starts disabled and grey; the name watcher below toggles it.
        tv_rightTitle?.isEnabled = false
        tv_rightTitle?.setTextColor(resources.getColor(R.color.text_gren))
        // Caps the name at 30 and the description at 200 characters, matching the "n/30" and
        // "n/200" counters.
        findViewById<EditText>(R.id.et_name).filters = arrayOf(InputFilter.LengthFilter(30));
        findViewById<EditText>(R.id.et_desc).filters = arrayOf(InputFilter.LengthFilter(200));
        // Keeps the button state and counter in step with the name, e.g. typing "abc" shows "3/30"
        // and enables the button. setText in edit mode fires it too, so a prefilled name enables
        // saving.
        findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    tv_rightTitle?.isEnabled = true
                    tv_rightTitle?.setTextColor(resources.getColor(R.color.main_blue))
                    findViewById<TextView>(R.id.num_name).text = s.length.toString() + "/30"
                } else {
                    tv_rightTitle?.isEnabled = false
                    tv_rightTitle?.setTextColor(resources.getColor(R.color.text_gren))
                    findViewById<TextView>(R.id.num_name).text = "0/30"
                }
            }
        })
        // Only updates the description counter; the description never affects whether the button
        // is enabled.
        findViewById<EditText>(R.id.et_desc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    findViewById<TextView>(R.id.num_desc).text = s.length.toString() + "/200"
                } else {
                    findViewById<TextView>(R.id.num_desc).text = "0/200"
                }
            }
        })
        // The activity is the listener, so logo taps arrive in onNoDoubleClick.
        findViewById<RelativeLayout>(R.id.rl_logo_creat).setOnClickListener(this)
        viewModel = getModel(CreateProgramViewModel::class.java)
        isEdit = intent.getBooleanExtra("isEdit", false)
        if (isEdit) {
            setRightTitle("保存", this)
            // The extra is cast directly to ProgramBean; without it the form stays empty and
            // pro_bean stays null.
            if (intent.getSerializableExtra("bean") != null) {
                pro_bean = intent.getSerializableExtra("bean") as ProgramBean
                projectId = pro_bean?.projectId ?: ""
                setPageTitle(pro_bean?.projectName ?: "")
                findViewById<EditText>(R.id.et_name).setText(pro_bean?.projectName)
                findViewById<EditText>(R.id.et_desc).setText(pro_bean?.projectDec)
                ImageLoaderUtils.showRoundedImg(this, pro_bean!!.projectLogo, findViewById<ImageView>(R.id.logo_creat), 12)
            }
            // With no bean, pro_bean?.identity is null, so the comparison fails and the delete
            // entry stays hidden.
            if (pro_bean?.identity == 0) {
                findViewById<LinearLayout>(R.id.del_ceate).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.del_ceate).setOnClickListener(this)
            }
        } else {
            setRightTitle("完成", this)
            // nextInt(5) + 1 gives 1 to 5, so the logo is one of five numbered images, e.g. 3
            // gives ".../3.png" under the default prefix.
            val logoNumber = Random().nextInt(5) + 1
            logo =
                "${FileStorage.TOS_DEFAULT_URL_PRE}/${logoNumber}.png"
            showLog("当前logo为$logo")
            ImageLoaderUtils.showRoundedImg(this, logo, findViewById<ImageView>(R.id.logo_creat), 12)
        }

    }

    override fun initLogic() {
        val companyBean = CompanyHolder.getCurrentOrg()
        companyId = companyBean?.companyId ?: ""
        // Registers the view-model observers that finish the create flow.
        getObservable()
    }

    override fun onNoDoubleClick(v: View) {
        // tv_toolbar_right is the view registered by setRightTitle, so "完成" and "保存" both land in
        // its branch.
        if (v.id == R.id.rl_logo_creat) {
            dealIcon()
        } else if (v.id == R.id.tv_toolbar_right) {
            //完成按钮 || 保存按钮
            if (isEdit) {
                //编辑模式
                editProgram()
            } else {
                //默认进入新建项目模式
                createProgram()
            }
        } else if (v.id == R.id.del_ceate) {
            //展示删除dialog
            showDelDialog()
        }
    }

    /**
     * Set by projectLeaderChangePermission and never cleared here; once true, every later edit
     * attempt is refused with a toast.
     */
    private var flagLostProjectLeaderStatus = false

    //监听项目负责人身份
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun projectLeaderChangePermission(event: EventBusEvent<String>) {
        // Matches only a non-blank id equal to this projectId, so in create mode, before an id
        // exists, these events are ignored.
        if (event.code == "Lost_project_leader_status") {
            if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(projectId) && event.data == projectId) {
                flagLostProjectLeaderStatus = true
            }
        }
    }

    //编辑项目
    private fun editProgram() {
        if (flagLostProjectLeaderStatus) {
            ToastUtil.showCustomToast(
                null,
                mContext!!,
                true,
                "您已不是项目负责人，无法进行操作"
            )
            return
        }
        getLoadingDialog("正在修改", true)
        //编辑模式，直接调用更新项目接口
        if (findViewById<EditText>(R.id.et_name).editableText != null && findViewById<EditText>(R.id.et_name).editableText.toString().isNotEmpty() ) {
            var map = HashMap<String, String>()
            map["organizationId"] = companyId
            map["projectId"] = pro_bean!!.projectId
            if (findViewById<EditText>(R.id.et_desc).editableText != null) {
                map["projectDec"] = findViewById<EditText>(R.id.et_desc).editableText.toString()
            }
            map["projectName"] = findViewById<EditText>(R.id.et_name).editableText.toString()
            // No new upload in this session means the bean's current logo is sent unchanged.
            if (logo != "") {
                map["projectLogo"] = logo
            } else {
                map["projectLogo"] = pro_bean!!.projectLogo
            }
            // bindToLifecycle ties the request to this activity's lifecycle; ErrorTransformer
            // delivers failures to onError as ApiException.
            TaskService.editProgram(accessToken!!, map).compose(bindToLifecycle())
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(response: Any?) {
                        ToastUtil.show(mContext!!, "修改成功")
                        // Broadcast so screens showing the project list reload before this screen
                        // closes.
                        EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
                        finish()
                    }

                    override fun onError(ex: ApiException) {
                        ToastUtil.show(mContext!!, ex.message)
                        // Code 3001 adds a dialog that cannot be dismissed by tapping outside or
                        // back; its only button closes the screen.
                        if (ex.code==3001){
                            var dialog =
                                MyDialog(
                                    mContext!!,
                                    280,
                                    140,
                                    "您的权限状态异常，无法完成操作",
                                    true,
                                    false, 0
                                )
                            dialog.setBtnLeftText("好的")
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setCancelable(false)
                            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                                override fun clickLeftBtn() {
                                    finish()
                                }
                            })
                            dialog.show()
                        }
                    }

                    override fun onComplete() {
                        // Closes the "正在修改" loading dialog once the stream completes.
                        dismissDialog()
                    }
                })
        } else {
            ToastUtil.show(mContext!!, "请填写项目名称")
        }
    }

    private fun createProgram() {
        getLoadingDialog("正在创建", true)

        if (findViewById<EditText>(R.id.et_name).editableText != null && findViewById<EditText>(R.id.et_name).editableText.toString().isNotEmpty()) {
            var map = HashMap<String, String>()
            map["organizationId"] = companyId
            if (findViewById<EditText>(R.id.et_desc).editableText != null) {
                map["projectDec"] = findViewById<EditText>(R.id.et_desc).editableText.toString()
            }
            map["projectName"] = findViewById<EditText>(R.id.et_name).editableText.toString()
            // In create mode initView always sets a default logo, so this branch normally applies.
            if (logo != "") {
                //有logo时一并提交
                map["projectLogo"] = logo
            }
            TaskService.creatProgram(accessToken!!, map).compose(bindToLifecycle())
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<String>() {
                    override fun onNext(response: String?) {
                        // The response is the new project id and is stored before navigating, so
                        // the later joiner call and TaskActivity use it. A null response leaves
                        // the screen open with no navigation.
                        response?.let {
                            projectId = it
                            //创建项目成功
                            ARouter.getInstance()
                                .build("/addressbook/PersonSearchSelectList1")
                                .withString(
                                    "type",
                                    "CreateProgramSelectProjectJoiner"
                                )
                                .withString("companyId", companyId)
                                .navigation()
                        }
                    }

                    override fun onError(ex: ApiException) {
                        ToastUtil.show(mContext!!, ex.message)
                        if (ex.code==3001){
                            var dialog =
                                MyDialog(
                                    mContext!!,
                                    280,
                                    140,
                                    "您的权限状态异常，无法完成操作",
                                    true,
                                    false, 0
                                )
                            dialog.setBtnLeftText("好的")
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setCancelable(false)
                            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                                override fun clickLeftBtn() {
                                    finish()
                                }
                            })
                            dialog.show()
                        }
                    }

                    override fun onComplete() {
                        // Closes the "正在创建" loading dialog once the stream completes.
                        dismissDialog()
                    }
                })
        } else {
            ToastUtil.show(mContext!!, "请填写项目名称")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun translateMsgSuccess(event: EventBusEvent<ArrayList<String>>) {
        // The picker opened after creation answers with this code. An empty or null list skips the
        // server call and jumps straight on; otherwise the view model adds the joiners and its
        // success LiveData triggers successJump.
        when (event.code) {
            "selectproject_joinerlist" -> {
                //添加项目人员的回调
                event.data.let {
                    if (it.isNullOrEmpty()) {
                        successJump()
                    } else {
                        viewModel.addProjectJoiner(bindToLifecycle(), accessToken!!, it, projectId)
                    }
                }
            }
        }
    }

    /**
     * @Desc 删除项目确认弹窗
     */

    private fun showDelDialog() {
        // Uses the shared confirm layout centered on screen; confirm starts deletion, cancel only
        // closes it.
        var view = View.inflate(mContext!!, R.layout.dialog_common, null)
        var confirm = view.findViewById<TextView>(R.id.confirm_common)
        var cancle = view.findViewById<TextView>(R.id.cancle_common)
        val dialog = BottomDialogUtil.showBottomDialog2(mContext!!, view, Gravity.CENTER)
        confirm.setOnClickListener { _ ->
            deleteProgram()
            dialog.dismiss()
        }
        cancle.setOnClickListener { _ ->
            dialog.dismiss()
        }
    }

    //删除项目
    private fun deleteProgram() {
        getLoadingDialog("正在删除", true)
        // Reachable only through del_ceate, which initView shows only when a bean with identity 0
        // was passed, so pro_bean is set here.
        TaskService.returnRecycleProject(accessToken!!, pro_bean!!.projectId, 1)
            .compose(bindToLifecycle()).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onNext(response: Any?) {
                    ToastUtil.show(mContext!!, "删除成功")
                    EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
                    finish()
                }

                override fun onError(ex: ApiException) {
                    // The server's message is not shown; every failure gives the same fixed text.
                    ToastUtil.show(mContext!!, "删除失败，请稍后重试")
                }

                override fun onComplete() {
                    dismissDialog()
                }
            })
    }

    private fun getObservable() {
        // Each emission from the success LiveData ends the create flow; the error LiveData is
        // expected to carry a non-null message string.
        viewModel.addProjectJoinerObservable.observe(this) {
            successJump()
        }
        viewModel.addProjectJoinerErrorObservable.observe(this) {
            ToastUtil.show(mContext!!, it!!)
        }
    }

    private fun successJump() {
        // Reads the title from the name field at call time and finishes, so Back from TaskActivity
        // does not return to this form.
        EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
        val intent = Intent(this, TaskActivity::class.java)
        intent.putExtra("projectId", projectId)
        intent.putExtra("title", findViewById<EditText>(R.id.et_name).editableText.toString())
        intent.putExtra("companyId", companyId)
        startActivity(intent)
        finish()
    }

    /***************** 以下为上传图片 ******************/
    private fun dealIcon() {
        val view =
            View.inflate(mContext, R.layout.dialog_personicon_bottom_layout, null)
        // Bottom sheet offering camera, gallery or cancel; each button closes the sheet after
        // acting.
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        val takePicture = view.findViewById<TextView>(R.id.takePicture)
        val selectPicture = view.findViewById<TextView>(R.id.selectPicture)
        val dismissDialog = view.findViewById<TextView>(R.id.dismiss)
        takePicture.setOnClickListener {//拍照上传
            // Passing "takePhoto" asks the helper for the camera; the gallery button below uses
            // the default "".
            requestPhonePermission("takePhoto")
            dialog.dismiss()
        }
        selectPicture.setOnClickListener {//相册上传
            requestPhonePermission()
            dialog.dismiss()
        }
        dismissDialog.setOnClickListener {
            dialog.dismiss()
        }
    }

    //拍照或从相册选择图片
    @SuppressLint("CheckResult")
    private fun requestPhonePermission(takePhoto: String = "") {
        // The chosen image comes back through onActivityResult, which handles request code 3.
        PictureNewHelper.beforeSelectPhoto(this, takePhoto, true, 1)
    }


    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * Local path of the most recently picked image, kept only until it is uploaded.
     */
    private var path = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3, the image-picker result, is handled; other codes fall through to
        // the base class only.
        when (requestCode) {
            3 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val paths =
                        PictureNewHelper.afterSelectPhotoPaths(data)
                    if (paths.isNotEmpty()) {
                        // Only the first returned path is used, matching the single-image limit
                        // passed to beforeSelectPhoto.
                        path = paths[0]
                        if(isNotBlankAndEmpty(path)){
                            // On success the returned remote address replaces logo, so the next
                            // create or save submits it; the preview is redrawn with a corner
                            // radius of 6 instead of the 12 used elsewhere. On failure logo keeps
                            // its previous value.
                            FileUploadUtil.uploadFileRequest( "program",path,{
                                logo = it
                                ImageLoaderUtils.showRoundedImg(this,
                                    logo,
                                    findViewById<ImageView>(R.id.logo_creat), 6)
                            },{
                                ToastUtil.show(mContext!!,"上传失败")
                            },TosFileType.PRO)
                        }
                    }
                }
            }
        }
    }
}
