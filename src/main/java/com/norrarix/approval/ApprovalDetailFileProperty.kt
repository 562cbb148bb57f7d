/*
 * Shows the file attachments of one approval detail widget by parsing the widget's content string
 * as JSON into file entries. If entries are found, they are listed in a RecyclerView; otherwise a
 * no-file label is shown. initView must be called to fill the view, and the other AprProperty
 * methods return only the widget type or fixed defaults.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.norrarix.approval.adapter.ApprovalFileAdapter
import com.norrarix.approval.data.ApprovalDetailFileBean
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener

class ApprovalDetailFileProperty(
    private val data: WidgetInfo,
    private val rootView: View,
    private val listener: ItemClickListener
) : AprProperty {
    fun initView() {
        val content = data.content
        // The anonymous subclass keeps the generic List element type at runtime, so Gson builds
        // ApprovalDetailFileBean items.
        val typeToken: TypeToken<List<ApprovalDetailFileBean>> =
            object : TypeToken<List<ApprovalDetailFileBean>>() {
            }
        val list: List<ApprovalDetailFileBean>? = GsonUtil.fromJson(content, typeToken.type)
        // A null result and an empty array such as "[]" both show the no-file label and leave the
        // RecyclerView without an adapter.
        if (list == null || list.isEmpty()) {
            rootView.findViewById<TextView>(R.id.noFileTv).visibility = View.VISIBLE
        } else {
            val mAdapter = ApprovalFileAdapter(
                this.rootView.context,
                list as ArrayList<ApprovalDetailFileBean>,
                this.listener
            )
            val rv = rootView.findViewById(R.id.rv_list) as RecyclerView
            val linearLayoutManager = LinearLayoutManager(this.rootView.context)
            // A default LinearLayoutManager stacks the files vertically.
            rv.layoutManager = linearLayoutManager
            rv.adapter = mAdapter
        }
    }

    override fun getType(): Int = this.data.type

    override fun getResult(): String {
        return ""
    }

    override fun getShortContent(): String {
        return ""
    }

    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false means this property handles no activity result.
        return false
    }
}
