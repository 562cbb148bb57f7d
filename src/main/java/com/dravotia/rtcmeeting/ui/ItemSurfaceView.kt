/*
 * Inflates a participant tile layout into this FrameLayout and fills in its name label and
 * circular avatar. Both child views are looked up once during construction, so the setters can be
 * called as soon as the constructor returns.
 */
package com.dravotia.rtcmeeting.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dravotia.rtcmeeting.R
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

class ItemSurfaceView(context: Context) : FrameLayout(context) {
    var avatar: ImageView? = null
    var nameIv: TextView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_rtc_surface, this, true)
        avatar = findViewById(R.id.item_suface_header)
        nameIv = findViewById(R.id.item_surface_name)
    }
    fun setName(name:String){
        nameIv?.text=name
    }
    fun setAvatar(url:String){
        // Returns without loading anything if the layout has no avatar view.
        val view = avatar ?: return
        ImageLoaderUtils.showCircleImg(view.context,url,avatar)
    }
}
