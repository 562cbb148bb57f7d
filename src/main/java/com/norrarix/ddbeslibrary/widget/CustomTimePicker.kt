/*
 * Shows an hour and minute picker built on LinkagePicker. TimeDataProvider reports two columns,
 * filling the first with 24 hour labels and the second with 60 minute labels, each padded to two
 * digits; the third column stays empty and gets zero width.
 */
package com.norrarix.ddbeslibrary.widget

import android.app.Activity
import android.view.ViewGroup
import cn.addapp.pickers.picker.LinkagePicker

/**
 * 自定义时间选择器
 */
class CustomTimePicker(activity: Activity) : LinkagePicker(activity, TimeDataProvider()) {

    override fun getColumnWidths(onlyTwoColumn: Boolean): IntArray {
        // Width 0 for the third entry keeps the unused third column from taking space.
        return intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
    }


    class TimeDataProvider : DataProvider {
        override fun isOnlyTwo(): Boolean {
            return true
        }
        override fun provideFirstData(): MutableList<String> {
            val firstData = mutableListOf<String>()
            for (i in 0..23) {
                // Single digits get a leading zero, so 5 becomes 05时 while 13 stays 13时.
                if (i < 10) {
                   firstData.add("0${i}时")
                } else {
                    firstData.add("${i}时")
                }
            }
            return firstData
        }

        /**
         * The same 60 labels come back whatever hour is selected; firstIndex is not read.
         */
        override fun provideSecondData(firstIndex: Int): MutableList<String> {
            val secondData = mutableListOf<String>()
            for (i in 0..59) {
                if (i < 10) {
                    secondData.add("0${i}分")
                } else {
                    secondData.add("${i}分")
                }
            }
            return secondData
        }

        override fun provideThirdData(firstIndex: Int, secondIndex: Int): MutableList<String> {
            return mutableListOf()
        }

    }
}
