/*
 * Returns an order bean's name as the text used to represent it.
 */
package com.belrizo.work.view.attend.order

import com.belrizo.work.bean.AttendOrderListBean

private object OrderNameSelector : (AttendOrderListBean) -> CharSequence {

  override fun invoke(it: AttendOrderListBean): CharSequence {
    return it.name
  }

}
