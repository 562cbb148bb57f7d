/*
 * Subclass keeps List<Any> at runtime, giving Gson a list Type.
 */
package com.norrarix.ddbeslibrary.utils

import com.google.gson.reflect.TypeToken

class ParseJsonDataListTypeToken : TypeToken<List<Any>>()
