package com.norrarix.ext

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

private val gson = Gson()

/**
 * 把对象按其 json 字段转成 HashMap（嵌套对象转 HashMap、数组转 ArrayList），
 * 整数保持 Int/Long，不会变成 Double；值为 null 的字段不放入。可直接作为 flutter 通道参数。
 */
fun Any.jackSonToMap(): Map<String, Any> {
    val json = if (this is String) this else gson.toJson(this)
    return toMap(JSONObject(json))
}

private fun toMap(obj: JSONObject): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    val keys = obj.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        toValue(obj.opt(key))?.let { map[key] = it }
    }
    return map
}

private fun toValue(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> toMap(value)
    is JSONArray -> ArrayList<Any?>().apply {
        for (i in 0 until value.length()) add(toValue(value.opt(i)))
    }
    else -> value
}
