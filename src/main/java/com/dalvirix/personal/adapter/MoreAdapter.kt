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
 * Second level of the profession picker: the professions of one category; the selected one is
 * shown in the accent colour.
 */
class MoreAdapter(private val context: Context, private val list: List<JobChoiceBean.IndustrysBean>) : BaseAdapter() {

    private var selected = 0

    /** The chosen profession. */
    val selectItem: Int
        get() = selected

    fun setSelectItem(position: Int) {
        selected = position
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        val text = view.findViewById<TextView>(android.R.id.text1)
        text.text = list[position].name
        text.setTextColor(if (position == selected) ContextCompat.getColor(context, R.color.color1A76F1) else Color.DKGRAY)
        return view
    }
}
