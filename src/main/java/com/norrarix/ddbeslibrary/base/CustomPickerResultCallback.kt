/*
 * Adapts a two-argument picker callback, forwarding only the date.
 */
package com.norrarix.ddbeslibrary.base

import java.util.Date

class CustomPickerResultCallback(private val result:(Date)->Unit):Function2<Int,Date,Unit> {
  override fun invoke(_index: Int, date: Date) {
       result(date)
  }
}
