/*
 * Wraps one lazily built Gson, created once under a lock, with HTML escaping off so characters
 * such as < and & are written as they are. Every decode helper returns null for null or blank
 * input before Gson sees it.
 */
package com.norrarix.ddbeslibrary.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.lang.reflect.Type
import kotlin.LazyThreadSafetyMode

object GsonUtil {
    private val sGsonInstance: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GsonBuilder()
            .disableHtmlEscaping()
            .create()
    }

    /**
     * JvmName renames the Java getter to gsonInstance(), so it does not clash on the JVM with the
     * explicit getGson() below.
     */
    @get:JvmName("gsonInstance")
    val gson: Gson
        get() = sGsonInstance

    /** The shared Gson, for callers that use the getter form. */
    fun getGson(): Gson = gson

    fun toJson(`object`: Any?): String {
        return gson.toJson(`object`)
    }

    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        return if (json.isNullOrBlank()) {
            null
        } else gson.fromJson(json, clazz)
    }

    /**
     * The cast to List<T> is unchecked for T, so a decoded value that is not a List fails here
     * with ClassCastException.
     */
    fun <T> fromJson(json: String?, type: Type): List<T>? {
        return if (json.isNullOrBlank()) {
            null
        } else gson.fromJson<T>(json, type) as List<T>
    }

    fun <T> fromJson2(json: String?, type: Type): T? {
        if (json.isNullOrBlank()) {
            return null
        }
        var t: T = gson.fromJson(json, type)
        return t
    }

    fun <T> getList2(json: String?, clasz: Class<T>): ArrayList<T>? {
        if (json.isNullOrBlank()) {
            return null
        }
        // Input that is not a JSON array, or cannot be parsed, becomes an empty array, so the
        // result is an empty list rather than null; for example "{}" gives [].
        var jaArray = try {
            JsonParser.parseString(json).asJsonArray
        } catch (e: Exception) {
            JsonArray()
        }
        var listT = ArrayList<T>()
        if (jaArray.size() > 0) {
            for (it in jaArray) {
                // Each element is decoded on its own against clazz, so an element that does not
                // match still throws.
                listT.add(gson.fromJson(it, clasz))
            }
        }
        return listT
    }

}
