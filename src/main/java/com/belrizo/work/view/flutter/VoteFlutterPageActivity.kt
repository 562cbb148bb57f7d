/*
 * Hosts the vote page and registers a WeChat API client when initLogic runs. The organization id
 * and department name arrive through ARouter-injected fields. An EventBus subscriber reacts to
 * organization dissolution or removal events: when the event names this organization and this
 * activity is in front, it shows a notice that cannot be dismissed except by its button, which
 * finishes the activity. Picture picker results in onActivityResult are checked against a
 * nine-picture limit and turned into local lists.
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
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.luck.picture.lib.PictureSelector
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.util.ArrayList
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoteFlutterPageActivity : MyUseBaseActivity() {
    private lateinit var api: IWXAPI

    /**
     * Count of pictures already held, added to the new selection for the limit check under request
     * code 3.
     */
    private var nowPicNum = 0
    /**
     * Placed first in the list built for request code 4, ahead of the picked path.
     */
    private var picIndex = 0

    /**
     * Filled by the generated ARouter injector and compared with the event data in orgDissolved.
     */
    @JvmField
    @Autowired
    var organizationId:String=""

    @JvmField
    @Autowired
    var depName:String=""

    override fun initView() {
        whiteStatusBarBlackFont()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orgDissolved(event: EventBusEvent<String>){
        if (event.code == "dissolved_org"
            || event.code == "event_leave_org") {
            // Instances that are not the current activity, compared by class name, show no dialog.
            if (BaseApplication.getCurrentActivity() == VoteFlutterPageActivity::class.java.name){
                // A blank organizationId or blank event data never matches, so no dialog appears.
                if (StringUtils.isNotBlankAndEmpty(event.data)
                    && StringUtils.isNotBlankAndEmpty(organizationId)
                    && event.data == organizationId) {//是同一个组织，进入组织解散提示
                    // The else branch covers "event_leave_org", since the outer check admits only
                    // the two codes.
                    var dialog = when (event.code) {
                        "dissolved_org" ->
                         MyDialog(
                            mContext!!, 0,
                            0, "该团队已解散", true,
                            false, 0
                        )
                        else ->
                        MyDialog(
                            mContext!!, 0,
                            0, "您已被请离该团队", true,
                            false, 0
                        )
                    }
                    dialog.setBtnLeftText("好的")
                    dialog.setCanceledOnTouchOutside(false)
                    // With cancel and outside-touch both disabled, the left button is the only
                    // exit, and it finishes the activity.
                    dialog.setCancelable(false)
                    dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener{
                        override fun clickLeftBtn() {
                            finish()
                        }
                    })
                    dialog.show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // photo paths picked through PictureNewHelper
                3 -> if (data != null) {
                    val selectList = PictureNewHelper.afterSelectPhotoPaths(data)
                    if (selectList.isNotEmpty()) {
                        // For example, with nowPicNum 7 and 3 newly picked paths, 7 + 3 = 10 > 9,
                        // so the toast shows and nothing is added.
                        if (nowPicNum + selectList.size > 9) {
                            ToastUtil.show(mContext!!, "最多添加9张图片")
                            return
                        }

                        var positionList = ArrayList<Any>()
                        positionList.addAll(selectList)

                    }
                }

                // single picture picked through PictureSelector
                4 -> {
                    if (data != null) {
                        val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                        val positionList = ArrayList<Any?>()
                        if (obtainMultipleResult.isNotEmpty()) {
                            // Only the first selected item is used, even if several come back.
                            val media = obtainMultipleResult[0]
                            val picPath: String?
                            picPath = if (media.isCompressed) {
                                Uri.fromFile(File(media.compressPath)).path!!
                            } else {
                                media.path
                            }
                            positionList.add(picIndex)
                            positionList.add(picPath)
                        }

                    }
                }
            }
        }
    }

    override fun initLogic() {
        //注册微信
        initWx()
    }

    /**
     * api is lateinit, so any access before initLogic calls this throws
     * UninitializedPropertyAccessException.
     */
    private fun initWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)
        api.registerApp(APP_ID_WX)

    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_flutter_test
    }

    override fun initImmersion() {

    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

}
