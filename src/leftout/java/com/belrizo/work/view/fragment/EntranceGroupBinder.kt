/*
 * Binds one group row by building a nested four-column grid of the group's entrances, wiring
 * GroupTypeProvider, LayoutResolver, EntranceBinder and EntranceClickHandler into a
 * MultiTypeAdapter, then setting the group title.
 */
package com.belrizo.work.view.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.MultiTypeAdapter
import com.belrizo.work.R

    internal class EntranceGroupBinder(
        private val fragment: WorkFragmentNew
    ) : (Int, WorkGroupData, View) -> Unit {
        override fun invoke(position: Int, group: WorkGroupData, groupView: View) {
            val recyclerView = groupView.findViewById<RecyclerView>(R.id.rv_group_list)
            // toMutableList makes a new list, so the adapter works on a copy and not on the
            // group's own entrances; every item takes the group's type.
            val mAdapter = MultiTypeAdapter<WorkEntrance>(
                fragment.mActivity,
                group.entrances.toMutableList(),
                GroupTypeProvider(group),
                LayoutResolver,
                EntranceBinder(fragment),
                EntranceClickHandler(fragment)
            )
            val layoutManager = GridLayoutManager(fragment.mActivity, 4)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = mAdapter
            groupView.findViewById<TextView>(R.id.tv_group_title).text = group.groupName
        }
    }
