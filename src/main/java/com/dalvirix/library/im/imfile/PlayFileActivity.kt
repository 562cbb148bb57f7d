/*
 * Shows a local file inside this page using the Tencent TBS file reader. The intent extras supply
 * the file path, a display name and a stored name. Once the requested permissions are granted, the
 * extension of the stored name decides between opening the reader and showing a failure detail
 * view. The reader opens only after the container has been laid out, so it can use the container's
 * real height. It is torn down once through destroy(), which runs from onPause when the page is
 * finishing or from onDestroy.
 */
package com.dalvirix.library.im.imfile

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.library.im.R
import com.norrarix.library.im.databinding.ActivityPlayFileBinding
import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl

@Route(path = "/libim/PlayFileActivity")
class PlayFileActivity : MyUseBindingActivity<ActivityPlayFileBinding>() {

    private var filePath = ""
    private var fileName = ""
    private var fileShowName = ""
    private var needCopy = false
    /**
     * Set by the first destroy() call, so later calls skip the teardown and closeFileReader runs
     * only once.
     */
    private var isPageDestroyed = false
    /**
     * Only Bundle arguments are inspected; actionType and result are ignored.
     */
    val callBack =ITbsReaderCallback {
        actionType, args, result ->
            if (args is Bundle) {
                val bundle = args as Bundle?
                if (1 == bundle!!.getInt("typeId")) {  //监听事件 类型id 是1 代表 退出
                    finish()
                }
            }

    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("文件预览")
        intent?.run {
            // Each field keeps its empty default when its extra is blank or missing.
            if (getStringExtra("filePath").isNotBlankAndEmpty()){
                filePath = getStringExtra("filePath") ?: ""
            }
            if (getStringExtra("fileShowName").isNotBlankAndEmpty()){
                fileShowName = getStringExtra("fileShowName") ?: ""
                binding.titleLayout.text = fileShowName
            }
            if (getStringExtra("fileName").isNotBlankAndEmpty()){
                fileName = getStringExtra("fileName") ?: ""
            }
            // True whenever the two names differ, including when only one of them was supplied.
            needCopy = (fileShowName != fileName)
            // Without both a path and a stored name, nothing is loaded and the page stays empty.
            if (filePath.isNotBlank() && fileName.isNotBlank()){
                playFileWithPermission(filePath, fileName)
            }
        }
    }

    private fun playFileWithPermission(filePath:String,fileName:String){
        val permissionList = arrayOf(
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE
        )
        // If the permissions are denied, only a toast is shown and the page stays open with no
        // content.
        PermissionUtils.requestPermissionActivity(this,permissionList,"预览文件权限",{
            playFile(filePath,fileName)
        },{
            ToastUtil.show(this@PlayFileActivity,"预览文件需要您授权相关权限")
        })
    }

    /**
     * 播放文件
     */
    private fun playFile(filePath:String, fileName:String){
        //判断文件是否是支持的文件类型
        if (!TbsFileInterfaceImpl.canOpenFileExt(DealFileUtil.getFileExtension(fileName))) {
            //不支持预览的文件，展示文件详情
            DealFileUtil.showFailFileDetail(filePath,fileShowName)
            // Finishing here keeps an empty preview page from remaining behind the detail view.
            finish()
            return
        }
        val bundle = Bundle().apply {
            putString("filePath", filePath) //文件路径
            putString("fileExt", DealFileUtil.getFileExtension(fileName))  //文件后缀名
            // Passes a cache subfolder named "filedata" from DealFileUtil as the reader's
            // temporary directory.
            putString( "tempPath", DealFileUtil.getFileCachePath(this@PlayFileActivity,"filedata"))
        }
        // Posting waits for layout; called directly, the container's height could still be 0.
        binding.fileContentFl.post {
            val height = binding.fileContentFl.height
            //设置预览内容的高度
            bundle.putInt("set_content_view_height", height)
            TbsFileInterfaceImpl.getInstance().openFileReader(this@PlayFileActivity, bundle, callBack, binding.fileContentFl)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    /**
     * This can run twice, from onPause while finishing and again from onDestroy, so the flag
     * guards the teardown.
     */
    override fun destroy() {
        if (isPageDestroyed) {
            return
        }
        // 清除预览内容
        binding.fileContentFl.removeAllViews()
        TbsFileInterfaceImpl.getInstance().closeFileReader()
        isPageDestroyed = true
    }

    protected override fun onDestroy() {
        super.onDestroy()
        destroy()
    }

    protected override fun onPause() {
        super.onPause()
        // Tearing down here frees the reader as soon as the page starts finishing, rather than
        // waiting for onDestroy.
        if (isFinishing) {
            destroy()
        }
    }

    override fun getContentViewResId(): Int = R.layout.activity_play_file

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPlayFileBinding =
        ActivityPlayFileBinding.inflate(layoutInflater)

    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean {
        return true
    }

}
