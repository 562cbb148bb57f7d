/*
 * Shows a received file's display name and, when "choose other app" is tapped, asks for storage
 * and phone-state permissions, then hands the file to any app that can view it. The path and name
 * arrive as intent extras read in initImmersion, and the click handler in initView acts only once
 * a path is set. openFile checks that the file exists and starts an ACTION_VIEW intent built by
 * generateCommonIntent. getUri picks a file URI or a FileProvider content URI depending on API
 * level.
 */
package com.dalvirix.library.im.imfile

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.R
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.File
import java.util.Locale

@Route(path = "/libim/FileDeatailActivity")
class FileDetailActivity:MyUseBaseActivity() {
    /**
     * Readable from outside but set only here; it stays empty when the "filePath" extra is blank
     * or missing, and then the open button does nothing.
     */
    var filePath = ""
        private set
    private var fileShowName = ""

    /**
     * Wildcard MIME type, so the system offers every app that handles ACTION_VIEW, whatever the
     * file's extension.
     */
    private val DATA_TYPE_ALL = "*/*"

    override fun getContentViewResId(): Int {
        return R.layout.activity_file_detail
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("文件详情")
        if(intent!=null){
            // Blank or missing extras keep the empty defaults, and the name TextView then keeps
            // its layout text.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("filePath"))) {
                filePath = intent.getStringExtra("filePath") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("fileShowName"))) {
                fileShowName = intent.getStringExtra("fileShowName") ?: ""
                findViewById<TextView>(R.id.fail_file_name_tv).text = fileShowName
            }
        }
    }


    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()

        findViewById<TextView>(R.id.choose_other_app).setOnClickListener {
            if(filePath.isNotBlank()) {
                Logger.i("----文件预览---", "--其他应用打开--filePath--" + filePath)
                playFileWithPermission(filePath)
            }

        }

    }

    private fun playFileWithPermission(filePath: String) {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE)
        // The first callback runs after the permissions are granted and opens the file; the second
        // runs on denial and only shows a toast.
        PermissionUtils.requestPermissionActivity(this, permissions, "预览文件权限", {
            openFile(filePath)
        }, {
            ToastUtil.show(this, "预览文件需要您授权相关权限")
        })
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getUri(intent: Intent, file: File): Uri {
        var uri: Uri? = null
        // Below API 24 a plain file URI is used. From 24 on, the URI comes from a FileProvider
        // whose authority is the package name plus ".fileProvider", and the read-grant flag lets
        // the receiving app read it.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file)
        } else {
            uri = FileProvider.getUriForFile(this,mContext!!.packageName+".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri
    }

    private fun openFile(filePath:String) {
        val file = File(filePath)
        // A moved or deleted file shows a toast and returns before any intent is built.
        if (!file.exists()) {
            ToastUtil.show(this, "打开失败，原因：文件已经被移动或者删除")
            return
        }
        /* 取得扩展名 */
        val end =
            file.name.substring(file.name.lastIndexOf(".") + 1, file.name.length).lowercase(Locale.getDefault())


        var intent: Intent
        intent = generateCommonIntent(filePath, DATA_TYPE_ALL)

        Logger.i("----验证文件预览---", "---openFile---")

        mContext!!.startActivity(intent)
    }

    private fun generateCommonIntent(path: String, type: String): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        val uri: Uri? = getUri(intent, File(path))
        intent.setDataAndType(uri, type)
        return intent
    }

}
