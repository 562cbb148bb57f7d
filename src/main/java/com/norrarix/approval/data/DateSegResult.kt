/*
 * Pairs mutable start and end time strings, each defaulting to "0" when not given.
 */
package com.norrarix.approval.data

data class DateSegResult(var startTime: String = "0", var endTime: String = "0")
