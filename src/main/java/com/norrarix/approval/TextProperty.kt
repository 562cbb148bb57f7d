/*
 * Binds one approval form field (a WidgetInfo) to a row view with a title, a content text, a
 * required mark and an arrow, and produces the field's submitted value and a one-line summary.
 * initView must run first, because it binds the lateinit views that setContent and getShortContent
 * use, and it restores earlier input through initData. Picker results reach checkResult through
 * request codes 801 to 803, which write the chosen members or text into data and the cache.
 * getResult then serializes that state. approCacheMap is the shared cache, keyed by modelId +
 * widgetId plus "personResult" or "content" + type, so values survive when the view is rebuilt.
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
import com.google.gson.reflect.TypeToken
import com.norrarix.approval.data.SelectData
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.base.BaseApplication.Companion.approCacheMap
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

class TextProperty(
    val data: WidgetInfo,
    val rootView: View,
    private var isRelated: Boolean = false
) :
    AprProperty {

    private lateinit var arrow: ImageView
    private lateinit var title: TextView
    private lateinit var content: TextView
    private var resultData: String? = null
    private lateinit var required: View

    override fun getType(): Int {
        return data.type
    }

    /**
     * Type 8 and type 9 with wordType 0 return a JSON array of user ids built from personResult,
     * while every other case returns the plain content text.
     */
    override fun getResult(): String {
        when (data.type) {
            9 -> {
                // With wordType 0 only the first entry of personResult is read.
                return if (data.wordType == 0) {
                    GsonUtil.toJson(
                        arrayListOf(
                            data.personResult!![0].userId
                        )
                    )
                } else {
                    data.content ?: ""
                }
            }

            // 部门或者人员选择
            8 -> {
                // A null or empty selection returns "" rather than "[]".
                if (data.personResult == null || data.personResult?.isEmpty() == true) {
                    return ""
                }
                // Example: ids a and b give ["a"] when personType is 0 and ["a","b"] otherwise.
                val result = if (data.personType == 0) {
                    arrayListOf(data.personResult!![0].userId)
                } else {
                    val resultArr = arrayListOf<String>()
                    data.personResult!!.forEach {
                        resultArr.add(it.userId)
                    }
                    resultArr
                }

                return GsonUtil.toJson(result)
            }
            else -> return data.content ?: ""
        }
    }

    /**
     * Example: title Approver with three members and personType 1 gives "Approver:3位成员".
     * Non-type-8 fields read the bound TextView, so initView must have run.
     */
    override fun getShortContent(): String {
        return if (data.type == 8) {
            val result = if (data.personResult?.isNotEmpty() == true) {
                if (data.personType == 0) {
                    data.personResult!![0].name
                } else {
                    "${data.personResult?.size ?: 0}位成员"
                }
            } else {
                "0位成员"
            }
            "${data.title}:$result"
        } else {
            "${data.title}:${content.text}"
        }
    }

    /**
     * Returns true for request codes 801, 802 and 803 even when nothing was applied, and false for
     * any other code, so the caller can tell whether this property consumed the result.
     */
    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            801 -> {
                //人员选择
                resultData = data?.getStringExtra("members")
                // A missing or empty "members" extra leaves personResult and the content
                // unchanged.
                resultData?.let {
                    if (it.isNotEmpty()) {
                        val result = GsonUtil.fromJson(
                            it,
                            Array<SearchMemberBean>::class.java
                        )
                        result?.let {
                            // An empty array leaves only the let block, so control reaches the
                            // final return true with the state unchanged.
                            if (it.isEmpty()) {
                                return@let
                            }
                            // Only the first returned member is kept, even if several come back.
                            val select = arrayOf(SelectData(it[0].headimg, it[0].name, it[0].userId))
                            val name = it[0]
                            this.data.personResult = arrayListOf(*select)
                            setContent(name.name)
                            // This key is the one initData reads to restore the selection.
                            approCacheMap[this.data.modelId + this.data.widgetId + "personResult"] =
                                GsonUtil.toJson(this.data.personResult)
                            return true
                        }
                    }
                }
                return true
            }
            802 -> {
                //部门或者人员选择
                resultData = data?.getStringExtra("members")
                resultData?.let {
                    if (it.isNotEmpty()) {
                        try {
                            val result = GsonUtil.fromJson(
                                it,
                                Array<SearchMemberBean>::class.java
                            )
                            // A null or empty array clears both the selection and the shown text.
                            if (result.isNullOrEmpty()) {
                                this.data.personResult = arrayListOf()
                                setContent("")
                            } else {
                                var resultName = ""
                                val resultArr = arrayListOf<SelectData>()
                                result.forEach { member ->
                                    resultArr.add(
                                        SelectData(member.headimg, member.name, member.userId)
                                    )
                                    // Each name is followed by a comma. For A and B this builds
                                    // "A,B,", and the substring below trims it to "A,B". The array
                                    // is non-empty here, so the length is at least 1.
                                    resultName += member.name + ","
                                }
                                this.data.personResult = resultArr
                                resultName = resultName.substring(0, resultName.length - 1)
                                setContent(resultName)
                            }
                            // The cache is written in both branches, including the cleared one.
                            approCacheMap[this.data.modelId + this.data.widgetId + "personResult"] =
                                GsonUtil.toJson(this.data.personResult)
                            return true
                        } catch (e: Exception) {
                        }
                    }
                }
                return true
            }
            803 -> {
                //部门选择
                resultData = data?.getStringExtra("selectDept")
                // A blank department result keeps the current content, and personResult is not
                // touched by 803.
                if (StringUtils.isNotBlankAndEmpty(resultData)) {
                    setContent(resultData!!)
                }
                return true
            }
        }
        return false
    }

    @SuppressLint("RtlHardcoded")
    fun initView() {
        required = rootView.findViewById(R.id.tv_required)
        title = rootView.findViewById(R.id.tv_title)
        content = rootView.findViewById(R.id.tv_content)
        arrow = rootView.findViewById(R.id.iv_arrow)
        AprUtil.initTitleStatus(title, data.isEdit)
        initData()
        content.text = data.content
        if (data.isEdit) {
            content.gravity = Gravity.END
        } else {
            content.gravity = Gravity.START
        }
        // isRelated switches the title and hint to the secondary texts.
        if (isRelated) {
            content.hint = data.secPrompt
            title.text = data.secTitle
        } else {
            content.hint = data.prompt
            if (data.content != null && data.content!!.isNotEmpty()) {
                content.text = data.content
            }
            title.text = data.title
        }
        //必填标识
        if (data.isEdit) {
            // The required flag is compared as the string "1".
            if (data.required == "1") {
                required.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the mark's space in edit mode, while GONE removes it in
                // read-only mode.
                required.visibility = View.INVISIBLE
            }
        } else {
            required.visibility = View.GONE
        }
        // Type 9 never shows the arrow, even when editable.
        arrow.visibility = if (data.isEdit && data.type != 9) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    /**
     * Restores the selection only for type 8, and restores the content by a type-specific key.
     */
    private fun initData() {
        if (approCacheMap.keys.contains(data.modelId + data.widgetId + "personResult")) {
            val cache = approCacheMap[data.modelId + data.widgetId + "personResult"]
            if (cache != null && data.type == 8) {
                val type = object : TypeToken<List<SelectData>>() {}.type
                data.personResult = GsonUtil.fromJson2(cache, type)
            }
        }
        if (approCacheMap.keys.contains(data.modelId + data.widgetId + "content" + data.type)) {
            data.content = approCacheMap[data.modelId + data.widgetId + "content" + data.type]
            // A type 8 field with no restored members has its content blanked, so the text matches
            // the empty selection.
            if (data.type == 8 && data.personResult?.isEmpty() != false) {
                data.content = ""
            }
        }
        // Content is never left null, so later reads and the cache always get a string.
        if (data.content == null) {
            data.content = ""
        }
    }

    fun addListener(onClick: ((View) -> Unit)) {
        // autoDept 1 with wordType 2 makes the row not clickable.
        if (data.autoDept == 1 && data.wordType == 2) {
            rootView.setOnClickListener(null)
        } else {
            rootView.setOnClickListener {
                val im =
                    rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The soft keyboard is hidden before onClick runs, so any picker opens without it.
                if (im.isActive) {
                    val token = rootView.windowToken as IBinder
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                onClick(it)
            }
        }

    }

    /**
     * With isUpdate false only the display changes. Type 3 updates data.content but is not written
     * to the cache.
     */
    fun setContent(info: String, isUpdate: Boolean = true) {
        content.text = info
        if (isUpdate) {
            data.content = info
            if (data.type != 3) {
                approCacheMap[data.modelId + data.widgetId + "content" + data.type] =
                    data.content ?: ""
            }
        }

    }

}
