/*
 * Captures HashMap<String, Int> as a runtime type so Gson can deserialize into it despite erasure.
 */
package com.norrarix.approval.func

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<HashMap<String, Int>>()
