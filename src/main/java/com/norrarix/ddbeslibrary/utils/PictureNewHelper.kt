/*
 * Launches a gallery picker or the camera through PictureSelector from either an Activity or a
 * Fragment, then turns the returned Intent into URIs, path strings or per-file info maps. Callers
 * start at beforeSelectPhoto, which picks the permissions and prompt texts from type and asks
 * PermissionUtils for them. It then runs takePhoto when type equals "takePhoto" and selectPhoto
 * otherwise. Both launchers end in forResult(requestCode), so the selection arrives in the
 * caller's own result handling under that code, where one of the afterSelectPhoto methods reads
 * the Intent. Nothing is kept between calls; each launch builds a fresh selector configuration
 * from its arguments.
 */
package com.norrarix.ddbeslibrary.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.image.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import java.io.File

/**
 * Holds no fields, so every method works only from its arguments and the library calls it makes.
 */
object PictureNewHelper {

    /**
     * Used only by the Activity overload of beforeSelectPhoto. It hands perms to PermissionUtils
     * with two blocks: the first launches the camera or the gallery from the same arguments, and
     * the second shows tips as a short toast. preTips is passed through unchanged.
     */
    private fun requestPermission(
        activity: Activity,
        type: String,
        perms: Array<String>,
        crop: Boolean,
        maxSelectNum: Int,
        ratioX: Int,
        ratioY: Int,
        selectedData: ArrayList<LocalMedia>,
        selectType: Int,
        requestCode: Int,
        tips: String,
        preTips: String
    ) {
        // The same fixed title string goes out for both camera and gallery requests, so a
        // gallery-only request still carries it.
        PermissionUtils.requestPermissionActivity(
            activity,
            perms,
            "照相机权限",
            {
                // Only the exact string "takePhoto" opens the camera; any other value, including
                // the default empty string, falls to the gallery branch.
                if (type == "takePhoto") {
                    // maxSelectNum and selectedData are not forwarded here, since takePhoto fixes
                    // its own selection count at one.
                    takePhoto(
                        activity,
                        requestCode,
                        crop,
                        ratioX,
                        ratioY,
                        selectType
                    )
                } else {
                    selectPhoto(
                        activity,
                        requestCode,
                        crop,
                        maxSelectNum,
                        ratioX,
                        ratioY,
                        selectedData,
                        selectType
                    )
                }
            },
            {
                Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show()
            },
            preTips = preTips
        )
    }

    /**
     * Activity entry point. With the defaults it opens the image gallery for up to 9 items, with
     * no crop, a 1:1 ratio and request code 3. The caller must check for that same request code in
     * its result handling to receive the selection.
     */
    fun beforeSelectPhoto(
        activity: Activity,
        type: String = "",
        crop: Boolean = false,
        maxSelectNum: Int = 9,
        ratioX: Int = 1,
        ratioY: Int = 1,
        selectedData: ArrayList<LocalMedia> = ArrayList(),
        selectType: Int = PictureMimeType.ofImage(),
        requestCode: Int = 3
    ) {
        // The gallery needs only READ_EXTERNAL_STORAGE; the camera branch replaces this array with
        // one that also holds CAMERA.
        var perms: Array<String> = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        var tips = ""
        // tips is shown in the toast when the request does not go through, so its text follows the
        // permission set chosen in the same branch.
        if (type == "takePhoto") {
            perms = arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            )
            tips = "拍照/选取图片需要您授权读取及照相机权限"
        } else {
            tips = "选取图片需要您授权读取"
        }
        // preTips is chosen separately from tips, using a camera text for "takePhoto" and a
        // storage text for every other type, so the two messages can differ.
        val preTips = when (type) {
            "takePhoto" -> "需要您授权使用相机权限，以正常使用拍照或录像功能 ,用于上传头像"
            else -> "需要您授权使用存储读写权限,才能通过相册上传头像"
        }
        // Every argument is forwarded as-is, so the launcher later runs with exactly the values
        // this call received.
        requestPermission(
            activity, type, perms, crop, maxSelectNum, ratioX, ratioY, selectedData, selectType,
            requestCode, tips, preTips
        )
    }

    /**
     * Fragment twin of the Activity overload, with the same defaults. It calls PermissionUtils
     * directly instead of going through requestPermission, and it builds preTips by appending a
     * fixed suffix to tips rather than choosing a separate text.
     */
    fun beforeSelectPhoto(
        fragment: Fragment,
        type: String = "",
        crop: Boolean = false,
        maxSelectNum: Int = 9,
        ratioX: Int = 1,
        ratioY: Int = 1,
        selectedData: ArrayList<LocalMedia> = ArrayList(),
        selectType: Int = PictureMimeType.ofImage(),
        requestCode: Int = 3
    ) {
        // Starts from the gallery case; only the camera type widens it below.
        var perms: Array<String> = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        var tips = "选取图片需要您授权读取"
        if (type == "takePhoto") {
            // Array plus returns a new two-element array, READ_EXTERNAL_STORAGE then CAMERA, which
            // is the same set the Activity overload builds.
            perms += android.Manifest.permission.CAMERA
            tips = "拍照/选取图片需要您授权读取及照相机权限"
        }
        PermissionUtils.requestPermissionFragment(
            fragment,
            perms,
            "照相机权限",
            {
                if (type == "takePhoto") {
                    // As in the Activity path, the camera call gets no count or preselected items.
                    takePhoto(fragment, requestCode, crop, ratioX, ratioY, selectType)
                } else {
                    selectPhoto(
                        fragment,
                        requestCode,
                        crop,
                        maxSelectNum,
                        ratioX,
                        ratioY,
                        selectedData,
                        selectType
                    )
                }
            },
            {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when this block runs.
                Toast.makeText(fragment.requireContext(), tips, Toast.LENGTH_SHORT).show()
            },
            preTips = "$tips,才能上传图片到个人资料或者聊天等场景"
        )
    }

    /**
     * 选择相片
     */
    fun selectPhoto(
        activity: Activity,
        requestCode: Int,
        crop: Boolean,
        maxSelectNum: Int,
        ratioX: Int,
        ratioY: Int,
        selectedData: ArrayList<LocalMedia>,
        type: Int
    ) {
        // Common gallery options go on first. The selection limits depend on type and are set on
        // this same builder in the branch below, before the rest of the chain is applied.
        val selectPhoto = PictureSelector.create(activity)
            .openGallery(type)
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
            .isWeChatStyle(false)// 是否开启微信图片选择风格
            .isUseCustomCamera(false)// 是否使用自定义相机
            .setLanguage(-1)// 设置语言
            .isPageStrategy(true)// 是否开启分页策略
            .setRecyclerAnimationMode(-1)// 列表动画效果
            .isWithVideoImage(false)// 图片和视频是否可以同选
            .isMaxSelectEnabledMask(true)// 选择数到了时，是否开启遮罩
        // Image-only limits. Example: maxSelectNum 9 lets the user pick from 1 to 9 images.
        if (type == PictureMimeType.ofImage()) {
            selectPhoto.maxSelectNum(maxSelectNum) //maxNum
                .minSelectNum(1)// 最小选择数量
        } else if (type == PictureMimeType.ofVideo()) {
            // Video-only: the count goes to the video limits, and the image limits are left
            // untouched here.
            selectPhoto.maxVideoSelectNum(maxSelectNum)// 视频最大选择数量
                .minVideoSelectNum(1)// 视频最小选择数量
        } else {
            // Any other type, such as a mixed one, sets both limits from the same number. The
            // video minimum is 0, so no video is required; for example, maxSelectNum 9 gives up to
            // 9 images and up to 9 videos.
            selectPhoto.maxSelectNum(maxSelectNum)
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(maxSelectNum)// 视频最大选择数量
                .minVideoSelectNum(0)// 视频最小选择数量
        }
        // The crop options below only matter when crop is true. ratioX:ratioY sets the crop box
        // shape, which is 1:1 by default, and selectedData is handed over as items already marked
        // as chosen; an empty list marks none.
        selectPhoto.imageSpanCount(4)// 每行显示个数
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .closeAndroidQChangeWH(true)// 如果图片有旋转角度则对换宽高,默认为true
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则对换宽高,默认为false
            .setRequestedOrientation(-1)// 屏幕方向
            .isOriginalImageControl(false)// 是否显示原图控制按钮
            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
            .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
            .isPreviewImage(true)// 是否可预览图片
            .isPreviewVideo(false)// 是否可预览视频
            .isEnablePreviewAudio(false)// 是否可播放音频
            .isCamera(true)// 是否显示拍照按钮
            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
            .isEnableCrop(crop)// 是否裁剪
            .isCompress(true)// 是否压缩
            .compressQuality(80)// 图片压缩后输出质量 0~ 100
            .synOrAsy(false)//同步true或异步false 压缩 默认同步
            .withAspectRatio(ratioX, ratioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
            .isGif(false)// 是否显示gif图片
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .isOpenClickSound(false)// 是否开启点击声音
            .selectionData(selectedData)// 是否传入已选图片
            .isDragFrame(true)// 是否可拖动裁剪框(固定)
            .cutOutQuality(80)// 裁剪输出质量 默认100
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .rotateEnabled(false)
            .scaleEnabled(true)
            .forResult(requestCode)
    }

    /**
     * Fragment version of selectPhoto. The builder chain is identical; only the PictureSelector is
     * created from the fragment, so the result comes back through it.
     */
    fun selectPhoto(
        fragment: Fragment,
        requestCode: Int,
        crop: Boolean,
        maxSelectNum: Int,
        ratioX: Int,
        ratioY: Int,
        selectedData: ArrayList<LocalMedia>,
        type: Int
    ) {
        // The same common options as the Activity version, kept in step so both entry points
        // behave alike.
        val selectPhoto = PictureSelector.create(fragment)
            .openGallery(type)
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
            .isWeChatStyle(false)// 是否开启微信图片选择风格
            .isUseCustomCamera(false)// 是否使用自定义相机
            .setLanguage(-1)// 设置语言
            .isPageStrategy(true)// 是否开启分页策略
            .setRecyclerAnimationMode(-1)// 列表动画效果
            .isWithVideoImage(false)// 图片和视频是否可以同选
            .isMaxSelectEnabledMask(true)// 选择数到了时，是否开启遮罩
        // The same three-way limit split as the Activity version: image-only, video-only, or both.
        if (type == PictureMimeType.ofImage()) {
            selectPhoto.maxSelectNum(maxSelectNum) //maxNum
                .minSelectNum(1)// 最小选择数量
        } else if (type == PictureMimeType.ofVideo()) {
            selectPhoto.maxVideoSelectNum(maxSelectNum)// 视频最大选择数量
                .minVideoSelectNum(1)// 视频最小选择数量
        } else {
            selectPhoto.maxSelectNum(maxSelectNum)
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(maxSelectNum)// 视频最大选择数量
                .minVideoSelectNum(0)// 视频最小选择数量
        }
        // This tail must match the Activity chain; a change made in one copy is not picked up by
        // the other.
        selectPhoto.imageSpanCount(4)// 每行显示个数
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .closeAndroidQChangeWH(true)// 如果图片有旋转角度则对换宽高,默认为true
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则对换宽高,默认为false
            .setRequestedOrientation(-1)// 屏幕方向
            .isOriginalImageControl(false)// 是否显示原图控制按钮
            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
            .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
            .isPreviewImage(true)// 是否可预览图片
            .isPreviewVideo(false)// 是否可预览视频
            .isEnablePreviewAudio(false)// 是否可播放音频
            .isCamera(true)// 是否显示拍照按钮
            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
            .isEnableCrop(crop)// 是否裁剪
            .isCompress(true)// 是否压缩
            .compressQuality(80)// 图片压缩后输出质量 0~ 100
            .synOrAsy(false)//同步true或异步false 压缩 默认同步
            .withAspectRatio(ratioX, ratioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
            .isGif(false)// 是否显示gif图片
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .isOpenClickSound(false)// 是否开启点击声音
            .selectionData(selectedData)// 是否传入已选图片
            .isDragFrame(true)// 是否可拖动裁剪框(固定)
            .cutOutQuality(80)// 裁剪输出质量 默认100
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .rotateEnabled(false)
            .scaleEnabled(true)
            .forResult(requestCode)
    }

    /**
     * 照相机
     */
    fun takePhoto(
        activity: Activity,
        requestCode: Int,
        crop: Boolean,
        ratioX: Int,
        ratioY: Int,
        type: Int
    ) {
        // Camera capture with the count fixed at one item; type decides what openCamera records.
        // Unlike the gallery, the crop frame is fixed here, with free-style crop and frame
        // dragging both off. This Activity version styles the screen with the
        // picture_default_style theme resource.
        PictureSelector.create(activity)
            .openCamera(type)// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 自定义相册启动退出动画
            .isWeChatStyle(false)// 是否开启微信图片选择风格
            .isUseCustomCamera(false)// 是否使用自定义相机
            .setLanguage(-1)// 设置语言
            .isPageStrategy(true)// 是否开启分页策略
            .setRecyclerAnimationMode(-1)// 列表动画效果
            .isMaxSelectEnabledMask(true)// 选择数到了时，是否开启遮罩
            .maxSelectNum(1)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .closeAndroidQChangeWH(true)// 如果图片有旋转角度则对换宽高,默认为true
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则对换宽高,默认为false
            .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && isEnableCrop(false);有效,默认处理
            .setRequestedOrientation(-1)// 屏幕方向
            .isOriginalImageControl(false)// 是否显示原图控制按钮
            .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
            .isEnablePreviewAudio(false) // 是否可播放音频
            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
            .isEnableCrop(crop)// 是否裁剪
            .isCompress(true)// 是否压缩
            .compressQuality(80)// 图片压缩后输出质量 0~ 100
            .synOrAsy(false)//同步true或异步false 压缩 默认同步
            .withAspectRatio(ratioX, ratioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
            .isGif(false)// 是否显示gif图片
            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .isOpenClickSound(false)// 是否开启点击声音
            .isDragFrame(false)// 是否可拖动裁剪框(固定)
            .cutOutQuality(80)// 裁剪输出质量 默认100
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .rotateEnabled(false)
            .scaleEnabled(true)
            .forResult(requestCode)
    }

    /**
     * Fragment camera launch with the same options as the Activity version.
     */
    fun takePhoto(
        fragment: Fragment,
        requestCode: Int,
        crop: Boolean,
        ratioX: Int,
        ratioY: Int,
        type: Int
    ) {
        // The look is set through PictureSelectorUIStyle.ofDefaultStyle() rather than a theme
        // resource, which is the one difference from the Activity chain.
        PictureSelector.create(fragment)
            .openCamera(type)// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())// 动态自定义相册主题
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 自定义相册启动退出动画
            .isWeChatStyle(false)// 是否开启微信图片选择风格
            .isUseCustomCamera(false)// 是否使用自定义相机
            .setLanguage(-1)// 设置语言
            .isPageStrategy(true)// 是否开启分页策略
            .setRecyclerAnimationMode(-1)// 列表动画效果
            .isMaxSelectEnabledMask(true)// 选择数到了时，是否开启遮罩
            .maxSelectNum(1)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
            .closeAndroidQChangeWH(true)// 如果图片有旋转角度则对换宽高,默认为true
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则对换宽高,默认为false
            .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && isEnableCrop(false);有效,默认处理
            .setRequestedOrientation(-1)// 屏幕方向
            .isOriginalImageControl(false)// 是否显示原图控制按钮
            .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
            .isEnablePreviewAudio(false) // 是否可播放音频
            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
            .isEnableCrop(crop)// 是否裁剪
            .isCompress(true)// 是否压缩
            .compressQuality(80)// 图片压缩后输出质量 0~ 100
            .synOrAsy(false)//同步true或异步false 压缩 默认同步
            .withAspectRatio(ratioX, ratioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
            .isGif(false)// 是否显示gif图片
            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
            .circleDimmedLayer(false)// 是否圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .isOpenClickSound(false)// 是否开启点击声音
            .isDragFrame(false)// 是否可拖动裁剪框(固定)
            .cutOutQuality(80)// 裁剪输出质量 默认100
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .rotateEnabled(false)
            .scaleEnabled(true)
            .forResult(requestCode)
    }

    /**
     * Maps each returned item to a content URI, and empty results give an empty list. The
     * authority is the package name plus ".fileProvider", so a FileProvider with exactly that
     * authority must be declared for the app. Each chosen path must also fall inside that
     * provider's configured paths, or getUriForFile throws IllegalArgumentException.
     */
    fun afterSelectPhotoUris(context: Context, data: Intent): List<Uri> {
        //图片选择结果回调
        val selectList = PictureSelector.obtainMultipleResult(data)
        // 例如 LocalMedia 里面返回三种path
        // 1.media.getPath(); 为原图path
        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
        val localUris = ArrayList<Uri>()
        // Skipping an empty selection leaves localUris empty rather than null.
        if (selectList.isNotEmpty()) {
            // Compressed output wins, then the cut path; any other item yields realPath.
            val result = selectList.map {
                when {
                    // Example: an item that was cropped and then compressed has both flags set,
                    // and it takes compressPath because this case is tested first.
                    it.isCompressed -> {
                        it.compressPath
                    }
                    it.isCut -> {
                        it.cutPath
                    }
                    else -> {
                        it.realPath
                    }
                }
            }.toList()
            // Paths are converted in order, so localUris keeps the order in which the picker
            // returned the items.
            result.forEach {
                val uri =
                    FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", File(it))
                localUris.add(uri)
            }
        }
        return localUris
    }

    /**
     * Uses the same precedence as afterSelectPhotoUris but returns the raw path strings. There is
     * no FileProvider step, so no Context is needed.
     */
    fun afterSelectPhotoPaths(data: Intent): List<String> {
        //图片选择结果回调
        val selectList = PictureSelector.obtainMultipleResult(data)
        // 例如 LocalMedia 里面返回三种path
        // 1.media.getPath(); 为原图path
        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
        if (selectList.isNotEmpty()) {
            return selectList.map {
                when {
                    it.isCompressed -> {
                        it.compressPath
                    }
                    it.isCut -> {
                        it.cutPath
                    }
                    else -> {
                        it.realPath
                    }
                }
            }.toList()
        } else {
            // An empty selection gives a new empty list rather than null.
            return ArrayList()
        }
    }

    /**
     * 返回路径、文件名、宽高及类型
     */
    fun afterSelectPhotoInfo(data: Intent): List<HashMap<String, Any>> {
        // Builds one map per item with the keys compressPath, realPath, fileName, width, height
        // and mimeType. Its path choice differs from the two methods above: when an item is
        // neither cut nor compressed, it prefers a non-empty androidQToPath before realPath.
        var selectList = PictureSelector.obtainMultipleResult(data)
        // 例如 LocalMedia 里面返回三种path
        // 1.media.getPath(); 为原图path
        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
        var files = ArrayList<HashMap<String, Any>>()
        if (selectList.isNotEmpty()) {
            // Indexes are used only to reach each item, so the output keeps the input order.
            for (i in selectList.indices) {
                val dataMap = HashMap<String, Any>()
                // Despite its name, this holds the chosen output path. Trace: cut only gives
                // cutPath; compressed, with or without cut, gives compressPath; neither gives
                // androidQToPath if it is not empty, else realPath, else an empty string.
                var compressPath: String =
                    if (selectList[i].isCut && !selectList[i].isCompressed) {
                        //裁剪回调
                        selectList[i].cutPath
                    } else if (selectList[i].isCompressed || (selectList[i].isCut && selectList[i].isCompressed)) {
                        //压缩后或者裁剪同时压缩
                        selectList[i].compressPath
                    } else {
                        if (!TextUtils.isEmpty(selectList[i].androidQToPath)) {
                            //需要取原图片的时候可以直接取这个值
                            selectList[i].androidQToPath
                        } else {
                            //原图地址
                            selectList[i].realPath ?: ""
                        }
                    }
                dataMap["compressPath"] = compressPath
                // realPath is always stored, even when a processed path was chosen above, with
                // null turned into an empty string.
                dataMap["realPath"] = selectList[i].realPath ?: ""
                // When the item has no fileName, the name comes from the chosen path. For example,
                // "/x/y/a.png" gives "a.png", and an empty chosen path gives an empty name.
                dataMap["fileName"] = selectList[i].fileName
                    ?: File(dataMap["compressPath"] as String).name
                // Width and height are stored boxed from the item's Int values, so callers read
                // them back with a cast from Any.
                dataMap["width"] = selectList[i].width
                dataMap["height"] = selectList[i].height
                // Declaring a non-null String makes a null mimeType throw here instead of being
                // stored in the map.
                val mimeType: String = selectList[i].mimeType
                dataMap["mimeType"] = mimeType
                files.add(dataMap)
            }
        }
        // Empty input yields an empty list, one map per item otherwise.
        return files
    }
}
