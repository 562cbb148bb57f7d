/*
 * Gson type token describing a HashMap of String keys to String values.
 */
package com.norrarix.common.util

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class ApproCacheTypeToken:TypeToken<HashMap<String,String>>(){
}
