/*
 * Pairs a department id with its name as a Java-serializable value type.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class Branch(
        val deptId: String,
        val name: String
):Serializable
