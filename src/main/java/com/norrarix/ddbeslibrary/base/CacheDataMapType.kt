/*
 * Gives Gson a TypeToken that captures the generic HashMap<String, Any> type for deserialising
 * maps.
 */
package com.norrarix.ddbeslibrary.base

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class CacheDataMapType internal constructor() : TypeToken<HashMap<String, Any>>()
