/*
 * Pairs a type string with a list of TailerBean entries.
 */
package com.norrarix.ddbeslibrary.base

data class SaveImageBean(
    val type: String,
    val list: ArrayList<TailerBean>
)
