/*
 * Predicate that keeps only ids missing from the given list, so an empty list keeps every id.
 */
package com.belrizo.work.view.attend.order

private class UsedOrderIdFilter(private val range: List<String>) : (String) -> Boolean {
  override fun invoke(it: String): Boolean {
    return !range.contains(it)
  }
}
