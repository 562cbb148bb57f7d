package com.dalvirix.personal.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.dalvirix.personal.R
import com.norrarix.ddbeslibrary.bean.JobChoiceBean

/**
 * First level of the profession picker: one row per category; the selected row is highlighted.
 */
class MainAdapter(private val context: Context?, private val list: List<JobChoiceBean>?) : BaseAdapter() {

    private var selected = 0

    /** The highlighted category. */
    val selectItem: Int
        get() = selected

    fun setSelectItem(position: Int) {
        selected = position
    }

    override fun getCount(): Int = list?.size ?: 0

    override fun getItem(position: Int): Any = list!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context ?: parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        val text = view.findViewById<TextView>(android.R.id.text1)
        text.text = list!![position].name
        if (position == selected) {
            text.setTextColor(ContextCompat.getColor(parent.context, R.color.color1A76F1))
            view.setBackgroundColor(Color.WHITE)
        } else {
            text.setTextColor(Color.DKGRAY)
            view.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5))
        }
        return view
    }
}
