/*
 * Shows project groups as a list, each row holding a nested list of projects drawn by
 * ItemProjectListAdapter, and tracks one chosen project. dealSelectProject writes the chosen id,
 * name, claim flag and quantization flag into fields when a nested row is tapped. Until then the
 * provide methods fall back to the first project of the first group. bindData sets the chosen
 * project's isSelected flag so the nested adapter can draw it, and the optional listener is told
 * after each tap.
 */
package com.belrizo.task.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R
import com.belrizo.task.models.bean.SelectProjectListBean

class SelectProjectListAdapter(context: Context, dataList: ArrayList<SelectProjectListBean>, private var selectProjectId:String) :
    CommonAdapter<SelectProjectListBean>(context, dataList, R.layout.item_select_project_list) {
    /**
     * Optional; dealSelectProject only notifies it when it has been set.
     */
    private var listener: ItemClickListener? = null
    private var selectProjectName = ""
    /**
     * Kept as strings so that an empty value means no project has been tapped yet; they are filled
     * from Int fields through toString.
     */
    private var taskFreeClaimString = ""
    private var quantizationParameterString = ""

    fun setListener(listener: ItemClickListener){
        this.listener = listener
    }

    fun provideProjectId(): String{
        // With no id given and none tapped, the first project of the first group is chosen and
        // stored, so later calls return that id without looking at mData again.
        if (mData.isNotEmpty() && StringUtils.isEmpty(selectProjectId) && (mData[0].projectList).isNotEmpty()){
            selectProjectId = mData[0].projectList[0].projectId
        }
        return selectProjectId
    }

    fun provideProjectName(): String {
        if (mData.isNotEmpty() && StringUtils.isEmpty(selectProjectName) && (mData[0].projectList).isNotEmpty()){
            selectProjectName = mData[0].projectList[0].projectName
        }
        return selectProjectName
    }

    fun  provideTaskFreeClaimBoolean(): Boolean {
        var freeClaim = false
        // An empty string means nothing was tapped, so the first project's isClaim decides. After
        // a tap the stored string is parsed: isClaim 1 gives "1", toIntOrNull gives 1, and the
        // result is true, while a non-numeric string gives null and false. Unlike
        // provideProjectId, nothing is cached here.
        freeClaim =  if (mData.isNotEmpty() && StringUtils.isEmpty(taskFreeClaimString) && mData[0].projectList.isNotEmpty()){
                mData[0].projectList[0].isClaim == 1
            }else{
                  taskFreeClaimString.toIntOrNull()== 1
            }
        return freeClaim
    }
    fun provideQuantizationParameter():Boolean{
       var  quantizationParameter = false
        // Same fallback and parsing as provideTaskFreeClaimBoolean, applied to
        // quantizationParameter.
        quantizationParameter =  if (mData.isNotEmpty() && StringUtils.isEmpty(quantizationParameterString) && mData[0].projectList.isNotEmpty()){
            mData[0].projectList[0].quantizationParameter == 1
        }else{
            quantizationParameterString.toIntOrNull()== 1
        }
        return  quantizationParameter
    }



    override fun bindData(holder: ViewHolder, data: SelectProjectListBean, position: Int) {
        if (mData.isNullOrEmpty()) return

        holder.apply {
            setText(R.id.projectListNameTv, data.projectListName)
            val itemProjectListRv = getView(R.id.itemProjectListRv) as RecyclerView
            itemProjectListRv.layoutManager = LinearLayoutManager(mContext)

            if ((data.projectList).isNotEmpty()){

                // With no chosen id, only the first project of the group at position 0 is flagged.
                // Otherwise every group is scanned on each bind and any project whose id matches
                // is flagged.
                if (StringUtils.isEmpty(selectProjectId)){
                    if (position == 0){
                        data.projectList[0].isSelected = true
                    }
                }else{
                    mData.forEach { itemProjectList->
                        itemProjectList.projectList.forEach { projectBean->
                            if (projectBean.projectId == selectProjectId){
                                projectBean.isSelected = true
                            }
                        }
                    }
                }

                //  程序选择
                val adapter = ItemProjectListAdapter(mContext, data.projectList as ArrayList<ProgramBean>)
                // A fresh nested adapter and listener are built on every bind, so the click
                // handler always refers to the adapter for this row's projectList.
                itemProjectListRv.adapter = adapter
                adapter.setListener(object :ItemClickListener{
                    override fun onItemClick(position: Int) {
                        // 选择时项目选中与未选中的切换
                        dealSelectProject(adapter,position)
                    }

                })
            }
        }
    }

    private fun dealSelectProject(adapter: ItemProjectListAdapter, position: Int) {
        // Defaults to 0 when no item in this nested list is flagged, so item 0 is cleared before
        // the tapped one is set.
        var   selectItemProgramPosition = 0
        for (i in 0 until adapter.mData.size){
            if ( adapter.mData[i].isSelected){
                selectItemProgramPosition = i
                break
            }
        }
        // 现获取未取消选中的值的位置
        adapter.mData[selectItemProgramPosition].isSelected = false
        adapter.notifyItemChanged(selectItemProgramPosition)
        adapter.mData[position].isSelected = true
        adapter.notifyItemChanged(position)
        // 获取选中项目的id
        selectProjectId = adapter.mData[position].projectId
        selectProjectName = adapter.mData[position].projectName
        taskFreeClaimString = adapter.mData[position].isClaim.toString()
        quantizationParameterString = adapter.mData[position].quantizationParameter.toString()
        if (listener != null){
            // The listener receives the index inside the nested list, not the group position.
            listener?.onItemClick(position)
        }
    }
}
