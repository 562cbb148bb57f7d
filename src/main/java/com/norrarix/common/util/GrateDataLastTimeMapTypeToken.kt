/*
 * Gson type token describing a HashMap with String keys and String values.
 */
package com.norrarix.common.util

import com.google.gson.reflect.TypeToken

class GrateDataLastTimeMapTypeToken:TypeToken<java.util.HashMap<String,String>>(){

}
