/*
 * Shows a list of departments, one item_person_dept_layout row each, with row binding and clicks
 * handled by the two lambdas passed in.
 */
package com.norrarix.approval.org

import android.content.Context
import android.view.View
import com.norrarix.approval.R
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import java.util.ArrayList

/**
 * All behaviour comes from MyAdapter; this class only fixes the element type and row layout.
 */
class MyChildAdapter (context: Context,
                      data: ArrayList<OrgImportDeptBean>,
                      onBindItem: (position: Int, t: OrgImportDeptBean, view: View) -> Unit,
                      onItemClick: (position: Int, t: OrgImportDeptBean, view: View) -> Unit
                      )  : MyAdapter<OrgImportDeptBean>(context, R.layout.item_person_dept_layout,
    data, onBindItem, onItemClick)
