/*
 * Shows a two-column LinkagePicker whose columns come straight from the lists passed to the
 * constructor; the second column is the same list whichever first entry is chosen, and the third
 * column is empty with zero width.
 */
package com.norrarix.ddbeslibrary.widget

import android.app.Activity
import android.view.ViewGroup
import cn.addapp.pickers.picker.LinkagePicker

class CustomTwoColumnTimePicker(activity: Activity,firstList:ArrayList<String>,secondList:ArrayList<String>) : LinkagePicker(activity, TimeDataProvider(firstList,secondList)) {

    override fun getColumnWidths(onlyTwoColumn: Boolean): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
    }


    class TimeDataProvider(firstList:ArrayList<String>,secondList:ArrayList<String>) : DataProvider {
        override fun isOnlyTwo(): Boolean {
            return true
        }

        private var firstColumnList: ArrayList<String>
        private var secondColumnList: ArrayList<String>
        init {
            // The lists are kept by reference, not copied, so later changes by the caller appear
            // in what this provider returns.
            firstColumnList=firstList
            secondColumnList=secondList
    }

        override fun provideFirstData(): MutableList<String> {
            return firstColumnList
        }

        override fun provideSecondData(firstIndex: Int): MutableList<String> {
           return secondColumnList
        }

        override fun provideThirdData(firstIndex: Int, secondIndex: Int): MutableList<String> {
            return mutableListOf()
        }

    }
}
