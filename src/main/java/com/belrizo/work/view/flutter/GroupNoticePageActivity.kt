/*
 * Hosts a page using layout activity_flutter_test, with no toolbar and a white status bar with
 * dark text. ARouter injects an organization id and a department name into it. During initLogic it
 * creates and registers a WeChat API handle. It listens on EventBus for dissolve or leave events
 * that match its organization and then shows a dialog that can only be closed by its button, which
 * finishes the page. Image picker results under request code 3 are checked against a nine-image
 * limit and turned into file paths.
 */
package com.belrizo.work.view.flutter

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupNoticePageActivity : MyUseBaseActivity() {
    private val CHANNEL = "dalvirix_channel"
    private val LOG_CHANNEL = "x_log"

    @JvmField
    @Autowired
    var organizationId = ""

    @JvmField
    @Autowired
    var depName = ""

    private var openUrl: String = ""
    /**
     * Count of images already held, added to each new selection for the nine-image cap.
     */
    private var nowPicNum: Int = 0

    /**
     * Set in initWx from initLogic; reading it before then throws.
     */
    private lateinit var api: IWXAPI

    override fun initView() {
        whiteStatusBarBlackFont()
    }

    override fun initLogic() {
        initWx()
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_flutter_test
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun orgDissolved(event: EventBusEvent<String>) {
        if (event.code == "dissolved_org" || event.code == "event_leave_org") {
            // Only reacts while BaseApplication.currentActivity holds this class's name, so an
            // instance not recorded as current ignores the event.
            if (BaseApplication.currentActivity == GroupNoticePageActivity::class.java.name) {
                // Both values must be non-blank, so a page opened without an organizationId never
                // matches an event.
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(organizationId)) {
                    if (event.data == organizationId) {
                        // The message says the team was dissolved for "dissolved_org", and that
                        // the user was removed for the leave event.
                        val toastContent = if (event.code == "dissolved_org") {
                            "该团队已解散"
                        } else {
                            "您已被请离该团队"
                        }
                        MyDialog(
                            mContext!!, 0, 0,
                            toastContent,
                            needBtnConfirm = true,
                            needBtnCancel = false,
                            bgResourceId = 0
                        ).apply {
                            setBtnLeftText("好的")
                            // Touching outside the dialog and cancel are both disabled, so the
                            // only exit is the button, which finishes the page.
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                            setBtnLeftListener(object : MyDialog.BtnLeftListener {
                                override fun clickLeftBtn() {
                                    finish()
                                }
                            })
                        }.show()
                    }
                }
            }

        }
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initImmersion() {

    }

    private fun initWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)
        // 将该app注册到微信
        api.registerApp(APP_ID_WX)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, and results with null data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 图片选择
            when (requestCode) {
                // Request code 3 is the image picker result; other codes fall through untouched.
                3 -> {
                    // onResult Callback
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    var imgArr:ArrayList<String> = arrayListOf()
                    if (selectList.isNotEmpty() && selectList.size > 0) {
                        // For example, with nowPicNum 7, picking 3 gives 10, which is over 9, so a
                        // toast is shown and nothing is added. Picking 2 gives 9, which is
                        // allowed.
                        val total = nowPicNum + selectList.size
                        if (total > 9) {
                            ToastUtil.show(mContext!!, "最多添加9张图片")
                            return
                        }
                        for (i in selectList.indices) {
                            // For a compressed item, including one that was cropped and then
                            // compressed, compressPath is used and normalized through a file Uri's
                            // path. Otherwise the item's original path is used.
                            val path: String = if (selectList[i].isCompressed) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                Uri.fromFile(File(selectList[i].compressPath)).path!!
                            } else {
                                // 原图地址
                                selectList[i].path
                            }
                            imgArr.add(path)
                        }
                    }
                }
            }
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }


}
