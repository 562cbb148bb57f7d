/*
 * Full-screen image viewer with a toolbar that pages through one or more pictures and offers save,
 * replace-picture or forward actions from a bottom dialog. The launch intent picks the source: a
 * single imgPath, a list of URLs, or an ImageTransMsgBean whose chat images arrive as JSON through
 * the IM route service. All three fill the shared imgList, which ImageAdapter reads directly, so
 * each change to it has to be followed by a pager refresh. currentPosition tracks the page on
 * screen, and the save and forward actions act on that page. A picture chosen through the replace
 * actions is uploaded and written to the company record, and for type org the new logo URL is
 * returned as the activity result on leaving.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ImageMsgBean
import com.norrarix.ddbeslibrary.bean.ImageTransMsgBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.ViewPagerFixed
import com.norrarix.ddbeslibrary.widget.photoUtil.photoview.PhotoView
import com.miravia.lib.cachedweb.LogUtil
import java.io.File
import timber.log.Timber

/**
 * The type extra decides behaviour: org enables logo replacement for managers and returns the new
 * logo on back, and imageMsg turns the second dialog row into forwarding. Any other value leaves
 * the dialog rows as the layout defines them.
 */
class WithToolBarImagePreviewActivity : MyUseBaseActivity() {

    override fun getContentViewResId(): Int = R.layout.activity_bbsimages

    private lateinit var mAdapter: ImageAdapter

    /**
     * Backing list of the pager; ImageAdapter keeps this same instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    val imgList = arrayListOf<ImageMsgBean>()

    /**
     * URLs from the imgList extra, copied into imgList once in initLogic.
     */
    private var imgUrlList = arrayListOf<String>()

    private var type = ""

    /**
     * Index of the page on screen. The page listener updates it, and the forward and save actions
     * read it, so it must stay within imgList.
     */
    private var currentPosition = 0

    /**
     * Non-blank only in single-picture mode; ImageAdapter also reads it to skip its large-image
     * size checks.
     */
    var imgPath = ""
        private set

    private var companyId = ""

    /**
     * Taken from the isManager extra; zero hides the take and select picture rows for type org.
     */
    private var permission = 0

    /**
     * When non-empty, showMsgList picks the starting page by matching this against each image's
     * cmdId instead of the message id.
     */
    private var cmdId = ""

    private var imageBean: ImageTransMsgBean? = null

    private var dialog: AlertDialog? = null

    /**
     * Set only after a successful logo change, so dealUpdateOrgLogo sends a result just in that
     * case.
     */
    private var isUpdateOrgLogo = false

    /**
     * Reads the launch extras before initLogic uses them. The blank and null checks keep each
     * field's default when an extra is missing, and a currentPosition extra of 0 simply leaves the
     * default 0.
     */
    override fun initImmersion() {
        setRightImage(R.drawable.icon_blackdotmore, this)
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("imgPath"))) {
                imgPath = intent.getStringExtra("imgPath") ?: ""
            }

            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))) {
                type = intent.getStringExtra("type") ?: ""
                if (type == "org") setPageTitle("团队LOGO")
                else setPageTitle("查看图片详情")
            } else {
                setPageTitle("查看图片详情")
            }

            if (intent.getStringArrayListExtra("imgList") != null) imgUrlList =
                intent.getStringArrayListExtra("imgList")!!

            if (intent.getIntExtra("currentPosition", 0) != 0) currentPosition =
                intent.getIntExtra("currentPosition", 0)

            if (intent.getIntExtra("isManager", 0) != 0) permission = intent.getIntExtra("isManager", 0)

            if (intent.getSerializableExtra("imageBean") != null){
                imageBean = intent.getSerializableExtra("imageBean") as ImageTransMsgBean
            }

            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId")))
                companyId = intent.getStringExtra("companyId") ?: ""

            cmdId = intent.getStringExtra("cmdId") ?: ""
        }

        showBackButton(R.drawable.back_grey) {
            onBackPressed()
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    /**
     * The adapter must exist before any of the three loaders refresh or reset it. If both imgPath
     * and the imgList extra are given, the list URLs are appended after the single picture. The
     * imageBean path is asynchronous, and when it returns it replaces imgList wholesale.
     */
    override fun initLogic() {
        mAdapter = ImageAdapter(imgList) {
            savePhoto()
        }
        findViewById<ViewPagerFixed>(R.id.view_pager).adapter = mAdapter

        if (StringUtils.isNotBlankAndEmpty(imgPath)) {
            currentPosition = 0
            showOnePicture(imgPath)
        }

        if (imageBean != null) {
            showMsgList()
        }

        if (imgUrlList.isNotEmpty()) setImageListAdapterData(imgUrlList)

        findViewById<ViewPagerFixed>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps currentPosition and the counter in step with swipes; for example, position 2
            // of 5 pictures shows 3/5.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                findViewById<TextView>(R.id.countTv).text = "${position + 1}/${imgList.size}"
                Timber.i("当前的图片" + imgList[position].url)
            }
        })
    }


    /**
     * Replaces the pager content with exactly one picture and resets the counter to 1/1.
     */
    private fun showOnePicture(url: String) {
        imgList.clear()
        imgList.add(ImageMsgBean(url = url))
        findViewById<ViewPagerFixed>(R.id.view_pager).currentItem = 0
        mAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.countTv).text = "1/${imgList.size}"
    }

    /**
     * Appends rather than clears. Setting the adapter again makes the pager rebuild its pages from
     * imgList before it jumps to currentPosition.
     */
    private fun setImageListAdapterData(list: ArrayList<String>) {
        for (url in list) {
            imgList.add(ImageMsgBean(url = url))
        }

        findViewById<ViewPagerFixed>(R.id.view_pager).adapter = mAdapter
        findViewById<ViewPagerFixed>(R.id.view_pager).currentItem = currentPosition
        findViewById<TextView>(R.id.countTv).text = "${currentPosition + 1}/${imgList.size}"
    }

    /**
     * Refresh used after the IM lookup, once imgList has been refilled and currentPosition may
     * have moved to the matched image.
     */
    private fun setImageAdapterData() {
        mAdapter.notifyDataSetChanged()

        findViewById<ViewPagerFixed>(R.id.view_pager).currentItem = currentPosition
        findViewById<TextView>(R.id.countTv).text = "${currentPosition + 1}/${imgList.size}"
    }

    /**
     * 1 when the dialog was opened by a long press on a picture, 0 when opened from the toolbar
     * button. For type org, a long press never offers the replace rows.
     */
    private var isLong = 0

    private fun savePhoto() {
        isLong = 1
        showSaveDialog()
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_right -> {
                isLong = 0
                showSaveDialog()
            }
        }
    }

    /**
     * Builds a new bottom dialog on each call and stores it in dialog so that the click handlers
     * can dismiss it. For org, the two replace rows show only when permission is non-zero and the
     * dialog came from the toolbar. For imageMsg, the take row is relabelled as forward and the
     * select row is hidden.
     */
    private fun showSaveDialog() {
        val view = View.inflate(mContext, R.layout.dialog_imagepreviewdeal_bottom_layout, null)
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)

        val savePhotoTv = view.findViewById<TextView>(R.id.savePhoto)
        val takePictureTv = view.findViewById<TextView>(R.id.takePicture)
        val selectPictureTv = view.findViewById<TextView>(R.id.selectPicture)

        val line1: View = view.findViewById(R.id.line1)
        val line2: View = view.findViewById(R.id.line2)

        if (type == "org") {
            if (permission == 0 || isLong == 1) {
                takePictureTv.visibility = View.GONE
                selectPictureTv.visibility = View.GONE
                line1.visibility = View.GONE
                line2.visibility = View.GONE
            } else {
                takePictureTv.visibility = View.VISIBLE
                selectPictureTv.visibility = View.VISIBLE
                line1.visibility = View.VISIBLE
                line2.visibility = View.VISIBLE
            }
        } else if (type == "imageMsg") {
            takePictureTv.visibility = View.VISIBLE
            line1.visibility = View.VISIBLE
            takePictureTv.text = "转发"
            savePhotoTv.text = "保存图片"

            selectPictureTv.visibility = View.GONE
            line2.visibility = View.GONE
        }

        // Save always targets the current page. The chain runs saveViewToFile, then the storage
        // permission request, then a Glide bitmap load of imgList[currentPosition], then the view
        // model's gallery save.
        savePhotoTv.setOnClickListener {
            dialog?.dismiss()
            // 指定了图片保存的文件夹
            val appDir = File(Environment.getExternalStorageDirectory().path + "/dalvirix")
            if (!appDir.exists()) {
                appDir.mkdir()
            }
            // 自定义图片名字
            val fileName = File(appDir, System.currentTimeMillis().toString()).name
            saveViewToFile(fileName)
        }

        // Outside imageMsg, both rows go through PictureNewHelper.beforeSelectPhoto, the take row
        // passing takePhoto as the path and the select row an empty one; the chosen file comes
        // back through onActivityResult.
        if (type != "imageMsg") {
            takePictureTv.setOnClickListener {
                dialog!!.dismiss()
                requestAddPicturePermission("takePhoto")
            }

            selectPictureTv.setOnClickListener {
                dialog!!.dismiss()
                requestAddPicturePermission()
            }
        } else {
            // Forwarding hands the current image's URL and its width and height, as floats, to the
            // IM route service.
            takePictureTv.setOnClickListener {
                dialog!!.dismiss()
                val imageMsgBean = imgList[currentPosition]
                val bundle = Bundle()
                bundle.putString("url", imageMsgBean.url)
                bundle.putFloat("width", imageMsgBean.w.toFloat())
                bundle.putFloat("height", imageMsgBean.h.toFloat())
                (ARouter.getInstance().build("/lib_im/service/im")
                        .navigation() as RouteServiceProvider)
                        .openPage("transImageMsg", bundle)
            }
        }

        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog!!.dismiss()
        }

        dialog?.show()
    }

    /**
     * The granted branch continues the save; the denied branch only shows a toast.
     */
    @SuppressLint("CheckResult")
    private fun requestSavePicturePermission(name: String) {
        PermissionUtils.requestPermissionActivity(this, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ), "存储权限", {
            downloadImageFile(name)
        }, {
            ToastUtil.show(mContext!!, "保存图片需要您授权读写权限")
        })
    }

    /**
     * Loads the current page's image as a full bitmap; only a successful load continues to
     * save2Gallery.
     */
    private fun downloadImageFile(name: String) {
        Glide.with(mContext!!)
                .asBitmap()
                .load(imgList[currentPosition].url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        save2Gallery(resource)
                    }
                })
    }

    /**
     * Activity-scoped view model, created lazily on first use in save2Gallery.
     */
    val vm by viewModels<ImagePreviewViewModel>()

    /**
     * Shows a loading dialog, which the view model's completion callback dismisses along with the
     * success toast.
     */
    private fun save2Gallery(bitmap: Bitmap) {

        this.getLoadingDialog("", false)
        vm.saveImage2Gallery(this, bitmap) {
            toast("保存到相册")
            dismissDialog()
        }
    }

    private fun saveViewToFile(name: String) {
        requestSavePicturePermission(name)
    }

    @SuppressLint("CheckResult")
    private fun requestAddPicturePermission(path: String = "") {
        PictureNewHelper.beforeSelectPhoto(this, path, true, 1)
    }

    /**
     * Only the first selected path is uploaded, as a LOGO file. A non-empty returned URL goes on
     * to showAddPictureResult, an empty one just closes the loading dialog, and a failure shows an
     * upload error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 3: request code of the photo selection started in requestAddPicturePermission
        if (resultCode == Activity.RESULT_OK && 3 == requestCode && data != null) {
            val selectList = PictureNewHelper.afterSelectPhotoPaths(data)
            if (selectList.isNotEmpty()) {
                val files = arrayListOf<String>()
                files.addAll(selectList)
                getLoadingDialog("", true)
                FileUploadUtil.uploadFileRequest("org", files[0], {
                    dismissDialog()
                    if (it.isNotEmpty()) {
                        showAddPictureResult(it)
                    }
                }, {
                    dismissDialog()
                    ToastUtil.show(mContext!!, "上传图片失败")
                }, TosFileType.LOGO)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Writes the uploaded URL as the logo of the company identified by companyId. On success,
     * isUpdateOrgLogo and showOnePicture(path) run before onBackPressed, so for type org
     * dealUpdateOrgLogo finds the new URL at imgList[0] and returns it. Errors only show the API
     * message and keep the activity open.
     */
    private fun showAddPictureResult(path: String) {
        val map = HashMap<String, String>()
        map["logo"] = path
        map["companyId"] = companyId
        AddressbookService.modifyCompany(accessToken ?: "", map)
                .compose(this.bindToLifecycle())
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(any: Any) {
                        ToastUtil.show(mContext!!, "修改团队头像成功")

                        isUpdateOrgLogo = true
                        currentPosition = 0
                        showOnePicture(path)

                        onBackPressed()
                    }

                    override fun onError(ex: ApiException) {
                        ToastUtil.show(mContext!!, ex.message)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * dealUpdateOrgLogo runs before super, which finishes the activity, so that the result is set
     * in time.
     */
    override fun onBackPressed() {
        dealUpdateOrgLogo()
        super.onBackPressed()
    }

    /**
     * 如果是团队头像的预览,传回logo
     */
    private fun dealUpdateOrgLogo() {
        if (type == "org" && isUpdateOrgLogo && imgList.isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("logo", imgList[0].url)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * 调用im组件方法,查找本地所有的图片并展示
     */
    @SuppressLint("CheckResult")
    private fun showMsgList() {
        // Asks the IM module for every locally stored image of the chat with targetId; the
        // callback receives them as a JSON array string.
        val bundle = Bundle()
        Timber.i("查看图片传入的该图片信息： targetId: ${imageBean?.targetId} , fileId(msgId): ${imageBean?.uuid} , cmdid: $cmdId")
        bundle.putString("userId", getUserId_2() ?: "")
        bundle.putString("targetId", imageBean?.targetId ?: "")

        (ARouter.getInstance().build("/lib_im/service/im")
                .navigation() as RouteServiceProvider)
                .openPageWithResult(this,"getImageMsgList",bundle){

                    Timber.i("tcp加载图片，数据库查找所有图片, json: $it")

                    // Anything not shaped like a JSON array is treated as no images and closes the
                    // viewer.
                    if (it.isBlank() || !it.startsWith("[") || !it.endsWith("]")) {
                        toastShort( "未找到图片信息")
                        finish()
                        return@openPageWithResult
                    }
                    val list: ArrayList<ImageMsgBean>? = GsonUtil.getList2(it, ImageMsgBean::class.java)
                    imgList.clear()

                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            Timber.i("cmdId:"+it.cmdId+", url:"+it.url)
                        }

                        // Picks the start page while copying. With a cmdId, the image whose cmdId
                        // matches is chosen. Otherwise a match of msgId, or of the URL file stem,
                        // against imageBean.uuid is chosen; for example, .../a/abc123.jpg gives
                        // abc123. Later matches overwrite earlier ones, and with no match
                        // currentPosition keeps its previous value.
                        for (i in list.indices) {
                            val url = list[i].url
                            var currentUrl = ""
                            if(cmdId != ""){
                                if(list[i].cmdId == cmdId)currentPosition = i
                            }else{
                                currentUrl = url.split("/").last().split(".")[0]
                                if(list[i].msgId == imageBean?.uuid)currentPosition = i
                                else if(currentUrl == (imageBean?.uuid ?: ""))currentPosition = i
                            }
                            imgList.add(list[i])
                        }
                    }

                    setImageAdapterData()
                }
    }

    /**
     * Builds one page per ImageMsgBean over the list it is given, which here is the activity's
     * imgList itself. A tap on any page closes the viewer, and a long press calls onLongClick,
     * which opens the save dialog.
     */
    inner class ImageAdapter(private val list: List<ImageMsgBean>,
                             val onLongClick: () -> Unit) : PagerAdapter() {

        private val MAX_SIZE = 2 shl 11 // 4096
        private val MAX_SCALE = 2 shl 2 // 8

        /**
         * instantiateItem returns the inflated page view itself, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * Each page holds both viewers. The PhotoView is shown by default, and the
         * SubsamplingScaleImageView is switched in only for very large or very elongated images.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageBean = list[position]
            val itemView = View.inflate(container.context, R.layout.item_big_picture, null)
            val photoView = itemView.findViewById<PhotoView>(R.id.iv_photo_view)
            val bigImageView = itemView.findViewById<SubsamplingScaleImageView>(R.id.sub_image_view)
            val itemPhotoView = itemView.findViewById<RelativeLayout>(R.id.item_big_picture)

            photoView.visibility = View.VISIBLE
            bigImageView.visibility = View.GONE
            bigImageView.maxScale = 10f

            if (list.isNotEmpty()) {
                if (StringUtils.isNotBlankAndEmpty(imageBean.url)) {
                    // In single-picture mode, and for a bean with a zero width or height, the size
                    // checks are skipped and the normal PhotoView is always used.
                    if (StringUtils.isNotBlankAndEmpty(imgPath) || imageBean.h == 0 || imageBean.w == 0) {
                        val options = RequestOptions.placeholderOf(R.drawable.bg_image_default)
                                .error(R.drawable.icon_image_error)
                                .centerInside()
                        ImageLoaderUtils.showImgWithOption(BaseApplication.getNorraRixContext(), imageBean.url, photoView, options)
                        photoView.setOnPhotoTapListener { view, x: Float, y: Float ->
                            finish()
                        }
                        photoView.setOnLongClickListener(object : View.OnLongClickListener {
                            override fun onLongClick(v: View?): Boolean {
                                onLongClick.invoke()
                                return true
                            }
                        })
                    } else {
                        // The zero checks above keep these integer divisions from dividing by
                        // zero. Integer division truncates: w 500 and h 4500 gives 9, above 8, so
                        // the large viewer is used; w 600 and h 4000 gives 6 with both sides under
                        // 4096, so the normal PhotoView is used.
                        if (imageBean.h >= MAX_SIZE || imageBean.h / imageBean.w > MAX_SCALE
                                || imageBean.w >= MAX_SIZE || imageBean.w / imageBean.h > MAX_SCALE) {
                            //大图控件
                            LogUtil.showLog("---执行-------伸缩控件--")
                            photoView.visibility = View.GONE
                            bigImageView.visibility = View.VISIBLE

                            // The large viewer reads from a local file path, so the image is
                            // downloaded as a File first. Its initial state uses the scale from
                            // Utils.getImageScale, centred on source point 0,0, with orientation
                            // 0.
                            Glide.with(container.context).load(imageBean.url).downloadOnly(object : SimpleTarget<File>() {
                                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                    val imageScale = Utils.getImageScale(container.context, resource.absolutePath)
                                    bigImageView.setImage(ImageSource.uri(resource.absolutePath), ImageViewState(imageScale, PointF(0F, 0F), 0))
                                }
                            })

                            bigImageView.setOnClickListener {
                                finish()
                            }
                            bigImageView.setOnLongClickListener(object : View.OnLongClickListener{
                                override fun onLongClick(p0: View?): Boolean {
                                    onLongClick.invoke()
                                    return true
                                }
                            })
                        } else {
                            //普通控件
                            LogUtil.showLog("---执行-------旧控件--")
                            val options = RequestOptions.placeholderOf(R.drawable.bg_image_default)
                                    .error(R.drawable.icon_image_error)
                                    .centerInside()
                            ImageLoaderUtils.showImgWithOption(BaseApplication.getNorraRixContext(), imageBean.url, photoView, options)

                            photoView.setOnPhotoTapListener { view, x: Float, y: Float ->
                                finish()
                            }

                            photoView.setOnLongClickListener {
                                onLongClick.invoke()
                                true
                            }
                        }
                    }
                }
            }

            container.addView(itemView)

            return itemView
        }

        /**
         * Removes the page view that instantiateItem added and returned.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

}
