/*
 * Binds one editable text field of an approval form to its views and keeps WidgetInfo.content and
 * BaseApplication.approCacheMap in step with what is typed. initView must run first: it fills the
 * lateinit views, restores cached text, and in edit mode adds a watcher that stores each change
 * through getResult. Read-only fields show the stored text disabled and never write the cache.
 */
package com.norrarix.approval

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.miravia.lib.cachedweb.LogUtil

class EditProperty(val data: WidgetInfo,private val rootView: View):AprProperty {

    override fun getType(): Int = data.type

    /**
     * Turns a null content into an empty string before caching, so the cache and the caller both
     * get a non-null value; the watcher calls this after every edit.
     */
    override fun getResult(): String {
        if (data.content == null) {
            data.content = ""
        }
        BaseApplication.approCacheMap[data.modelId + data.widgetId ?: ""] = data.content ?: ""
        return data.content!!
    }

    override fun getShortContent(): String {
        // Reads the live text, so initView must have run or the lateinit field throws.
        return "${data.title}:${content.text}"
    }


    private lateinit var required: View
    private lateinit var title: TextView
    private lateinit var content: AppCompatEditText

    fun initView() {
        // Restores text that getResult cached under the same key, so a rebuilt form shows what was
        // typed before.
        if (BaseApplication.approCacheMap.keys.contains(data.modelId + data.widgetId)){
            data.content = BaseApplication.approCacheMap[data.modelId + data.widgetId]
        }

        required = rootView.findViewById(R.id.tv_required)
        title = rootView.findViewById(R.id.tv_title)
        content = rootView.findViewById(R.id.et_input)

        AprUtil.initTitleStatus(title, data.isEdit)
        title.text = if (StringUtils.isNotBlankAndEmpty(data.suffix)) {
            "${data.title}(${data.suffix})"
        } else {
            data.title
        }

        content.hint = data.prompt

        if (data.isEdit) {
            // These survive across callbacks; beforeTextChanged fills oldValue for the check in
            // afterTextChanged.
            var isInit = true
            var oldValue = ""
            content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    oldValue = s.toString()
                    LogUtil.showLog("property+++  beforeTextChanged ${s.toString().trim()}")
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    LogUtil.showLog("property+++  onTextChanged ${s.toString().trim()}")
                }
                override fun afterTextChanged(s: Editable?) {
                    LogUtil.showLog("property+++  afterTextChanged ${s.toString().trim()}")
                    if (data.type == 2){
                        // Long-text fields (type 2) are cut back to 2000 characters with a warning
                        // toast.
                        if (s != null && s.length > 2000){
                            ToastUtil.show(BaseApplication.norraRixContext,"输入的文本过长,请检查")
                            s.delete(2000,s.length)
                        }
                    }
                    // 根据初始状态及新旧文本决定是否更新内容
                    if (((isInit && StringUtils.isEmpty(oldValue) && StringUtils.isNotBlankAndEmpty(s.toString())))
                            || isInit.not() || (StringUtils.isNotBlankAndEmpty(oldValue) && StringUtils.isEmpty(s.toString()))){
                        // Example: the initial setText("abc") arrives with isInit true and
                        // oldValue empty, so the first clause matches, isInit turns false and
                        // content becomes "abc". After that every change is stored, trimmed.
                        isInit = false
                        data.content = s.toString().trim()
                    }else{
                        // Reached only while isInit is true and neither clause fires, such as
                        // empty text staying empty, so nothing is stored.
                        isInit = true
                    }
                    getResult()
                }
            })
            // Single-line fields (type 1) get a wordLimit length cap and a keyboard mode from
            // keyBoard values 1 to 4; other values keep the default.
            if (data.type == 1) {
                content.filters = arrayOf(
                    InputFilter.LengthFilter(data.wordLimit)
                )
                when (data.keyBoard) {
                    1 -> {
                        XUtil.setEditType(content, 1)
                    }
                    2 -> XUtil.setEditNumberType(content, 8192)
                    3 -> XUtil.setEditNumberType(content, 2)
                    4 -> XUtil.setEditType(content, 128)
                }
            }
        }else{
            content.isEnabled = false
        }
        // Runs after the watcher is attached, so in edit mode the initial text passes through it
        // and is cached.
        content.setText(data.content)

        if (data.isEdit){
            // INVISIBLE keeps the marker's space in edit mode; read-only fields drop it with GONE.
            if (data.required == "1") {
                required.visibility = View.VISIBLE
            } else {
                required.visibility = View.INVISIBLE
            }
        }else{
            required.visibility = View.GONE
        }
    }

    fun setContent(info: String){
        // Sets the model directly as well, because read-only fields have no watcher to do it.
        content.setText(info)
        data.content = info
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

}
