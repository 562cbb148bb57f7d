/*
 * Captures HashMap<String, Any?> as a Gson TypeToken, so map entries may deserialise with null
 * values.
 */
package com.norrarix.ddbeslibrary.base

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class CacheDataSubMapType internal constructor() : TypeToken<HashMap<String, Any?>>()
