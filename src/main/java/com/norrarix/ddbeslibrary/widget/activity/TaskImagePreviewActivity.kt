/*
 * Shows a swipeable full-screen preview of images and videos passed in as path strings, and lets
 * the user save the current image to the device gallery. The caller serializes a PreviewDataBean
 * under "previewData". initImmersion reads it, turns long non-http strings into files, and builds
 * the LocalMedia list that initLogic hands to ImageAdapter inside the ViewPager. There are two
 * save routes: the toolbar's more icon loads the current page through Glide and passes the file to
 * XUtil.saveImageToAlbum, while a long press on a page opens the picture library's prompt and
 * downloads or copies the file itself. imgList and currentIndex must be filled before initLogic
 * runs, because the adapter and page counter read them directly.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.databinding.ActivityBbsimagesBinding
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.UriPathUtil2
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.GlideEngine
import com.luck.picture.lib.PictureMediaScannerConnection
import com.luck.picture.lib.R as PictureR
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.dialog.PictureCustomDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.photoview.PhotoView
import com.luck.picture.lib.thread.PictureThreadUtils
import com.luck.picture.lib.tools.DateUtils
import com.luck.picture.lib.tools.JumpUtils
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.tools.PictureFileUtils
import com.luck.picture.lib.tools.SdkVersionUtils
import com.luck.picture.lib.tools.ToastUtils
import com.luck.picture.lib.tools.ValueOf
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.URL
import java.util.Objects

import okio.BufferedSource
import okio.Okio

/**
 * Reachable through this route as well as the explicit-intent helpers in the companion object;
 * either way, the previewData extra is needed for any page to appear.
 */
@Route(path = "/dalvirixLib/image_preview")
class TaskImagePreviewActivity : MyUseBindingActivity<ActivityBbsimagesBinding>() {

    /**
     * Set only when the intent carries a previewData extra, and read only inside that branch, so
     * the lateinit is never read unset.
     */
    lateinit var previewDataBean: PreviewDataBean
    /**
     * Starts from the bean's index and is then kept in step with the pager by onPageSelected.
     */
    private var currentIndex = 0
    /**
     * One LocalMedia per dataList entry, in the same order, so pager position n shows dataList[n].
     */
    private val imgList = arrayListOf<LocalMedia>()
    private lateinit var mAdapter: ImageAdapter
    private var isManager = true

    override fun getContentViewResId(): Int = R.layout.activity_bbsimages

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityBbsimagesBinding {
        return ActivityBbsimagesBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        // The adapter loads through the global PictureSelectionConfig.imageEngine and skips
        // loading when it is null, so a Glide-backed engine is installed here when none is set.
        if (PictureSelectionConfig.imageEngine == null) {
            PictureSelectionConfig.imageEngine = GlideEngine.createGlideEngine()
        }
        intent?.run {
            if (extras?.getSerializable("previewData") != null) {
                previewDataBean = extras!!.getSerializable("previewData") as PreviewDataBean
                currentIndex = previewDataBean.index
                previewDataBean.dataList.let {
                    for (url in it) {
                        //Base64类型的,将base64转化成路径
                        if (!url.startsWith("http", true) && url.length > 400) {
                            // A string that does not start with http (in any case) and is longer
                            // than 400 characters is written to a file: a 50-character local path
                            // is kept as it is, while a 5,000-character string becomes that file's
                            // absolute path, or an empty string when the conversion returns null.
                            Loggerr.i("图片", "===将base64转化成路径==")
                            Loggerr.i("图片", "===base64=" + url + "=")
                            val file = XUtil.base64ToFile(this@TaskImagePreviewActivity, url)
                            // Replacing by index is not a structural change, so the loop's
                            // iterator stays valid; indexOf finds the first equal entry, which for
                            // repeated strings is the one being visited, because earlier copies
                            // were already replaced.
                            val index = it.indexOf(url)
                            it[index] = file?.absolutePath ?: ""
                        }
                    }
                    for (url in it) {
                        // Index 0 of the returned array is used as the width and index 1 as the
                        // height.
                        val imageWH = ScreenUtils.getImageWidthHeight(url)
                        // Each entry is labeled only as video/mp4 or image/jpeg; the URL is
                        // lowercased before the video check, and this mimeType later decides the
                        // play button and the long-image view.
                        val mimeType: String =
                            if (PictureMimeType.isUrlHasVideo(url.lowercase())) {
                                "video/mp4"
                            } else {
                                "image/jpeg"
                            }
                        val localMedia = LocalMedia().apply {
                            path = url
                            duration = 0
                            this.mimeType = mimeType
                            width = imageWH[0]
                            height = imageWH[1]
                        }
                        this@TaskImagePreviewActivity.imgList.add(localMedia)
                    }
                }
                isManager = previewDataBean.isManager
            }
            // The title is set whenever an intent is present, whether or not it carried preview
            // data.
            setPageTitle("查看图片详情")
        }
        // 加载更多图标和监听
        setRightImage(R.drawable.icon_more, this@TaskImagePreviewActivity)
        // The back arrow only finishes, without the exitAnimation that page taps apply.
        showBackButton(R.drawable.back_grey) { finish() }
    }

    /**
     * The activity registered itself as the right icon's listener, so clicks arrive here by view
     * id; only iv_right is handled.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_right -> {
                showSaveDialog()
            }
        }
    }

    override fun showToolBar() = true
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    override fun initLogic() {
        // The adapter holds the same imgList instance, so the list must already be filled by
        // initImmersion; the long-press callback passed here is empty.
        mAdapter = ImageAdapter(this@TaskImagePreviewActivity, imgList) {
            //长按图片
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Keeps the counter 1-based: moving to position 2 of 5 items shows "3/5".
            override fun onPageSelected(position: Int) {
                currentIndex = position
                val targetPosition = "${position + 1}/${imgList.size}"
                binding.countTv.text = targetPosition
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        // The adapter is attached before setImageAdapterData moves currentItem, so the pager has
        // pages to move to.
        binding.viewPager.adapter = mAdapter
        // A negative starting index skips positioning, leaving the pager on page 0 and the counter
        // text as laid out.
        if (currentIndex >= 0) {
            setImageAdapterData()
        }
    }

    /**
     * The counter is built from currentIndex as given; a start index of 2 with 5 items shows the
     * third page and "3/5".
     */
    private fun setImageAdapterData() {
        binding.viewPager.currentItem = currentIndex
        val targetPosition = "${currentIndex + 1}/${imgList.size}"
        binding.countTv.text = targetPosition
    }

    /**
     * Holds the latest bottom sheet from showSaveDialog, so its save and cancel listeners can
     * dismiss it.
     */
    private var dialog: AlertDialog? = null

    private fun showSaveDialog() {
        // The shared bottom-sheet layout also has take-photo and pick-photo rows; they and their
        // dividers are hidden, leaving only save and cancel.
        val dialogView: View = View.inflate(
            mContext,
            R.layout.dialog_imagepreviewdeal_bottom_layout, null
        )
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, dialogView, Gravity.BOTTOM)
        val saveTv = dialogView.findViewById<TextView>(R.id.savePhoto)
        saveTv.text = "保存图片"
        val takePicture = dialogView.findViewById<TextView>(R.id.takePicture)
        val line1View = dialogView.findViewById<View>(R.id.line1)
        takePicture.visibility = View.GONE
        line1View.visibility = View.GONE

        val selectPicture = dialogView.findViewById<TextView>(R.id.selectPicture)
        val line2View = dialogView.findViewById<View>(R.id.line2)
        selectPicture.visibility = View.GONE
        line2View.visibility = View.GONE

        saveTv.setOnClickListener {
            dialog?.dismiss()
            // Creates a dalvirix folder in the external storage root if it is missing, and builds
            // a name from the current millis plus ".png"; only the name is passed on, so where the
            // bitmap lands is up to XUtil.saveBitmap.
            val dir = File(Environment.getExternalStorageDirectory().path + "/dalvirix")
            if (!dir.exists()) {
                dir.mkdir()
            }
            val fileName = File(dir, System.currentTimeMillis().toString() + ".png")
            requestSavePicturePermission(fileName.name)
        }
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener { dialog!!.dismiss() }
        dialog?.show()
    }

    @SuppressLint("CheckResult")
    private fun requestSavePicturePermission(fileName: String) {
        // Asks for read storage access; on grant it saves the current page, and on refusal it only
        // shows a toast.
        PermissionUtils.requestPermissionActivity(this@TaskImagePreviewActivity, arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ), "存储权限", {
            downloadImageFile(fileName)
        }, {
            ToastUtil.show(mContext!!, "保存图片需要您授权读取权限")
        })
    }

    private fun downloadImageFile(fileName: String) {
        // The page is read from the pager when the permission callback runs, and the same index is
        // used again inside the Glide callback.
        val mPosition: Int = binding.viewPager.currentItem
        // Glide decodes the path, remote or local, into a Bitmap; only onResourceReady and
        // onLoadCleared are overridden, so a failed load produces no message here.
        Glide.with(mContext!!).asBitmap().load(imgList[mPosition].path).into(object :
            CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                showLog("下载图片完成")
                // Opens the loading dialog that the album-save callback or the null branch below
                // closes.
                getLoadingDialog("", false)
                // Remote images are written out from the decoded bitmap; local paths skip the
                // bitmap and pass the existing file, so for them the decode only shows that the
                // file loads.
                val path =
                    if (PictureMimeType.isHasHttp(imgList[mPosition].path)) {
                        XUtil.saveBitmap(mContext!!, resource, fileName)?.absolutePath
                    } else {
                        imgList[mPosition].path
                    }
                // The loading dialog opened above is closed from the album-save callback, or at
                // once when there is no file to save.
                if (path == null) {
                    dismissDialog()
                    ToastUtil.show(mContext!!, getString(PictureR.string.picture_save_error))
                    return
                }
                XUtil.saveImageToAlbum(this@TaskImagePreviewActivity, File(path)) {
                    dismissDialog()
                }
            }

            // The bitmap is used only inside onResourceReady and is not kept, so there is nothing
            // to release.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun openArouterReceive() = true

    /**
     * Builds each pager page from the picture library's preview layout: a zoomable PhotoView, a
     * tiled SubsamplingScaleImageView for long images, and a play button for videos, chosen per
     * item. Long-press saving and its download helpers also live here; activity supplies the
     * loading indicators, permissions, dialogs and ContentResolver.
     */
    class ImageAdapter(val activity: MyUseBindingActivity<ActivityBbsimagesBinding>, private val images: List<LocalMedia> ,private val onLongClick: () -> Unit) :
        BasePagerAdapter<LocalMedia, View>(images) {
        /**
         * Left empty because every view is bound once in instantiateView through initPage2.
         */
        override fun bindItemView(itemView: View, item: LocalMedia, itemPos: Int, selected: Boolean) {}
        override fun instantiateView(parent: ViewGroup, item: LocalMedia, position: Int): View {
            val contentView = LayoutInflater.from(activity)
                .inflate(PictureR.layout.picture_image_preview,parent,false)
            initPage2(contentView, position)
            return contentView
        }

        fun getContext(): MyUseBindingActivity<ActivityBbsimagesBinding> {
            return activity
        }

        /**
         * The three views are tagged with the page position, so the long-press and play listeners
         * read the item index from the view that fired.
         */
        private fun initPage2(contentView: View?, position: Int) {
            val imageView = contentView!!.findViewById<PhotoView>(PictureR.id.preview_image)
            val longImageView = contentView.findViewById<SubsamplingScaleImageView>(PictureR.id.longImg)
            val ivPlay = contentView.findViewById<ImageView>(PictureR.id.iv_play)
            imageView.tag = position

            longImageView.setTag(position)
            ivPlay.setTag(position)
            val media = images[position]
            val path = media.path
            val isHttp = PictureMimeType.isHasHttp(path)
            val mimeType = media.mimeType
            val isVideo = PictureMimeType.isHasVideo(mimeType)
            ivPlay.visibility =
                if (isVideo) View.VISIBLE else View.GONE
            val isGif = PictureMimeType.isGif(mimeType)
            // A long image that is a GIF still goes to the PhotoView, since the long view is used
            // only for isLongImg && !isGif; videos never count as long, so they also use the
            // PhotoView, with the play button on top.
            val isLongImg = !isVideo && MediaUtils.isLongImg(media)
            imageView.visibility = if (isLongImg && !isGif) View.GONE else View.VISIBLE
            longImageView.visibility = if (isLongImg && !isGif) View.VISIBLE else View.GONE
            // Uncompressed GIFs go through loadAsGifImage; anything else, including a compressed
            // GIF, takes the still-image branch.
            if (isGif && !media.isCompressed) {
                if (PictureSelectionConfig.imageEngine != null) {
                    PictureSelectionConfig.imageEngine.loadAsGifImage(
                        activity, path, imageView
                    )
                }
            } else {
                if (PictureSelectionConfig.imageEngine != null) {
                    // Remote paths load through the engine with both views and a callback that
                    // shows and hides the activity's loading indicator.
                    if (isHttp) {
                        PictureSelectionConfig.imageEngine.loadImage(
                            contentView.context, path, imageView, longImageView,
                            object : OnImageCompleteCallback {
                                override fun onShowLoading() {
                                    activity.showLoading()
                                }

                                override fun onHideLoading() {
                                    activity.hideLoading()
                                }
                            })
                    } else {
                        if (isLongImg) {
                            val imageUri: Uri = if (PictureMimeType.isContent(path)) {
                                Uri.parse(path)
                            } else {
                                Uri.fromFile(File(path))
                            }
                            displayLongPic(imageUri, longImageView)
                        } else {
                            PictureSelectionConfig.imageEngine.loadImage(
                                contentView.context, path, imageView
                            )
                        }
                    }
                }
            }
            // Tapping either view closes the whole preview, then overrides the window transition.
            imageView.setOnViewTapListener { _, _, _ ->
                activity.finish()
                exitAnimation()
            }
            longImageView.setOnClickListener {
                activity.finish()
                exitAnimation()
            }
            // Long press offers saving only on non-video pages; without the permission it only
            // sends request code 1 and returns true, so the user has to press again after granting
            // it.
            if (!isVideo) {
                longImageView.setOnLongClickListener { v: View ->
                    if (PermissionChecker.checkSelfPermission(
                            activity,
                            savePermission()
                        )
                    ) {
                        val taggedPosition = v.tag as Int
                        val imagePath = images[taggedPosition].path
                        val mimeType = images[taggedPosition].mimeType
                        showDownLoadDialog(imagePath, mimeType)
                    } else {
                        PermissionChecker.requestPermissions(
                            activity,
                            arrayOf(savePermission()),
                            1
                        )
                    }
                    true
                }
            }
            if (!isVideo) {
                imageView.setOnLongClickListener { v: View ->
                    if (PermissionChecker.checkSelfPermission(
                            activity,
                            savePermission()
                        )
                    ) {
                        val taggedPosition = v.tag as Int
                        val imagePath = images[taggedPosition].path
                        val mimeType = images[taggedPosition].mimeType
                        showDownLoadDialog(imagePath, mimeType)
                    } else {
                        PermissionChecker.requestPermissions(
                            activity,
                            arrayOf(savePermission()),
                            1
                        )
                    }
                    true
                }
            }
            // Opens the library's video player with this page's path under "videoPath", using
            // request code 166.
            ivPlay.setOnClickListener { v: View ->
                val intent = Intent()
                val bundle = Bundle()
                bundle.putString("videoPath", images[(v.tag as Int)].path)
                intent.putExtras(bundle)
                JumpUtils.startPictureVideoPlayActivity(
                    getContext(),
                    bundle,
                    166
                )
            }
        }
        /**
         * Gives READ_EXTERNAL_STORAGE from Android Q on and WRITE_EXTERNAL_STORAGE below it,
         * matching the MediaStore and direct-file routes in showLoadingImage.
         */
        private fun savePermission(): String =
            if (SdkVersionUtils.checkedAndroid_Q()) Manifest.permission.READ_EXTERNAL_STORAGE
            else Manifest.permission.WRITE_EXTERNAL_STORAGE

        /**
         * Runs right after finish, so the fade-in and the library's preview exit animation replace
         * the default transition.
         */
        private fun exitAnimation() {
            getContext().overridePendingTransition(
                PictureR.anim.picture_anim_fade_in,
                PictureSelectionConfig.windowAnimationStyle.activityPreviewExitAnimation
            )
        }
        /**
         * Enables quick scale and zoom, a 100 ms double-tap zoom and a center-crop minimum scale,
         * then sets the image with an explicit ImageViewState of scale 0, center (0,0) and
         * orientation 0.
         */
        private fun displayLongPic(url: Uri, longImg: SubsamplingScaleImageView) {
            longImg.setQuickScaleEnabled(true)
            longImg.setZoomEnabled(true)
            longImg.setDoubleTapZoomDuration(100)
            longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
            longImg.setDoubleTapZoomDpi(2)
            longImg.setImage(
                ImageSource.uri(url),
                ImageViewState(0f, PointF(0f, 0f), 0)
            )
        }

        /**
         * show Dialog
         *
         * @param downloadPath
         */
        private fun showDownLoadDialog(downloadPath: String, mimeType: String) {
            // Returns early, with no dialog, when the activity is closing or the path is empty.
            if (activity.isFinishing) {
                return
            }
            if (TextUtils.isEmpty(downloadPath)) {
                return
            }
            val dialog =
                PictureCustomDialog(activity, PictureR.layout.picture_wind_base_dialog)
            val btnCancel = dialog.findViewById<Button>(PictureR.id.btn_cancel)
            val btnCommit = dialog.findViewById<Button>(PictureR.id.btn_commit)
            val tvTitle = dialog.findViewById<TextView>(PictureR.id.tvTitle)
            val tvContent = dialog.findViewById<TextView>(R.id.tv_content)
            tvTitle.text = activity.getString(PictureR.string.picture_prompt)
            tvContent.text = activity.getString(PictureR.string.picture_prompt_content)
            btnCancel.setOnClickListener { if (!activity.isFinishing) dialog.dismiss() }
            btnCommit.setOnClickListener {
                // Remote files are downloaded on an IO thread, and onSuccessful runs from
                // onSuccess; local files are saved on the current thread.
                val isHttp = PictureMimeType.isHasHttp(downloadPath)
                activity.showLoading()
                if (isHttp) {
                    PictureThreadUtils.executeByIo(object : PictureThreadUtils.SimpleTask<String?>() {
                        override fun doInBackground(): String? {
                            return showLoadingImage(mimeType,this@ImageAdapter,downloadPath)
                        }

                        override fun onSuccess(result: String?) {
                            onSuccessful(this@ImageAdapter,result)
                        }
                    })
                } else {
                    try {
                        if (PictureMimeType.isContent(downloadPath)) {
                            val path = UriPathUtil2.getFilePathFromContentUri(activity,Uri.parse(downloadPath))
                            // A content URI that cannot be resolved to a file path saves nothing
                            // and shows the save-error message.
                            if (path!=null){
                                //下载图片到相册
                                XUtil.saveImageToAlbum(activity, File(path)) {
                                }
                                // onSuccessful receives the resolved file path rather than the
                                // content URI, so the success toast shows the file path.
                                onSuccessful(this@ImageAdapter,path)
                            } else {
                                ToastUtils.s(
                                    getContext(),
                                    getContext().getString(PictureR.string.picture_save_error)
                                )
                                getContext().hideLoading()
                            }
                        } else {
                            //下载图片到相册
                            XUtil.saveImageToAlbum(activity, File(downloadPath)) {
                            }
                            // Plain file paths go to the album save as they are, and are passed
                            // unchanged to onSuccessful.
                            onSuccessful(this@ImageAdapter,downloadPath)
                        }
                    } catch (e: Exception) {
                        // Any exception from path resolution or the album save shows the error
                        // message with the exception text, and hides the loading indicator.
                        ToastUtils.s(
                            getContext(),
                            getContext().getString(PictureR.string.picture_save_error) + "\n" + e.message
                        )
                        getContext().hideLoading()
                        e.printStackTrace()
                    }
                }
                // The prompt closes as soon as commit is handled, while a remote download may
                // still be running on the IO thread.
                if (!getContext().isFinishing) {
                    dialog.dismiss()
                }
            }
            dialog.show()
        }

        companion object {

            /**
             * create to Uri
             */
            private fun createOutImageUri(mimeType: String,adapter: ImageAdapter): Uri? {
                // Inserts a new MediaStore image row named IMG_ plus a generated name, with the
                // current millis as the date taken and the given mime type; ContentResolver.insert
                // returns null on failure, which showLoadingImage treats as a failed download.
                val contentValues = ContentValues()
                contentValues.put(
                    MediaStore.Images.Media.DISPLAY_NAME,
                    DateUtils.getCreateFileName("IMG_")
                )
                contentValues.put(MediaStore.Images.Media.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()))
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                return adapter.activity.contentResolver
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            }

            /**
             * download image me Uri
             *
             * @param path
             */
            private fun showLoadingImage(mimeType: String,adapter: ImageAdapter,path: String): String? {
                // From Q on, the target is a MediaStore URI. Below Q, a file URI is built: with
                // mounted storage it is DCIM/Camera/IMG_<name><suffix>, otherwise the app's
                // external Pictures folder with no Camera subfolder.
                var outputUri: Uri? = null
                if (SdkVersionUtils.checkedAndroid_Q()) {
                    outputUri = createOutImageUri(mimeType,adapter)
                } else {
                    val suffix = PictureMimeType.getLastImgSuffix(mimeType)
                    val storageState = Environment.getExternalStorageState()
                    val parentFile =
                        if (storageState == Environment.MEDIA_MOUNTED) Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ) else adapter.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    // getExternalFilesDir can return null; then outputUri stays null and state
                    // becomes -1.
                    if (parentFile != null) {
                        if (!parentFile.exists()) {
                            parentFile.mkdirs()
                        }
                        val directory =
                            if (storageState != Environment.MEDIA_MOUNTED) parentFile.absolutePath else parentFile.absolutePath + File.separator + "Camera" + File.separator
                        val outFile = File(directory)
                        if (!outFile.exists()) {
                            outFile.mkdirs()
                        }
                        val newFileImageName = DateUtils.getCreateFileName("IMG_") + suffix
                        outputUri = Uri.fromFile(File(outFile, newFileImageName))
                    }
                }
                var outputStream: OutputStream? = null
                var inputStream: InputStream? = null
                var source: BufferedSource? = null
                var downloadAbsolutePath: String? = null
                var state = 0 // -1：下载失败，0：正在下载，1：下载成功
                try {
                    // Streams the URL's bytes into the output URI through okio; a successful copy
                    // sets state to 1 and resolves the URI back to a file path for the return
                    // value.
                    if (outputUri != null) {
                        outputStream = adapter.activity.contentResolver.openOutputStream(outputUri)
                        Objects.requireNonNull(outputStream)
                        val inputUrl = URL(path)
                        inputStream = inputUrl.openStream()
                        source = Okio.buffer(Okio.source(inputStream))
                        if (PictureFileUtils.bufferCopy(source, outputStream)) {
                            state = 1
                            downloadAbsolutePath = PictureFileUtils.getPath(
                                adapter.activity,
                                outputUri
                            )
                        }
                    } else {
                        state = -1
                    }
                } catch (e: Exception) {
                    state = -1
                } finally {
                    // The input stream, output stream and buffered source are closed whether the
                    // copy succeeded or threw.
                    PictureFileUtils.close(inputStream)
                    PictureFileUtils.close(outputStream)
                    PictureFileUtils.close(source)
                }
                // On failure from Q on, the MediaStore row created earlier is deleted, so no empty
                // entry remains; when bufferCopy returns false, state stays 0, nothing is deleted
                // and null is returned.
                if (state == -1) {
                    if (outputUri != null && SdkVersionUtils.checkedAndroid_Q()) {
                        adapter.activity.contentResolver.delete(outputUri, null, null)
                    }
                }
                return downloadAbsolutePath
            }
            /**
             * Download successful refresh Media
             *
             */
            private fun onSuccessful(adapter: ImageAdapter, result: String?) {
                // Closes the loading dialog before either outcome is reported.
                adapter.getContext().dismissDialog()
                if (StringUtils.isNotBlankAndEmpty(result)) {
                    try {
                        // Below Q, the file at result is registered with MediaStore.insertImage
                        // and a media scan; from Q on this step is skipped, because the download
                        // path already wrote through a MediaStore URI.
                        if (!SdkVersionUtils.checkedAndroid_Q()) {
                            val file = File(result!!)
                            MediaStore.Images.Media.insertImage(
                                adapter.getContext().contentResolver,
                                file.absolutePath,
                                file.name,
                                null
                            )
                            PictureMediaScannerConnection(
                                adapter.getContext(), file.absolutePath
                            ) {}
                        }
                        ToastUtils.s(
                            adapter.getContext(),
                            adapter.getContext()
                                .getString(PictureR.string.picture_save_success) + "\n" + result
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A null or blank result, as returned by a failed download, shows the
                    // save-error message.
                    ToastUtils.s(
                        adapter.getContext(),
                        adapter.getContext().getString(PictureR.string.picture_save_error)
                    )
                }
            }
        }


    }

    /**
     * Payload of the "previewData" extra; it must be Serializable to travel in the intent.
     * initImmersion modifies dataList in place, replacing base64 entries with file paths.
     */
    data class PreviewDataBean(
        val index: Int, val dataList: ArrayList<String>,
        val isManager: Boolean,
        private val isPanFile: Boolean = false
    ) : Serializable

    companion object {
        //单张图片预览
        fun open(context: Context, url: String) {
            val intent = Intent(context, TaskImagePreviewActivity::class.java)
            val mList = arrayListOf<String>()
            mList.add(url)
            val previewDataBean = PreviewDataBean(0, mList, true, true)
            intent.putExtra("previewData", previewDataBean)
            context.startActivity(intent)
        }

        /**
         * index picks the first page shown; a negative value leaves the pager on page 0.
         */
        fun openImageList(context: Context, imageList: ArrayList<String>, index: Int) {
            val intent = Intent(context, TaskImagePreviewActivity::class.java)
            intent.putExtra("previewData", PreviewDataBean(index, imageList, true, true))
            context.startActivity(intent)
        }
    }
}
