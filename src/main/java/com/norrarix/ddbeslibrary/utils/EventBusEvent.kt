/*
 * Generic event payload: a string code plus optional typed data.
 */
package com.norrarix.ddbeslibrary.utils

data class EventBusEvent<T>(val code: String, val data: T? = null)
