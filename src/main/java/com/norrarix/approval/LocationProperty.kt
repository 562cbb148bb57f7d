/*
 * Binds a location field of an approval form, showing an address and a positioning line and
 * storing the choice as JSON in WidgetInfo.content. initView restores or parses the current
 * AddressResult, addListener hands row clicks to the caller's picker, and checkResult takes the
 * picked place back on request code 20. getResult also caches the JSON in
 * BaseApplication.approCacheMap under modelId, widgetId and an addressResult suffix, so the choice
 * survives rebuilding the view.
 */
package com.norrarix.approval

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.approval.data.AddressResult
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

class LocationProperty(private val data: WidgetInfo,private val rootView: View) : AprProperty {

    override fun getType(): Int = data.type

    /**
     * A missing result is serialised as an empty AddressResult, so content holds JSON after this
     * call and the cache gets the same string.
     */
    override fun getResult(): String {
        val result: AddressResult
        if (data.addressResult == null) {
            result = AddressResult()
        } else {
            result = data.addressResult!!
        }
        data.content = GsonUtil.toJson(result)
        BaseApplication.approCacheMap[data.modelId + data.widgetId + "addressResult" ] = data.content ?: ""
        return data.content!!
    }

    override fun getShortContent(): String {
        return "${data.title}:${content.text}"
    }


    private lateinit var required: View
    private lateinit var title: TextView
    private lateinit var content: TextView
    private lateinit var subContent: TextView
    private lateinit var arrow: ImageView

    @SuppressLint("RtlHardcoded")
    fun initView() {
        required = rootView.findViewById(R.id.tv_required)
        title = rootView.findViewById(R.id.tv_title)
        content = rootView.findViewById(R.id.tv_content)
        subContent = rootView.findViewById(R.id.tv_sub_content)
        arrow = rootView.findViewById(R.id.iv_arrow)

        AprUtil.initTitleStatus(title, data.isEdit)
        title.text = data.title
        if (data.isEdit) {
            if (data.required == "1") {
                required.visibility = View.VISIBLE
            } else {
                required.visibility = View.INVISIBLE
            }

            // Mode 0 shows both lines with a location icon and restores nothing; any other mode
            // first reloads a non-blank cached result, then hides the main line and shows an arrow
            // and the secPrompt hint.
            if (data.addressChoose == 0){
                subContent.setTextColor(rootView.context.resources.getColor(com.norrarix.ddbeslibrary.R.color.c_ff9a9a9a))
                content.visibility = View.VISIBLE
                arrow.setImageResource(R.drawable.icon_location)
            }else{
                if (BaseApplication.approCacheMap.keys.contains(data.modelId + data.widgetId + "addressResult")){
                    val addressResultStr = BaseApplication.approCacheMap[data.modelId + data.widgetId + "addressResult"]
                    if (addressResultStr.isNullOrBlank().not()){
                        data.addressResult = GsonUtil.fromJson(addressResultStr,AddressResult::class.java)
                    }
                }
                arrow.setImageResource(com.norrarix.ddbeslibrary.R.drawable.icon_right_arrow)
                content.visibility = View.GONE
                subContent.hint = data.secPrompt
            }
            // Fills the rows only when a result exists, so a fresh field keeps its hint.
            if (data.addressResult != null){
                val result = data.addressResult
                content.text = result?.address
                subContent.text = result?.positioning
            }
        } else {
            required.visibility = View.GONE
            content.gravity = Gravity.START
            subContent.gravity = Gravity.START
            // Read-only fields parse the JSON in content when no result is set yet.
            if (data.addressResult == null && !data.content.isNullOrEmpty()) {
                data.addressResult = GsonUtil.gson.fromJson(data.content, AddressResult::class.java)
            }
            data.addressResult?.let {
                content.text = it.address
                subContent.text = it.positioning
            }
        }

    }

    fun addListener(onClick: (locationProperty: LocationProperty) -> Unit){
        // Mode 0 removes any earlier click handler, so the row cannot open a picker.
        if (data.addressChoose == 0){
            rootView.setOnClickListener(null)
        }else{
            rootView.setOnClickListener {
                val imm: InputMethodManager =
                    rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // hideSoftInputFromWindow方法隐藏软键盘
                if (imm.isActive) {
                    //隐藏输入法
                    imm.hideSoftInputFromWindow(rootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                // The keyboard is hidden first so it does not stay over the picker the callback
                // opens.
                onClick.invoke(this)
            }
        }
    }

    fun setContent(name: String, detail: String){
        content.text = name
        subContent.text = detail
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Code 20 is claimed with true even when data is null; other codes return false for other
        // properties to handle.
        if (requestCode == 20){
            data?.let {
                // Missing coordinates default to 0.0 and missing strings to empty, so a partial
                // reply still yields a result.
                val latitude = it.getDoubleExtra("latitude",0.00)
                val longitude = it.getDoubleExtra("longitude",0.00)
                var title = it.getStringExtra("title") ?: ""
                var address = it.getStringExtra("address") ?: ""
                if (StringUtils.isEmpty(title)){
                    title = ""
                }
                if (StringUtils.isEmpty(address)){
                    address = ""
                }
                setContent(title, address)
                // The picked title fills the address slot and the picked address the positioning
                // slot, matching the two lines setContent shows; an existing result is updated in
                // place.
                if (this.data.addressResult == null){
                    this.data.addressResult = AddressResult(title, address, longitude, latitude)
                }else{
                    this.data.addressResult?.address = title
                    this.data.addressResult?.positioning = address
                    this.data.addressResult?.longitude = longitude
                    this.data.addressResult?.latitude = latitude
                }
                // Re-serialises and caches the new choice at once.
                getResult()
            }
            return true
        }
        return false
    }

}
