package com.norrarix.ddbeslibrary.widget.photoUtil.photoview

import android.content.Context
import android.util.AttributeSet

/**
 * 大图预览用的可缩放图片控件（双指缩放、双击放大、拖动、setOnPhotoTapListener 单击回调），
 * 缩放手势由图片选择库自带的 PhotoView 实现。
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.luck.picture.lib.photoview.PhotoView(context, attrs, defStyle)
