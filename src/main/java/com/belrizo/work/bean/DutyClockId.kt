/*
 * Wraps a single clock id string as its own value type.
 */
package com.belrizo.work.bean

data class DutyClockId (val clockId: String)
