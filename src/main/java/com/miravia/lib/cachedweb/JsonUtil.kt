/*
 * Wraps one shared Gson instance to convert objects to and from JSON strings.
 */
package com.miravia.lib.cachedweb

import com.google.gson.Gson

object JsonUtil {
    val json = Gson()
    fun toJson(obj: Any) : String{
        return json.toJson(obj)
    }

    inline fun <reified T>fromJson(jsonStr: String) :T = json.fromJson(jsonStr, T::class.java)
}
