package com.norrarix.message.view.tcpimpages.session.tab

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.message.R
import java.util.ArrayList

class SessionTabTypeAdapter(context: Context) : RecyclerView.Adapter<SessionTabTypeAdapter.SessionTypeHolder>() {

    private var dataList: ArrayList<SessionTypeData> = arrayListOf()

    class SessionTypeHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title = view.findViewById<TextView>(R.id.session_type_name)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionTypeHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.layout_item_tab_session, parent, false)
        return SessionTypeHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: SessionTypeHolder, position: Int) {

        val data = dataList[position]

        holder.title?.text = data.name

        if (data.selected) {
            holder.title?.setTextColor(Color.parseColor("#2d6dff"))
            holder.title?.setBackgroundResource(R.drawable.session_tab_type_item)
        } else {
            holder.title?.setTextColor(Color.parseColor("#767677"))
            holder.title?.background = null
        }

        holder.title?.setOnClickListener {
            refresh(position)
        }
    }

    private fun refresh(position: Int) {

        val data = dataList[position]
        dataList.forEach {
            if (it.id == data.id) {
                it.selected = true
            } else {
                it.selected = false
            }
        }

        notifyDataSetChanged()
    }

}
