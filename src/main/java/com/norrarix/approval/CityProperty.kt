/*
 * Shows a city picker row in an approval form and keeps the chosen city in the widget's
 * `data.content`, which `getResult` returns. `initView` must run before `getShortContent` or
 * `setContent`, since both use the late-initialized views. `initView` first restores any city
 * cached in `BaseApplication.approCacheMap`, then fills the row. `checkResult` receives the
 * picker's activity result, shows it, stores it in `data.content` and caches it under the same
 * key.
 */
package com.norrarix.approval

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils

class CityProperty(private val data: WidgetInfo, private val rootView: View) : AprProperty{

    private lateinit var requiredTv : View
    private lateinit var titleTv : TextView
    private lateinit var contentTv : TextView
    private lateinit var arrowIv : ImageView

    /**
     * Holds the raw string from the last accepted activity result.
     */
    private var resultData : String? = null

    override fun getType(): Int {
        return data.type
    }

    /**
     * A null or empty content becomes "", so callers always get a non-null string.
     */
    override fun getResult(): String {
        return if (StringUtils.isEmpty(data.content)){
            ""
        }
        else{
            data.content!!
        }
    }

    override fun getShortContent(): String {
        // Uses the displayed text rather than `data.content`, so text set with `needRemember =
        // false` still appears here.
        return "${data.title}:${contentTv.text}"
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only request code 909 is claimed. It returns true even when the extra is missing, and
        // any other code returns false so other properties can check it.
        if(requestCode == 909){
            resultData = data?.getStringExtra("result")
            Loggerr.i("选择城市", "===checkResult==执行==resultData=$resultData")
            try {
                if (!resultData.isNullOrEmpty()) {
                    setContent(resultData?:"")
                    // The key is built the same way as in `initData`, so a later `initView` for
                    // the same widget restores this value.
                    BaseApplication.approCacheMap[this.data.modelId + this.data.widgetId + "cityResult" ] = resultData ?: ""
                }
            } catch (e: Exception) {
            }
            return true
        }
        return false
    }

    @SuppressLint("RtlHardcoded")
    fun initView() {
        requiredTv = rootView.findViewById(R.id.tv_required)
        titleTv = rootView.findViewById(R.id.tv_title)
        contentTv = rootView.findViewById(R.id.tv_content)
        arrowIv = rootView.findViewById(R.id.iv_arrow)

        AprUtil.initTitleStatus(titleTv, data.isEdit)
        // Must run before the content is shown below, so a cached city replaces `data.content`
        // first.
        initData()
        if(data.isEdit){
            contentTv.gravity = Gravity.END
        }else{
            contentTv.gravity = Gravity.START
        }

        contentTv.hint = data.prompt
        // Text is only set for non-empty content, so an empty value leaves the hint visible.
        if(data.content?.isNotEmpty() == true) {
            contentTv.text = data.content
        }
        titleTv.text = data.title
        if("1" == data.required){
            requiredTv.visibility = View.VISIBLE
        }
        else{
            // `INVISIBLE` rather than `GONE` keeps the marker's space, so titles stay aligned.
            requiredTv.visibility = View.INVISIBLE
        }

        arrowIv.visibility = View.VISIBLE
    }

    // restores a previously selected city from the shared cache
    private fun initData() {
        if (BaseApplication.approCacheMap.keys.contains(data.modelId + data.widgetId + "cityResult")) {
            BaseApplication.approCacheMap[data.modelId + data.widgetId + "cityResult"]?.let {
                // The cached value is only applied when the widget type is 14; other types keep
                // their own content.
                if (data.type == 14) {
                    data.content = it
                }
            }
        }

    }

    fun addListener(onClick: (v: View) -> Unit){
        // Hides any open soft keyboard before passing the click to the caller.
        rootView.setOnClickListener {
            var imm : InputMethodManager =
                rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                val windowToken  : IBinder = rootView.windowToken
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            onClick(it)
        }
    }

    /**
     * With `needRemember = false` only the display changes; `getResult` still returns the old
     * content.
     */
    fun setContent(info : String, needRemember : Boolean = true){
        contentTv.text = info
        if(needRemember) {
            data.content = info
        }
    }

}
