/*
 * Runs a full-screen attendance camera with a time, date and address watermark overlay that
 * refreshes every second. The user takes a snapshot, reviews it, then retakes or confirms;
 * confirming saves a watermarked file and returns its path as "imagePath". Two containers
 * alternate: cameraContainCl holds the live camera and cameraPreviewContainLl holds the captured
 * bitmap. showCamera and showPreview swap these containers and open or close the camera to match.
 * A capture stores srcBitmap and externalName for saveShotImage, and a retake clears both. The
 * address comes from the launching intent's "address" extra.
 */
package com.belrizo.work.view.attend.record

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imfile.watermarkutil.WaterMaskUtil
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.R
import com.belrizo.work.databinding.ActivityAttendanceCameraBinding
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.filter.Filters
import java.io.File

class AttendanceCameraActivity : MyUseBindingActivity<ActivityAttendanceCameraBinding>() {
    override fun getContentViewResId(): Int {
        return R.layout.activity_attendance_camera
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceCameraBinding {
        return ActivityAttendanceCameraBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return false
    }

    // 每秒刷新一次水印时间
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        // Message 0 re-enters initWaterShow, which posts the next message, so updates continue
        // until onDestroy clears the handler.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    initWaterShow()
                }
            }
        }
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()

        // If the extra is missing, this stays null and both address views show no text.
        intentAddress = intent.getStringExtra("address")
    }

    /**
     * Camera listeners and settings are applied before the preview buttons are wired and the
     * watermark loop starts.
     */
    override fun initView() {
        initCamera()
        initPreview()
        initWaterShow()
    }

    override fun initLogic() {
        super.initLogic()
        binding.cameraBackIv.setOnClickListener(this)
    }

    /**
     * Writes the same strings to the live overlay and the review overlay. Both keep ticking while
     * a shot is reviewed, and the saved image gets its own timestamp in saveShotImage.
     */
    private fun initWaterShow() {
        val time = System.currentTimeMillis()
        val timeStr = XUtil.turnToTimeStr(time,"HH:mm:ss")
        val dateStr = XUtil.turnToTimeStr(time,"yyyy年MM月dd日")
        binding.cameraTimeOneTv.text = timeStr
        binding.cameraTimeTwoTv.text = dateStr
        binding.cameraAddressTv.text = intentAddress

        binding.cameraPreviewTimeOneTv.text = timeStr
        binding.cameraPreviewTimeTwoTv.text = dateStr
        binding.cameraPreviewAddressTv.text = intentAddress

        // Each call posts one delayed message, so initView starts a single chain of updates one
        // second apart.
        val message = Message.obtain()
        message.what = 0
        mHandler.sendMessageDelayed(message, 1000)
    }

    private var intentAddress:String ?= null
    private val allFilters = Filters.values()

    private fun initCamera() {
        // The screen starts in live camera mode.
        binding.cameraContainCl.visibility = View.VISIBLE
        binding.cameraPreviewContainLl.visibility = View.GONE

        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                Loggerr.i("窗口相机", "==相机打开了====")
            }

            override fun onCameraClosed() {
                super.onCameraClosed()
                Loggerr.i("窗口相机", "==相机关闭了====")
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
            }

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)

                // Pictures delivered while a video is recording are ignored.
                if (binding.cameraView.isTakingVideo) {
                    return
                }
                Loggerr.i("窗口相机结果", "==result.data.size==${result.data.size}====")
                Loggerr.i("窗口相机结果", "==result.facing==${result.facing.name}====")
                Loggerr.i("窗口相机结果", "==result.name==${result.format.name}====")
                Loggerr.i("窗口相机结果", "==result.isSnapshot==${result.isSnapshot}====")
                Loggerr.i("窗口相机结果", "==result.size==${result.size}====")
                // The bitmap is decoded asynchronously. Its callback switches to review mode,
                // shows the bitmap and keeps it with the format name for saving.
                result.toBitmap {
                    showPreview()
                    binding.cameraPreviewIv.setImageBitmap(it)
                    srcBitmap = it
                    // The format name becomes the file extension. For example, JPEG produces
                    // "<millis>.JPEG" in saveShotImage.
                    externalName = result.format.name
                }
            }
        })
        binding.cameraView.mode = Mode.PICTURE

        // The take button refuses to shoot unless the preview is GL_SURFACE, so this setting and
        // that check must agree.
        binding.cameraView.preview = Preview.GL_SURFACE
        binding.cameraTakeIv.setOnClickListener(this)

        //默认采用前置摄像头
        binding.cameraView.facing = Facing.FRONT
        // Facing is read back after being set to FRONT. If it still reports back, ignoring case,
        // toggleFacing switches it.
        val isface = binding.cameraView.facing.name
        Logger.i("窗口相机", "==isface==${isface}====")
        if (isface.equals("back", true)) {
            binding.cameraView.toggleFacing()
        }
        binding.cameraToggleIv.setOnClickListener(this)

        //取消闪光灯
        binding.cameraView.flash = Flash.OFF
        binding.cameraFlashIv.setImageResource(R.drawable.ic_camera_no_flash)
        // The flash state starts off, matching the no-flash icon.
        flashIsOpen = false
        binding.cameraFlashIv.setOnClickListener(this)
    }

    private fun initPreview() {
        binding.cameraRetakeTv.setOnClickListener(this)
        binding.cameraConfirmTv.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The camera reopens only in live mode, so returning while a shot is under review keeps
        // the camera closed.
        if (binding.cameraContainCl.visibility == View.VISIBLE) {
            openCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        closeCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        closeCamera()
        binding.cameraView.destroy()
        // Clearing the handler stops pending watermark ticks and any delayed flash snapshot from
        // running after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.camera_back_iv -> finish()
            R.id.camera_retake_tv -> { //重新拍摄
                showCamera()
                srcBitmap = null
                externalName = null
            }
            R.id.camera_confirm_tv -> { //确定
                // When nothing was saved, the extra is an empty string but the result is still
                // RESULT_OK.
                val file = saveShotImage(this@AttendanceCameraActivity,srcBitmap,externalName)
                val intent = Intent()
                intent.putExtra("imagePath",file?.absolutePath ?: "")
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            R.id.camera_take_iv -> { //拍摄
                // 拍摄之前，做一些校验
                if (binding.cameraView.isTakingPicture) {
                    // A second capture is rejected while one is still in progress.
                    Logger.i("点击拍照","===失败1===")
                    return
                }
                if (binding.cameraView.preview != Preview.GL_SURFACE) {
                    Logger.i("点击拍照","===失败2===")
                    return
                }

                //拍摄
                if (flashIsOpen){
                    // With flash enabled, the code requests autofocus at (0, 0) and takes the
                    // snapshot 600 ms later.
                    binding.cameraView.flash = Flash.ON
                    binding.cameraView.startAutoFocus(0f,0f)
                    mHandler.postDelayed({
                        // 截取当前相机帧数据生成新图片
                        Logger.i("点击拍照","===成功===")
                        binding.cameraView.takePictureSnapshot()
                    }, 600)
                }else{
                    Logger.i("点击拍照","===成功===")
                    binding.cameraView.flash = Flash.OFF
                    // 截取当前相机帧数据生成新图片
                    binding.cameraView.takePictureSnapshot()
                }
            }
            R.id.camera_flash_iv -> { //闪光灯
                if (flashIsOpen){
                    flashIsOpen = false
                    binding.cameraView.flash = Flash.OFF
                    binding.cameraFlashIv.setImageResource(R.drawable.ic_camera_no_flash)
                    ToastUtil.show(this@AttendanceCameraActivity, "闪光灯关闭")
                }else{
                    PermissionUtils.requestPermissionActivity(this@AttendanceCameraActivity,
                        arrayOf(Manifest.permission.FLASHLIGHT),"闪光灯权限",{
                        // Flash turns on only after the FLASHLIGHT permission is granted; on
                        // denial flashIsOpen stays false.
                        flashIsOpen = true
                        binding.cameraView.flash = Flash.ON
                        binding.cameraFlashIv.setImageResource(R.drawable.ic_camera_flash)
                        ToastUtil.show(this@AttendanceCameraActivity, "闪光灯打开")
                    },{
                        errorLists->
                        Toast.makeText(this@AttendanceCameraActivity, "闪光灯权限被拒绝", Toast.LENGTH_SHORT).show()
                    },preTips = "需要您同意使用闪光灯权限")
                }
            }
            R.id.camera_toggle_iv -> { //反转
                // The camera switches sides only when no capture is running.
                if (!binding.cameraView.isTakingPicture && !binding.cameraView.isTakingVideo) {
                    binding.cameraView.toggleFacing()
                }
            }
        }
    }

    private var flashIsOpen = false

    private var srcBitmap: Bitmap? = null
    private var externalName:String?= null
    private fun saveShotImage(context: Context, sourceBitmap: Bitmap?,sourceExternalName:String?): File? {
        // The "attendtags" cache folder is deleted before the inputs are checked, so even a
        // confirm without a picture clears earlier files.
        val folderFile = DealFileUtil.getFileCachePath(context, "attendtags")
        DealFileUtil.deleteFolder(folderFile)

        if (sourceBitmap == null || sourceExternalName == null){
            return null
        }
        val time = System.currentTimeMillis()
        // The watermark uses the time of confirmation, not the time of capture.
        val waterBitmap = WaterMaskUtil.saveWaterMask(this,0,
            sourceBitmap,
            XUtil.turnToTimeStr(time,"HH:mm:ss"),
            XUtil.turnToTimeStr(time,"yyyy年MM月dd日"),
            intentAddress
            )

        val newName = "${System.currentTimeMillis()}.${sourceExternalName}"
        Loggerr.i("窗口相机结果", "==newName==${newName}====")
        val toFile = DealFileUtil.saveBitmap(this@AttendanceCameraActivity, waterBitmap, newName, "attendtags")
        Loggerr.i("窗口相机结果", "==file.absolutePath==${toFile?.absolutePath}====")
        return toFile
    }

    /**
     * Returns to live mode and reopens the camera.
     */
    private fun showCamera(){
        binding.cameraContainCl.visibility = View.VISIBLE
        binding.cameraPreviewContainLl.visibility = View.GONE
        openCamera()
    }

    /**
     * Enters review mode and closes the camera, so onPause and onResume leave it closed.
     */
    private fun showPreview(){
        binding.cameraContainCl.visibility = View.GONE
        binding.cameraPreviewContainLl.visibility = View.VISIBLE
        closeCamera()
    }

    private fun closeCamera(){
        // The isOpened guards make repeated open and close calls harmless.
        if (binding.cameraView.isOpened) binding.cameraView.close()
    }

    private fun openCamera(){
        if (!binding.cameraView.isOpened) binding.cameraView.open()
    }

}
