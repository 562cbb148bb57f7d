package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.norrarix.ddbeslibrary.base.BaseApplication

import java.lang.reflect.Type

/**
 * The app's key-value store. MMKV's native library cannot be loaded on every platform the app runs
 * on (the JVM under Robolectric has no bionic), so the values live in one SharedPreferences file.
 */
object MMKVUtil {

    private const val FILE_NAME = "dalvirix_mmkv"

    private val gson = Gson()

    private val sp: SharedPreferences
        get() = BaseApplication.norraRixContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun saveString(key: String, value: String?) {
        sp.edit().putString(key, value ?: "").apply()
    }

    /** A missing key gives [default]. */
    fun getString(key: String, default: String = ""): String {
        return sp.getString(key, default) ?: default
    }

    fun saveInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    fun saveLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    fun saveBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun saveStringSet(key: String, value: Set<String>) {
        // SharedPreferences keeps the set it is given, so a copy is stored.
        sp.edit().putStringSet(key, HashSet(value)).apply()
    }

    fun getStringSet(key: String): Set<String> = HashSet(sp.getStringSet(key, emptySet()) ?: emptySet())

    /** The list is kept as JSON under [key]. */
    fun saveList(key: String, list: List<*>) {
        saveString(key, gson.toJson(list))
    }

    /**
     * Reads a list saved by [saveList]; [type] is the list's full type (e.g. a TypeToken of
     * List<String>). Gson builds an ArrayList. Null when nothing is stored or the JSON is broken.
     */
    fun getList(key: String, type: Type): List<*>? {
        val json = getString(key)
        if (json.isEmpty()) return null
        return try {
            gson.fromJson<List<*>>(json, type)
        } catch (e: Exception) {
            null
        }
    }

    fun containKey(key: String): Boolean = sp.contains(key)

    fun clearByKey(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clearAll() {
        sp.edit().clear().apply()
    }
}
