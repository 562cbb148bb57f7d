/*
 * Shows images full screen in a swipeable ViewPager, filled from one of three intent sources: a
 * single path, a list of URLs, or a list of chat image messages fetched as JSON through a routed
 * IM service. initImmersion reads the extras into fields, and initLogic builds the adapter and
 * picks the source. A page listener then keeps currentPosition and the counter text in step. The
 * shared imgList and currentPosition drive the adapter, the counter, saving and forwarding. A
 * bottom dialog, opened from the toolbar icon or a long press, offers saving to the gallery,
 * forwarding in "imageMsg" mode, or picking and uploading a new team logo, which is handed back as
 * the activity result when the screen closes.
 */
package com.norrarix.message.view.preview

import android.view.LayoutInflater
import com.bumptech.glide.request.RequestOptions
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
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
import com.norrarix.ddbeslibrary.widget.photoUtil.photoview.PhotoView
import com.norrarix.message.databinding.ActivityBbsimagesBinding
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import timber.log.Timber
import java.io.File

class ImagePreviewActivity @JvmOverloads constructor(private val contentViewResId: Int = R.layout.activity_bbsimages) :
    MyUseBindingActivity<ActivityBbsimagesBinding>() {

    override fun getContentViewResId(): Int = contentViewResId

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityBbsimagesBinding =
        ActivityBbsimagesBinding.inflate(layoutInflater)

    /**
     * Backing list handed by reference to ImageAdapter, so getCount follows its size;
     * showOnePicture and showMsgList clear it, while setImageListAdapterData appends to it.
     */
    val imgList = ArrayList<ImageMsgBean>()
    /**
     * Index of the page on screen; it is set from the intent, by showMsgList's match, or by
     * onPageSelected, and save and forward read imgList at this index.
     */
    private var currentPosition = 0

    private lateinit var mAdapter: ImageAdapter
    private var imageBean: ImageTransMsgBean? = null

    private var imgUrlList = ArrayList<String>()
    private var imgPath: String = ""
    /**
     * Copied from the "isManager" extra; in "org" mode 0 hides the change-logo options in the
     * dialog.
     */
    private var permission = 0
    private var companyId: String = ""
    private var type: String = ""
    /**
     * Set only after modifyCompany succeeds; dealUpdateOrgLogo needs it before it returns a
     * result.
     */
    private var isUpdateOrgLogo = false
    private var dialog: AlertDialog? = null
    /**
     * Set to 1 by a long press and back to 0 by the menu button. In org mode 1 hides the
     * change-logo options so that only saving is offered.
     */
    private var isLong = 0

    /**
     * Becomes "" when the intent lacks the extra, so showMsgList then falls back to matching by
     * message id or file name.
     */
    private var cmdId: String? = null

    val vm: ImagePreviewViewModel by viewModels()

    override fun openArouterReceive(): Boolean = false

    /**
     * Copies the intent extras into fields; initLogic uses these fields to choose the image
     * source.
     */
    override fun initImmersion() {
        setRightImage(R.drawable.icon_blackdotmore, this)
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("imgPath"))) {
                imgPath = it.getStringExtra("imgPath") ?: ""
            }

            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("type"))) {
                type = it.getStringExtra("type") ?: ""
                if (type == "org") {
                    setPageTitle("团队LOGO")
                } else {
                    setPageTitle("查看图片详情")
                }
            } else {
                setPageTitle("查看图片详情")
            }

            if (it.getStringArrayListExtra("imgList") != null) imgUrlList =
                it.getStringArrayListExtra("imgList")!!
            // The non-zero guards mean an absent extra and an explicit 0 both leave the default 0.
            if (it.getIntExtra("currentPosition", 0) != 0) {
                currentPosition = it.getIntExtra("currentPosition", 0)
            }
            if (it.getIntExtra("isManager", 0) != 0) {
                permission = it.getIntExtra("isManager", 0)
            }

            // A non-null imageBean makes initLogic load the conversation's image list through
            // showMsgList.
            if (it.getSerializableExtra("imageBean") != null) {
                imageBean = it.getSerializableExtra("imageBean") as ImageTransMsgBean
            }

            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyId"))) {
                companyId = it.getStringExtra("companyId") ?: ""
            }

            cmdId = it.getStringExtra("cmdId") ?: ""
        }

        super.showBackButton(R.drawable.back_grey) {
            onBackPressed()
        }
    }

    override fun showToolBar(): Boolean = true

    override fun initView() {
        whiteStatusBarBlackFont()
        super.showToolBarLine()
    }

    /**
     * The adapter gets ::savePhoto, so a long press on any page opens the dialog with isLong = 1.
     * The sources run in order: imgPath, then the asynchronous message list, then the URL list.
     * The message list clears imgList when its callback arrives.
     */
    override fun initLogic() {
        mAdapter = ImageAdapter(imgList, ::savePhoto)
        binding.viewPager.adapter = mAdapter
        if (StringUtils.isNotBlankAndEmpty(imgPath)) {
            currentPosition = 0
            showOnePicture(imgPath)
        }

        if (imageBean != null) {
            showMsgList()
        }
        if (imgUrlList.isNotEmpty()) {
            setImageListAdapterData(imgUrlList)
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The counter is 1-based, for example position 2 of 5 images shows "3/5".
            override fun onPageSelected(position: Int) {
                currentPosition = position
                val index = "${position + 1}/${imgList.size}"
                binding.countTv.text = index
                Timber.i("当前的图片" + imgList[position].url)
            }
        })
    }

    /**
     * Replaces the whole list with one entry and jumps to page 0, so the counter reads "1/1";
     * showAddPictureResult reuses this to show a new logo.
     */
    private fun showOnePicture(imgPath: String) {
        imgList.clear()
        imgList.add(ImageMsgBean(url = imgPath))
        binding.viewPager.currentItem = 0
        mAdapter.notifyDataSetChanged()
        binding.countTv.text = "1/${imgList.size}"
    }

    /**
     * Appends rather than replaces, then reattaches the adapter so the pager rebuilds its pages.
     * Example: three URLs with currentPosition 1 show the second image and "2/3".
     */
    private fun setImageListAdapterData(imgUrlList: ArrayList<String>) {
        imgUrlList.forEach {
            imgList.add(ImageMsgBean(url = it))
        }
        binding.viewPager.adapter = mAdapter
        binding.viewPager.currentItem = currentPosition
        binding.countTv.text = "${currentPosition + 1}/${imgList.size}"
    }

    /**
     * Used after the asynchronous message lookup, once imgList and currentPosition are both set.
     */
    private fun setImageAdapterData() {
        mAdapter.notifyDataSetChanged()
        binding.viewPager.currentItem = currentPosition
        binding.countTv.text = "${currentPosition + 1}/${imgList.size}"
    }

    /**
     * Loads the locally cached preview for the item's file id if it exists. Otherwise the view
     * model fetches it, and its callback loads the same cache path. A null file id is passed as
     * "".
     */
    private fun showOriginImg(item: ImageMsgBean, photoView: PhotoView) {
        val cacheUrl = FileThumbUtil.getLocalPreviewUrl(this@ImagePreviewActivity, item.filedId ?: "")
        if (FileThumbUtil.previewExist(this@ImagePreviewActivity, item.filedId ?: "")) {
            ImageLoaderUtils.showImgWithOption(
                this@ImagePreviewActivity,
                cacheUrl,
                photoView,
                options
            )
        } else {
            vm.fetchSinglePreviewImage(this@ImagePreviewActivity, item.filedId ?: "") {
                ImageLoaderUtils.showImgWithOption(
                    this@ImagePreviewActivity,
                    cacheUrl,
                    photoView,
                    options
                )
            }
        }
    }

    /**
     * Builds one page per list entry. onLongClick is called from every page's long press.
     */
    inner class ImageAdapter(
        private val list: List<ImageMsgBean>,
        private val onLongClick: () -> Unit,
    ) : PagerAdapter() {

        /**
         * instantiateItem returns the page view itself as the key, so the pager matches a view to
         * its page by equality with that key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * Inflates a fresh page each time. The PhotoView is shown and the
         * SubsamplingScaleImageView is kept hidden, with its maximum scale set to 10.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = list[position]
            val view = View.inflate(container.context, R.layout.item_big_picture, null)
            val iv_photo_view = view.findViewById<PhotoView>(R.id.iv_photo_view)
            val subimageview = view.findViewById<SubsamplingScaleImageView>(R.id.sub_image_view)
            val item_big_picture = view.findViewById<RelativeLayout>(R.id.item_big_picture)
            iv_photo_view.visibility = View.VISIBLE
            subimageview.visibility = View.GONE
            subimageview.maxScale = 10f
            // Only items whose width and height are both non-zero get the show-original handler
            // and the cached preview load. Other pages load their URL directly.
            if (item.w != 0 && item.h != 0) {
                val showOriginBtn = view.findViewById<TextView>(R.id.showOriginBtn)
                // Tapping loads the cached preview for this page and hides the button, leaving its
                // space in the layout.
                showOriginBtn.setOnClickListener {
                    showOriginImg(item, iv_photo_view)
                    showOriginBtn.visibility = View.INVISIBLE
                }
                // Items already flagged as original skip the button step and go straight to the
                // cached preview.
                if (item.isOrigin == true) {
                    showOriginImg(item, iv_photo_view)
                } else {
                    // The same cache-or-fetch steps as showOriginImg, written out inline.
                    val cacheUrl = FileThumbUtil.getLocalPreviewUrl(
                        this@ImagePreviewActivity,
                        item.filedId ?: ""
                    )
                    if (FileThumbUtil.previewExist(
                            this@ImagePreviewActivity,
                            item.filedId ?: ""
                        )
                    ) {
                        ImageLoaderUtils.showImgWithOption(
                            this@ImagePreviewActivity,
                            cacheUrl,
                            iv_photo_view,
                            options
                        )
                    } else {
                        vm.fetchSinglePreviewImage(this@ImagePreviewActivity, item.filedId ?: "") {
                            ImageLoaderUtils.showImgWithOption(
                                this@ImagePreviewActivity,
                                cacheUrl,
                                iv_photo_view,
                                options
                            )
                        }
                    }
                }
            } else {
                ImageLoaderUtils.showImgWithOption(
                    this@ImagePreviewActivity,
                    item.url,
                    iv_photo_view,
                    options
                )
            }
            // Returning true consumes the long press, so no further click handling runs after the
            // dialog opens.
            iv_photo_view.setOnLongClickListener {
                onLongClick()
                true
            }
            // The view added here is the object destroyItem later removes from the same container.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            // The toolbar icon set in initImmersion resets isLong, so an org manager opening the
            // menu sees the change-logo options.
            R.id.iv_right -> {
                isLong = 0
                showSaveDialog()
            }
        }
    }

    private fun savePhoto() {
        // Marks the dialog as opened by a long press before building it.
        isLong = 1

        showSaveDialog()
    }

    /**
     * Inflates a new dialog view each time and keeps the dialog in the field the handlers dismiss.
     * In "org" mode a non-manager, or any long press, sees only save and cancel. A manager using
     * the menu also gets the select-picture entry, because takePicture was already hidden above.
     */
    private fun showSaveDialog() {
        val saveDialogView =
            View.inflate(mContext, R.layout.dialog_imagepreviewdeal_bottom_layout, null)
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, saveDialogView, Gravity.BOTTOM)
        val savePhoto = saveDialogView.findViewById<TextView>(R.id.savePhoto)
        val takePicture = saveDialogView.findViewById<TextView>(R.id.takePicture)
        takePicture.visibility = View.GONE
        val selectPicture = saveDialogView.findViewById<TextView>(R.id.selectPicture)
        val line1 = saveDialogView.findViewById<View>(R.id.line1)
        val line2 = saveDialogView.findViewById<View>(R.id.line2)

        if (type == "org") {
            if (permission == 0 || isLong == 1) {
                takePicture.visibility = View.GONE
                selectPicture.visibility = View.GONE
                line1.visibility = View.GONE
                line2.visibility = View.GONE
            } else line1.visibility = View.VISIBLE
        } else if (type == "imageMsg") {
            line1.visibility = View.VISIBLE
            takePicture.text = "转发"
            savePhoto.text = "保存图片"
            selectPicture.visibility = View.GONE
            line2.visibility = View.GONE
        }

        // Builds a timestamp-based name under external storage and passes it on. The save then
        // runs through the permission request, the Glide download and the view model's gallery
        // write.
        savePhoto.setOnClickListener {
            dialog?.dismiss()
            val dirName = "${Environment.getExternalStorageDirectory().path}/dalvirix"
            val dir = File(dirName)
            if (!dir.exists()) dir.mkdir()
            val path = File(dir, "${System.currentTimeMillis()}").name
            saveViewToFile(path)
        }

        if (type == "imageMsg") {
            // Forwards the current page: its URL and size go in a Bundle to the IM route service's
            // "transImageMsg" page.
            takePicture.setOnClickListener {
                dialog!!.dismiss()
                val item = imgList[currentPosition]
                val bundle = Bundle().apply {
                    putString("url", item.url)
                    putFloat("width", item.w.toFloat())
                    putFloat("height", item.h.toFloat())
                }
                val navigation =
                    (ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider)
                navigation.openPage("transImageMsg", bundle)
            }
        } else {
            // Every type other than "imageMsg", "org" included, wires both entries to the
            // single-image picker. The camera entry passes "takePhoto", and the gallery entry
            // passes the default "".
            takePicture.setOnClickListener {
                dialog!!.dismiss()
                requestAddPicturePermission("takePhoto")
            }
            selectPicture.setOnClickListener {
                dialog!!.dismiss()
                requestAddPicturePermission()
            }
        }
        saveDialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        dialog?.show()
    }


    @SuppressLint("CheckResult")
    private fun requestSavePicturePermission(filePath: String) {
        // Asks only for READ_EXTERNAL_STORAGE; when it is granted the download starts, and when it
        // is refused a toast explains why.
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        PermissionUtils.requestPermissionActivity(
            this@ImagePreviewActivity,
            permissions,
            "存储权限",
            {
                downloadImageFile(filePath)
            }, {
                ToastUtil.show(mContext!!, "保存图片需要您授权读取权限")
            })
    }

    /**
     * Loads the current page's URL as a Bitmap. onResourceReady hands it to save2Gallery.
     * onLoadCleared has nothing to release, because the bitmap is not kept in a view.
     */
    private fun downloadImageFile(fileName: String) {
        Glide.with(mContext!!)
            .asBitmap()
            .load(imgList[currentPosition].url)
            .into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?

                ) {
                    save2Gallery(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
    }

    /**
     * The loading dialog stays up until the view model's completion callback shows the toast and
     * dismisses it.
     */
    private fun save2Gallery(resource: Bitmap) {
        getLoadingDialog("", false)
        vm.saveImage2Gallery(this@ImagePreviewActivity, resource) {
            toast("保存到相册")
            dismissDialog()
        }
    }

    private fun saveViewToFile(filePath: String) {
        requestSavePicturePermission(filePath)
    }

    @SuppressLint("CheckResult")
    private fun requestAddPicturePermission(str: String = "") {
        PictureNewHelper.beforeSelectPhoto(
            this,
            str,
            maxSelectNum = 1
        )
    }

    /**
     * Only requestCode 3 with RESULT_OK and data is handled. The first picked path is uploaded
     * under "org" as a LOGO file. An empty returned path only closes the loading dialog, and a
     * failure shows a toast. super is called for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                3 -> {
                    // 图片选择结果回调
                    val selectList = PictureNewHelper.afterSelectPhotoPaths(data)
                    if (selectList.isNotEmpty()) {
                        val localPathList = arrayListOf<String>()
                        localPathList.addAll(selectList)
                        getLoadingDialog("", true)

                        FileUploadUtil.uploadFileRequest("org", localPathList[0],
                            { path ->
                                dismissDialog()
                                if (path.isNotEmpty()) {
                                    showAddPictureResult(path)
                                }
                            }, { dismissDialog();toast("上传图片失败") }, TosFileType.LOGO)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sends the uploaded path and companyId to modifyCompany, bound to the activity lifecycle. On
     * success it sets isUpdateOrgLogo, shows the new logo as the only page and calls
     * onBackPressed, which returns the logo and closes the screen.
     */
    private fun showAddPictureResult(path: String) {
        val paramMap = HashMap<String, String>()
        paramMap["logo"] = path
        paramMap["companyId"] = companyId
        AddressbookService.modifyCompany(accessToken, paramMap).compose(bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any?>() {
                override fun onError(ex: ApiException) {
                    ToastUtil.show(mContext!!, ex.message)
                }

                override fun onComplete() {
                }

                override fun onNext(t: Any?) {
                    ToastUtil.show(mContext!!, "修改团队头像成功")
                    isUpdateOrgLogo = true
                    currentPosition = 0
                    showOnePicture(path)
                    onBackPressed()
                }
            })
    }

    /**
     * The result has to be set before super finishes the activity, so dealUpdateOrgLogo runs
     * first.
     */
    override fun onBackPressed() {
        dealUpdateOrgLogo()
        super.onBackPressed()
    }

    /**
     * imgList[0] holds the new logo path because showOnePicture replaced the list after the
     * upload.
     */
    private fun dealUpdateOrgLogo() {
        if (type == "org" && isUpdateOrgLogo && imgList.isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("logo", imgList[0].url)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    @SuppressLint("CheckResult")
    private fun showMsgList() {
        val bundle = Bundle()
        Timber.i("查看图片传入的该图片信息： targetId: " + imageBean?.targetId + " , fileId(msgId): " + imageBean?.uuid + " , cmdid: " + cmdId)
        bundle.putString("userId", userId_2 ?: "")
        bundle.putString("targetId", imageBean?.targetId ?: "")
        val navigation =
            (ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider)
        navigation.openPageWithResult(this@ImagePreviewActivity, "getImageMsgList", bundle) {
            Timber.i("tcp加载图片，数据库查找所有图片, json: $it")
            if (it.isNotBlank() && it.startsWith("[") && it.endsWith("]")) {
                val list: ArrayList<ImageMsgBean>? = GsonUtil.getList2(it, ImageMsgBean::class.java)
                imgList.clear()
                if (!list.isNullOrEmpty()) {
                    for (i in list.indices) {
                        // A non-empty cmdId is the only key used. Otherwise an entry matches on
                        // its msgId, or on its file id taken from the URL.
                        if (cmdId != null && cmdId != "") {
                            if (list[i].cmdId == cmdId) currentPosition = i
                        } else {
                            // The file id is the last path segment up to its first dot, for
                            // example ".../abc.jpg" gives "abc".
                            var fileId = list[i].url.split("/").last().split(".")[0]

                            if (list[i].msgId == imageBean?.uuid) {
                                currentPosition = i
                            } else if (fileId == imageBean?.uuid ?: "") currentPosition = i
                        }
                        imgList.add(list[i])
                    }
                }
                setImageAdapterData()
            } else {
                toast("未找到图片信息")
                finish()
            }
        }
    }

}

/**
 * Shared Glide options used for every load: a placeholder while loading, an error drawable on
 * failure, and centerInside so the whole image fits the view without cropping.
 */
val options = RequestOptions.placeholderOf(com.norrarix.ddbeslibrary.R.drawable.bg_image_default)
        .error(com.norrarix.ddbeslibrary.R.drawable.icon_image_error).centerInside()
